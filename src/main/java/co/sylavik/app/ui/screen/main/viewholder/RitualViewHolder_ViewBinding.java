/*
 * Finds each card view of a RitualViewHolder by id in the source view and assigns it to the
 * matching field, checking the type where a class is given, so a missing id or a wrong type fails
 * while the binding is built. unbind clears the stored holder reference and then every bound
 * field, and can run only once.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.StreakView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.linearlistview.LinearListView;

public class RitualViewHolder_ViewBinding implements Unbinder {
  private RitualViewHolder target;

  /**
   * All eighteen fields are looked up here; the quoted field description is used in the exception
   * message when a required view is missing.
   */
  public RitualViewHolder_ViewBinding(RitualViewHolder target, View source) {
    this.target = target;

    target.ritualCardHeader = Utils.findRequiredViewAsType(source, R.id.ritualCardHeader, "field 'ritualCardHeader'", ConstraintLayout.class);
    target.ritualCardImageView = Utils.findRequiredViewAsType(source, R.id.ritualCardImageView, "field 'ritualCardImageView'", ImageView.class);
    // Fields declared as plain View are looked up without a type check, so any view with that id
    // is accepted.
    target.ritualHeaderTint = Utils.findRequiredView(source, R.id.ritualHeaderTint, "field 'ritualHeaderTint'");
    target.ritualClassicGradient = Utils.findRequiredView(source, R.id.ritualClassicGradient, "field 'ritualClassicGradient'");
    target.ritualName = Utils.findRequiredViewAsType(source, R.id.ritualName, "field 'ritualName'", RobotoTextView.class);
    target.ritualHour = Utils.findRequiredViewAsType(source, R.id.ritualHour, "field 'ritualHour'", RobotoTextView.class);
    target.ritualReminder = Utils.findRequiredViewAsType(source, R.id.ritualReminder, "field 'ritualReminder'", RobotoTextView.class);
    target.habitList = Utils.findRequiredViewAsType(source, R.id.habitList, "field 'habitList'", LinearListView.class);
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.expandButton, "field 'expandButton'", ImageButton.class);
    target.expandButtonContainer = Utils.findRequiredViewAsType(source, R.id.expandButtonContainer, "field 'expandButtonContainer'", FrameLayout.class);
    target.habitsCount = Utils.findRequiredViewAsType(source, R.id.habitsCount, "field 'habitsCount'", RobotoTextView.class);
    target.streakView = Utils.findRequiredViewAsType(source, R.id.streakView, "field 'streakView'", StreakView.class);
    target.streakViewContainer = Utils.findRequiredView(source, R.id.streakViewContainer, "field 'streakViewContainer'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.addHabitTextView = Utils.findRequiredViewAsType(source, R.id.addHabitTextView, "field 'addHabitTextView'", RobotoButton.class);
    target.ritualActionImageView = Utils.findRequiredViewAsType(source, R.id.ritualActionImageView, "field 'ritualActionImageView'", ImageView.class);
    target.ritualCard = Utils.findRequiredViewAsType(source, R.id.ritualCard, "field 'ritualCard'", CardView.class);
    target.ritualActionBackground = Utils.findRequiredView(source, R.id.ritualActionBackground, "field 'ritualActionBackground'");
  }

  @Override
  public final void unbind() {
    // Reads and then clears the target, so a second call finds null and throws
    // IllegalStateException.
    RitualViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the card's view tree be released even while the holder
    // object itself is still referenced.
    target.ritualCardHeader = null;
    target.ritualCardImageView = null;
    target.ritualHeaderTint = null;
    target.ritualClassicGradient = null;
    target.ritualName = null;
    target.ritualHour = null;
    target.ritualReminder = null;
    target.habitList = null;
    target.expandButton = null;
    target.expandButtonContainer = null;
    target.habitsCount = null;
    target.streakView = null;
    target.streakViewContainer = null;
    target.divider = null;
    target.addHabitTextView = null;
    target.ritualActionImageView = null;
    target.ritualCard = null;
    target.ritualActionBackground = null;
  }
}
