/*
 * Looks up the edit and delete buttons in the source view and assigns them to the activity,
 * failing with a message that names the field if either is missing or has the wrong type. unbind
 * clears both fields.
 */
package co.sylavik.app.ui.screen.habitdetail;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class HabitDetailActivity_ViewBinding implements Unbinder {
  private HabitDetailActivity target;

  public HabitDetailActivity_ViewBinding(HabitDetailActivity target, View source) {
    this.target = target;

    target.habitEditButton = Utils.findRequiredViewAsType(source, R.id.habitEditButton, "field 'habitEditButton'", ImageButton.class);
    target.habitDeleteButton = Utils.findRequiredViewAsType(source, R.id.habitDeleteButton, "field 'habitDeleteButton'", ImageButton.class);
  }

  @Override
  public final void unbind() {
    HabitDetailActivity target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.habitEditButton = null;
    target.habitDeleteButton = null;
  }
}
