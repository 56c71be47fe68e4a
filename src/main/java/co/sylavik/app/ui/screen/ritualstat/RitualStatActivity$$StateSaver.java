/*
 * State saver for the ritual stat activity, which runs the base activity's saver first and then
 * writes the period and ritualId fields into the Bundle. restore reads them back under the same
 * keys "period" and "ritualId", which must match between the two methods.
 */
package co.sylavik.app.ui.screen.ritualstat;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;
import co.sylavik.shared.data.enums.StatPeriod;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class RitualStatActivity$$StateSaver<T extends co.sylavik.app.ui.screen.ritualstat.RitualStatActivity> extends BaseActivity$$StateSaver<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.ritualstat.RitualStatActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    // The parent saver runs first so the base activity's own fields are stored in the same Bundle
    // alongside these two.
    super.save(target, state);
    HELPER.putSerializable(state, "period", target.period);
    HELPER.putLong(state, "ritualId", target.ritualId);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    // The value comes back as a Serializable, so it is cast back to the StatPeriod enum type that
    // save wrote.
    target.period = (StatPeriod) HELPER.getSerializable(state, "period");
    target.ritualId = HELPER.getLong(state, "ritualId");
  }
}
