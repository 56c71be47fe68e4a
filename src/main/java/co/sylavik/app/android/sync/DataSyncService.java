/*
 * Hosts a single DataSyncAdapter, shared by every instance of this service through a static field.
 * It is created on the first onCreate and handed to the framework through its binder in onBind.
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
public class DataSyncService extends Service {

    private static final Object lock = new Object();
    private static DataSyncAdapter adapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Ln.info("DataSyncService", "Service created");
        synchronized (lock) {
            // The lock and null check keep later onCreate calls from replacing an adapter that is
            // already in use.
            if (adapter == null) {
                adapter = new DataSyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.info("DataSyncService", "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return adapter.getSyncAdapterBinder();
    }

}
