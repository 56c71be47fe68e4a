/*
 * Saves and restores CreateHabitActivity's @State fields in a Bundle through the Evernote state
 * library. Each method first delegates to the BaseActivity saver so the inherited state is
 * handled, then writes or reads four fields under fixed string keys.
 */
package co.sylavik.app.ui.screen.createhabit;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class CreateHabitActivity$$StateSaver<T extends CreateHabitActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  /**
   * The helper is keyed by this class's fully qualified name and holds no custom bundlers, because
   * every field here is a plain boolean or String.
   */
  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.createhabit.CreateHabitActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(final T target, final Bundle state) {
    super.save(target, state);
    // The save and restore keys must match exactly; a renamed key would restore false or null for
    // that field.
    HELPER.putBoolean(state, "isPremium", target.isPremium);
    HELPER.putBoolean(state, "isHabitEditMode", target.isHabitEditMode);

    HELPER.putString(state, "habitName", target.habitName);

    HELPER.putString(state, "habitId", target.habitId);
  }

  @Override
  public void restore(final T target, final Bundle state) {
    super.restore(target, state);
    target.isPremium = HELPER.getBoolean(state, "isPremium");
    target.isHabitEditMode = HELPER.getBoolean(state, "isHabitEditMode");
    target.habitName = HELPER.getString(state, "habitName");
    target.habitId = HELPER.getString(state, "habitId");
  }
}
