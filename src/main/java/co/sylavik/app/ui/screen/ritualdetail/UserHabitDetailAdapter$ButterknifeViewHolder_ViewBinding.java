/*
 * Fills the habit row holder's five view fields by looking up each id in the row view, and sets
 * them back to null on unbind so the holder drops its references to those views.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.AnimatedCheckBox;
import co.sylavik.app.ui.views.foreground.ForegroundRelativeLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class UserHabitDetailAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private UserHabitDetailAdapter.ButterknifeViewHolder target;

  public UserHabitDetailAdapter$ButterknifeViewHolder_ViewBinding(UserHabitDetailAdapter.ButterknifeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view there is not of
    // the given class; the quoted field name is used in that error message.
    target.habitTitle = Utils.findRequiredViewAsType(source, R.id.habitTitle, "field 'habitTitle'", RobotoTextView.class);
    target.completionTime = Utils.findRequiredViewAsType(source, R.id.habitCompletionTime, "field 'completionTime'", RobotoTextView.class);
    target.doneToggle = Utils.findRequiredViewAsType(source, R.id.habitDoneButton, "field 'doneToggle'", AnimatedCheckBox.class);
    target.habitIconImageView = Utils.findRequiredViewAsType(source, R.id.habitIconImageView, "field 'habitIconImageView'", ImageView.class);
    target.rowView = Utils.findRequiredViewAsType(source, R.id.userHabitDetailRow, "field 'rowView'", ForegroundRelativeLayout.class);
  }

  @Override
  public final void unbind() {
    UserHabitDetailAdapter.ButterknifeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of running again.
    this.target = null;

    target.habitTitle = null;
    target.completionTime = null;
    target.doneToggle = null;
    target.habitIconImageView = null;
    target.rowView = null;
  }
}
