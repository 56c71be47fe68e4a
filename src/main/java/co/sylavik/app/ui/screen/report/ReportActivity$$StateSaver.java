/*
 * Saves and restores a ReportActivity's reportId in the instance-state Bundle under the key
 * "reportId", after the base activity saver has handled the inherited state.
 */
package co.sylavik.app.ui.screen.report;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class ReportActivity$$StateSaver<T extends ReportActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(ReportActivity$$StateSaver.class.getName(), BUNDLERS);

    @Override public void save(T target, Bundle outState) {
        // Both save and restore run the base saver first, so the parent's state and this key are
        // handled in the same order each way.
        super.save(target, outState);

        // This key string must match the one read in restore; renaming only one side loses the id
        // when the activity is recreated.
        HELPER.putLong(outState, "reportId", target.reportId);
    }

    @Override public void restore(T target, Bundle savedState) {
        super.restore(target, savedState);

        target.reportId = HELPER.getLong(savedState, "reportId");
    }
}
