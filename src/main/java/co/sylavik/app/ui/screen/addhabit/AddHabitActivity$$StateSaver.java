/*
 * Copies the activity's three @State fields (premium flag, add mode and ritual id) into a
 * saved-instance Bundle and back, after the base saver has handled the inherited fields. Both
 * passes use the same string keys, so a key renamed in only one of them leaves that field at its
 * default after recreation.
 */
package co.sylavik.app.ui.screen.addhabit;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;
import co.sylavik.shared.config.RemoteConfig;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class AddHabitActivity$$StateSaver<T extends AddHabitActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  
  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.addhabit.AddHabitActivity$$StateSaver", BUNDLERS);
  
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "isPremium", target.isPremium);
    HELPER.putSerializable(state, "habitAddMode", target.habitAddMode);
    HELPER.putLong(state, "ritualId", target.ritualId);
  }
  
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.isPremium = HELPER.getBoolean(state, "isPremium");
    // The mode is stored as a Serializable, so it must be cast back to the Mode enum on restore.
    target.habitAddMode = (RemoteConfig.HabitAddMode.Mode)HELPER.getSerializable(state, "habitAddMode");
    target.ritualId = HELPER.getLong(state, "ritualId");
  }
}
