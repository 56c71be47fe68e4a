/*
 * Saves and restores the shouldShowShareButton flag of a SphereLetterActivity in a Bundle under a
 * fixed key. In both directions the base class's own save or restore runs first.
 */
package co.sylavik.app.ui.screen.sphereletter;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class SphereLetterActivity$$StateSaver<T extends SphereLetterActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.sphereletter.SphereLetterActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save((T) target, state);
    // restore reads the same key string; changing one without the other loses the flag when the
    // activity is recreated.
    HELPER.putBoolean(state, "shouldShowShareButton", target.shouldShowShareButton);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore((T) target, state);
    target.shouldShowShareButton = HELPER.getBoolean(state, "shouldShowShareButton");
  }
}
