/*
 * Copies the fragment's two @State booleans, isPremium and hasUpdates, into a Bundle and writes
 * them back on restore. It uses the android-state library's InjectionHelper, registered under this
 * class's name.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class RitualDetailFragment$$StateSaver<T extends RitualDetailFragment> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.ritualdetail.RitualDetailFragment$$StateSaver", BUNDLERS);

    /**
     * The keys match the field names, and restore reads the same two keys, so renaming a key on
     * only one side would lose the saved value.
     */
    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "isPremium", target.isPremium);
        HELPER.putBoolean(state, "hasUpdates", target.hasUpdates);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.isPremium = HELPER.getBoolean(state, "isPremium");
        target.hasUpdates = HELPER.getBoolean(state, "hasUpdates");
    }
}
