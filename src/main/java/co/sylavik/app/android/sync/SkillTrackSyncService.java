/*
 * Keeps one SkillTrackSyncAdapter per process in a static field, so every instance of this service
 * hands the framework the binder of that same adapter.
 */
package co.sylavik.app.android.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import co.sylavik.shared.Ln;

/**
 * Service to handle Account sync. It instantiates the sync adapter and returns its
 * IBinder.
 */
public class SkillTrackSyncService extends Service {

    private static final Object lock = new Object();
    private static SkillTrackSyncAdapter adapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Ln.info("SkillTrackSyncService", "Service created");
        synchronized (lock) {
            if (adapter == null) {
                // Created with the application context, so the static adapter does not hold on to
                // a service instance that may later be destroyed.
                adapter = new SkillTrackSyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.info("SkillTrackSyncService", "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return adapter.getSyncAdapterBinder();
    }

}
