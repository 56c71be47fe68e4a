/*
 * Copies CreateMedActivity's four @State fields into a Bundle and back, each under a key equal to
 * its field name, after the BaseActivity saver has handled the inherited state. save and restore
 * must use identical keys, so renaming a field means changing both sides here.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class CreateMedActivity$$StateSaver<T extends CreateMedActivity> extends BaseActivity$$StateSaver<T> {
  /**
   * Stays empty, so HELPER has no custom bundlers and handles only the plain boolean and String
   * puts and gets below.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.createhabit.CreateMedActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(final T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "isPremium", target.isPremium);
    HELPER.putBoolean(state, "isHabitCreateMode", target.isHabitCreateMode);
    HELPER.putString(state, "habitName", target.habitName);
    HELPER.putString(state, "habitId", target.habitId);
  }

  @Override
  public void restore(final T target, Bundle state) {
    super.restore(target, state);
    target.isPremium = HELPER.getBoolean(state, "isPremium");
    target.isHabitCreateMode = HELPER.getBoolean(state, "isHabitCreateMode");
    target.habitName = HELPER.getString(state, "habitName");
    target.habitId = HELPER.getString(state, "habitId");
  }
}
