/*
 * Looks up the three views of a calendar row by id and assigns them to the holder's fields. If any
 * view is missing or of the wrong type, findRequiredViewAsType fails with a message that names the
 * field. Unbind nulls the three fields and throws if called a second time on the same binding.
 */
package co.sylavik.app.ui.screen.ritualcalendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.SimpleMonthView;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class UserHabitCalendarAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private UserHabitCalendarAdapter.ButterknifeViewHolder target;

  public UserHabitCalendarAdapter$ButterknifeViewHolder_ViewBinding(
      UserHabitCalendarAdapter.ButterknifeViewHolder target, View source) {
    this.target = target;

    target.habitName = Utils.findRequiredViewAsType(source, R.id.calendar_ritual_name, "field 'habitName'", RobotoTextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.monthView, "field 'monthView'", SimpleMonthView.class);
    target.habitIconImageView = Utils.findRequiredViewAsType(source, R.id.habitIconImageView, "field 'habitIconImageView'", TintableImageView.class);
  }

  @Override
  public final void unbind() {
    UserHabitCalendarAdapter.ButterknifeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.habitName = null;
    target.monthView = null;
    target.habitIconImageView = null;
  }
}
