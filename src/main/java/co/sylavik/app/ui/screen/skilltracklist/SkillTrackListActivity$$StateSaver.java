/*
 * Persists the activity's @State isPremium flag across recreation: save writes it into the Bundle
 * under "isPremium" and restore reads it back, each first delegating to the BaseActivity saver so
 * inherited fields are handled in the same order.
 */
package co.sylavik.app.ui.screen.skilltracklist;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class SkillTrackListActivity$$StateSaver<T extends SkillTrackListActivity> extends BaseActivity$$StateSaver<T> {

    /**
     * Stays empty, since the only field saved here is a primitive boolean.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T injectionTarget, Bundle state) {
        super.save(injectionTarget, state);
        HELPER.putBoolean(state, "isPremium", injectionTarget.isPremium);
    }

    @Override
    public void restore(T injectionTarget, Bundle state) {
        super.restore(injectionTarget, state);
        injectionTarget.isPremium = HELPER.getBoolean(state, "isPremium");
    }
}
