/*
 * Saves and restores the two TrainingActivity fields marked for state keeping to and from an
 * Android Bundle. Each method first lets the base saver handle inherited fields, then writes or
 * reads isPremium and trainingId under keys spelled like the fields.
 */
package co.sylavik.app.ui.screen.training;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class TrainingActivity$$StateSaver<T extends TrainingActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.training.TrainingActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    // Calling super first puts the parent's entries into the same bundle. Restore must read
    // exactly the key names that save wrote, so renaming a key on only one side leaves that field
    // at its default after recreation.
    super.save(target, state);
    HELPER.putBoolean(state, "isPremium", target.isPremium);
    HELPER.putString(state, "trainingId", target.trainingId);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.isPremium = HELPER.getBoolean(state, "isPremium");
    target.trainingId = HELPER.getString(state, "trainingId");
  }
}
