/*
 * Writes RitualCalendarActivity's ritualId into the instance-state Bundle under "ritualId" and
 * reads it back on restore. Each direction runs the base activity's saver first, and save and
 * restore must use the same key for the id to survive.
 */
package co.sylavik.app.ui.screen.ritualcalendar;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class RitualCalendarActivity$$StateSaver<T extends RitualCalendarActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.ritualcalendar.RitualCalendarActivity$$StateSaver", BUNDLERS);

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
