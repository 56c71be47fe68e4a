/*
 * Saves and restores the ritual detail screen's @State fields in a Bundle by string key, after the
 * base screen's saver has handled its own fields. Each key written in save must match the one read
 * back in restore. The two enum fields go through Java serialization and are cast back to their
 * enum types on restore.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillState;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class RitualDetailActivity$$StateSaver<T extends RitualDetailActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  /**
   * HELPER reads and writes entries under the keys below. Nothing here adds to BUNDLERS, so no
   * field uses a custom Bundler.
   */
  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    // The superclass call comes first in both save and restore, so the base screen's entries sit
    // beside these in the same Bundle.
    super.save(target, state);
    HELPER.putBoolean(state, "requiresRefresh", target.requiresRefresh);
    HELPER.putSerializable(state, "ritualType", target.ritualType);
    HELPER.putSerializable(state, "newCurrentSkillGoalState", target.newCurrentSkillGoalState);
    HELPER.putLong(state, "ritualId", target.ritualId);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.requiresRefresh = HELPER.getBoolean(state, "requiresRefresh");
    target.ritualType = (RitualType) HELPER.getSerializable(state, "ritualType");
    target.newCurrentSkillGoalState = (SkillState) HELPER.getSerializable(state, "newCurrentSkillGoalState");
    target.ritualId = HELPER.getLong(state, "ritualId");
  }
}
