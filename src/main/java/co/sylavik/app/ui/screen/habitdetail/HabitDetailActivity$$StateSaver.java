/*
 * Copies the activity's three saved fields into a Bundle under keys equal to their field names,
 * and reads them back from the same keys. In both save and restore the base activity's saver runs
 * first, so the base fields are handled before these three.
 */
package co.sylavik.app.ui.screen.habitdetail;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class HabitDetailActivity$$StateSaver<T extends HabitDetailActivity>  extends BaseActivity$$StateSaver<T> {

    private static final HashMap<String,  Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.habitdetail.HabitDetailActivity$$StateSaver", BUNDLERS);

    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putBoolean(state, "isAdded", target.isAdded);
        HELPER.putString(state, "habitId", target.habitId);
        HELPER.putLong(state, "ritualId", target.ritualId);
    }

    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.isAdded = HELPER.getBoolean(state, "isAdded");
        target.habitId = HELPER.getString(state, "habitId");
        // A missing key reads back as whatever the helper's getter returns by default. Keys here
        // must match the ones used in save exactly.
        target.ritualId = HELPER.getLong(state, "ritualId");
    }

}
