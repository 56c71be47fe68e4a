/*
 * Binds a HabitNoteHolder to the note row's views: the add-note and show-notes icons, the title
 * and description text, the description wrapper and the two foreground layouts. Binding happens
 * once per inflated row, and unbind reverses it by nulling each field; a second unbind throws.
 */
package co.sylavik.app.ui.screen.playritual;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import co.sylavik.mmf.app.R;

public class PlayHabitAdapter$HabitNoteHolder_ViewBinding implements Unbinder {
  private PlayHabitAdapter.HabitNoteHolder target;

  public PlayHabitAdapter$HabitNoteHolder_ViewBinding(PlayHabitAdapter.HabitNoteHolder target,
      View source) {
    this.target = target;

    // Every lookup here throws if the id is missing or the class differs, and the field name
    // appears in its message.
    target.addNote = Utils.findRequiredViewAsType(source, R.id.action_add_note, "field 'addNote'", ImageView.class);
    target.habitNotes = Utils.findRequiredViewAsType(source, R.id.action_show_habit_notes, "field 'habitNotes'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The description wrapper is looked up without a type check, so any View under that id
    // satisfies this field.
    target.descriptionLayout = Utils.findRequiredView(source, R.id.description_layout, "field 'descriptionLayout'");
    target.noteMainLayout = Utils.findRequiredViewAsType(source, R.id.noteMainLayout, "field 'noteMainLayout'", ForegroundLinearLayout.class);
    target.noteMainBlock = Utils.findRequiredViewAsType(source, R.id.noteMainBlock, "field 'noteMainBlock'", ForegroundLinearLayout.class);
  }

  @Override
  public final void unbind() {
    PlayHabitAdapter.HabitNoteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addNote = null;
    target.habitNotes = null;
    target.title = null;
    target.description = null;
    target.descriptionLayout = null;
    target.noteMainLayout = null;
    target.noteMainBlock = null;
  }
}
