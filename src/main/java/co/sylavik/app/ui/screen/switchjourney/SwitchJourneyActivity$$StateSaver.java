/*
 * Saves and restores SwitchJourneyActivity's trackId and cardId in the instance-state Bundle under
 * keys of the same names, after the BaseActivity saver handles its own fields. The activity's
 * onCreate reads extras only when savedInstanceState is null, so on recreation these two fields
 * come back only through restore.
 */
package co.sylavik.app.ui.screen.switchjourney;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class SwitchJourneyActivity$$StateSaver<T extends SwitchJourneyActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.switchjourney.SwitchJourneyActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putString(state, "trackId", target.trackId);
    HELPER.putLong(state, "cardId", target.cardId);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.trackId = HELPER.getString(state, "trackId");
    target.cardId = HELPER.getLong(state, "cardId");
  }
}
