/*
 * Shares one TrainingSyncAdapter across all instances of this service through a static field
 * guarded by lock, and returns that adapter's sync binder from onBind.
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
public class TrainingSyncService extends Service {

    /**
     * The lock is static, so it is the same object for every service instance, and only one
     * onCreate at a time can run the null check and creation.
     */
    private static final Object lock = new Object();
    private static TrainingSyncAdapter adapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Ln.info("TrainingSyncService", "Service created");
        synchronized (lock) {
            if (adapter == null) {
                adapter = new TrainingSyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.info("TrainingSyncService", "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return adapter.getSyncAdapterBinder();
    }

}
