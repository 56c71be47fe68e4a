/*
 * Saves and restores SettingsActivity's isSphereTab flag in a Bundle under the key "isSphereTab".
 * The base class handles its own state first, so the chosen tab survives recreation of the
 * activity.
 */
package co.sylavik.app.ui.screen.setting;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class SettingsActivity$$StateSaver<T extends SettingsActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.setting.SettingsActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    // isSphereTab is read and written directly here, so the field must not be private.
    HELPER.putBoolean(state, "isSphereTab", target.isSphereTab);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.isSphereTab = HELPER.getBoolean(state, "isSphereTab");
  }
}
