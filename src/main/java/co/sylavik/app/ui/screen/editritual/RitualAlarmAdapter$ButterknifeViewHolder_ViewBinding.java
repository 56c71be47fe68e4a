/*
 * Binds an alarm row's view holder fields to views found by id under the row's source view: a time
 * button, a remove button and seven WeekButton views. Unbind nulls them again. Each lookup throws
 * if its id is absent or the view has another type, leaving the later fields unset.
 */
package co.sylavik.app.ui.screen.editritual;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.WeekButton;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

public class RitualAlarmAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private RitualAlarmAdapter.ButterknifeViewHolder target;

  public RitualAlarmAdapter$ButterknifeViewHolder_ViewBinding(RitualAlarmAdapter.ButterknifeViewHolder target, View source) {
    this.target = target;

    target.alarmTimeButton = Utils.findRequiredViewAsType(source, R.id.alarmTimeButton, "field 'alarmTimeButton'", RobotoButton.class);
    target.alarmRemoveButton = Utils.findRequiredViewAsType(source, R.id.alarmRemoveButton, "field 'alarmRemoveButton'", ImageButton.class);
    // day1 to day7 map one to one onto the ids day1 to day7; nothing here ties a number to a
    // particular weekday.
    target.day1 = Utils.findRequiredViewAsType(source, R.id.day1, "field 'day1'", WeekButton.class);
    target.day2 = Utils.findRequiredViewAsType(source, R.id.day2, "field 'day2'", WeekButton.class);
    target.day3 = Utils.findRequiredViewAsType(source, R.id.day3, "field 'day3'", WeekButton.class);
    target.day4 = Utils.findRequiredViewAsType(source, R.id.day4, "field 'day4'", WeekButton.class);
    target.day5 = Utils.findRequiredViewAsType(source, R.id.day5, "field 'day5'", WeekButton.class);
    target.day6 = Utils.findRequiredViewAsType(source, R.id.day6, "field 'day6'", WeekButton.class);
    target.day7 = Utils.findRequiredViewAsType(source, R.id.day7, "field 'day7'", WeekButton.class);
  }

  @Override
  public final void unbind() {
    RitualAlarmAdapter.ButterknifeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the binding no longer holds the view holder and a repeated
    // unbind fails at the check above.
    this.target = null;

    target.alarmTimeButton = null;
    target.alarmRemoveButton = null;
    target.day1 = null;
    target.day2 = null;
    target.day3 = null;
    target.day4 = null;
    target.day5 = null;
    target.day6 = null;
    target.day7 = null;
  }
}
