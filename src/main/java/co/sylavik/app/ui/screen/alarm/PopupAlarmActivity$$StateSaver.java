/*
 * Saves and restores the alarm popup's @State fields through a Bundle, always calling the base
 * activity's saver first so its fields are handled before these five. save and restore use the
 * same string keys, so renaming a key in one method without the other would silently lose that
 * value.
 */
package co.sylavik.app.ui.screen.alarm;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class PopupAlarmActivity$$StateSaver<T extends PopupAlarmActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER =
      new InjectionHelper("co.sylavik.app.ui.screen.alarm.PopupAlarmActivity$$StateSaver", PopupAlarmActivity$$StateSaver.BUNDLERS);

  @Override
  public void save(T target, Bundle outState) {
    super.save(target, outState);

    HELPER.putBoolean(outState, "ritualHasHabitWithGoal", target.ritualHasHabitWithGoal);

    HELPER.putString(outState, "timeForRitualString", target.timeForRitualString);

    HELPER.putString(outState, "ritualImage", target.ritualImage);

    HELPER.putLong(outState, "ritualId", target.ritualId);

    HELPER.putLong(outState, "reminderId", target.reminderId);
  }

  @Override
  public void restore(T target, Bundle savedState) {
    super.restore(target, savedState);

    // Each value is read back under the key that save wrote. When a saved state exists, reminderId
    // therefore takes the stored value instead of the field's -1 default.
    target.ritualHasHabitWithGoal = HELPER.getBoolean(savedState, "ritualHasHabitWithGoal");

    target.timeForRitualString = HELPER.getString(savedState, "timeForRitualString");

    target.ritualImage = HELPER.getString(savedState, "ritualImage");

    target.ritualId = HELPER.getLong(savedState, "ritualId");

    target.reminderId = HELPER.getLong(savedState, "reminderId");
  }
}
