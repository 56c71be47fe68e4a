/*
 * Copies the shouldNavigateToParent flag of a BaseActivity into a Bundle on save, and back onto
 * the activity on restore. It uses the key "shouldNavigateToParent", through a helper named after
 * this class and a bundler map that nothing here fills.
 */
package co.sylavik.app.ui.screen;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class BaseActivity$$StateSaver<T extends BaseActivity> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.BaseActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "shouldNavigateToParent", target.shouldNavigateToParent);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.shouldNavigateToParent = HELPER.getBoolean(state, "shouldNavigateToParent");
    }

}
