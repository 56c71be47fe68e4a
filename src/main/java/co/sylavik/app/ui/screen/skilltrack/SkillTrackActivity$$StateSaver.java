/*
 * Writes the SkillTrackActivity fields marked with @State into a Bundle and reads them back, after
 * the base class has handled its own fields. Each field is stored under its own name, so save and
 * restore must use the same key and type for each field. cardId is written as a long, so a
 * restored value of -1 still means no card.
 */
package co.sylavik.app.ui.screen.skilltrack;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class SkillTrackActivity$$StateSaver<T extends SkillTrackActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "start", target.start);
    HELPER.putBoolean(state, "bypassGoalWarning", target.bypassGoalWarning);
    HELPER.putBoolean(state, "isPremium", target.isPremium);
    HELPER.putString(state, "module", target.module);
    HELPER.putString(state, "trackId", target.trackId);
    HELPER.putLong(state, "cardId", target.cardId);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.start = HELPER.getBoolean(state, "start");
    target.bypassGoalWarning = HELPER.getBoolean(state, "bypassGoalWarning");
    target.isPremium = HELPER.getBoolean(state, "isPremium");
    target.module = HELPER.getString(state, "module");
    target.trackId = HELPER.getString(state, "trackId");
    target.cardId = HELPER.getLong(state, "cardId");
  }
}
