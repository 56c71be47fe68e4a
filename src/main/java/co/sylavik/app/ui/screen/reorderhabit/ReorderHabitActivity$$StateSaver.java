/*
 * Copies the activity's ritualId into a saved-state Bundle and reads it back, under the key
 * "ritualId", which is the same as KEY_RITUAL_ID. Save and restore both run the BaseActivity
 * handling first, so this entry sits beside the parent's entries.
 */
package co.sylavik.app.ui.screen.reorderhabit;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class ReorderHabitActivity$$StateSaver<T extends ReorderHabitActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper
      HELPER =
      new InjectionHelper("co.sylavik.app.ui.screen.reorderhabit.ReorderHabitActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);

    HELPER.putLong(state, "ritualId", target.ritualId);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);

    target.ritualId = HELPER.getLong(state, "ritualId");
  }
}
