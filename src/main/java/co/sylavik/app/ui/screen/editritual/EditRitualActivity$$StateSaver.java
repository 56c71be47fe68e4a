/*
 * Saves and restores EditRitualActivity's isPremium flag in a Bundle. Each direction first lets
 * the BaseActivity saver handle the superclass state. save and restore must use the same
 * "isPremium" key, and HELPER performs the Bundle reads and writes.
 */
package co.sylavik.app.ui.screen.editritual;

import android.os.Bundle;

public class EditRitualActivity$$StateSaver<T extends co.sylavik.app.ui.screen.editritual.EditRitualActivity> extends co.sylavik.app.ui.screen.BaseActivity$$StateSaver<T> {
  private static final java.util.HashMap<String, com.evernote.android.state.Bundler<?>> BUNDLERS = new java.util.HashMap<>();

  private static final com.evernote.android.state.InjectionHelper HELPER = new com.evernote.android.state.InjectionHelper("co.sylavik.app.ui.screen.editritual.EditRitualActivity$$StateSaver", BUNDLERS);

  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "isPremium", target.isPremium);
  }

  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.isPremium = HELPER.getBoolean(state, "isPremium");
  }
}
