package co.sylavik.app.android;

import android.app.Activity;

import co.sylavik.app.ui.util.ActivityLifecycleCallbacksAdapter;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.time.DateTimeProvider;

import dagger.Lazy;

import org.joda.time.DateTime;

/**
 * Asks for a content sync when an activity resumes after the app went unused for a long time; the
 * sync manager decides with the time of the previous resume.
 */
final class SyncOnResumeCallbacks extends ActivityLifecycleCallbacksAdapter {
    private final AndroidModule module;
    private final Lazy<SyncManager> syncManager;
    private DateTime lastResumed;

    SyncOnResumeCallbacks(AndroidModule module, Lazy<SyncManager> syncManager) {
        this.module = module;
        this.syncManager = syncManager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        DateTime previous = lastResumed;
        lastResumed = DateTimeProvider.now();
        syncManager.get().requestSyncIfNeeded(previous);
    }
}
