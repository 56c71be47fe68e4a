/*
 * Reports network connectivity for the app. The constructor registers a broadcast receiver for
 * connectivity changes, and on each broadcast the receiver recomputes availability and passes that
 * one boolean to every listener. isConnected() queries the current state directly instead of
 * reading a cached value.
 */
package co.sylavik.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import co.sylavik.app.util.NetworkUtils;
import co.sylavik.shared.device.NetworkStatusWatcher;

import java.util.ArrayList;

public class AndroidNetworkStatusWatcher extends NetworkStatusWatcher {
    private final BroadcastReceiver connectivityReceiver;
    /**
     * Used by isConnected(); it is also the context the receiver is registered on.
     */
    private Context context;

    public AndroidNetworkStatusWatcher(Context context) {
        this.context = context;
        this.connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Availability is read fresh through the broadcast's context, not taken from the
                // intent extras.
                boolean connected = NetworkUtils.isNetworkAvailable(context);
                if (AndroidNetworkStatusWatcher.this.listeners != null) {
                    // Iterate over a copy so listeners may unregister while being notified
                    ArrayList listenersCopy = (ArrayList) AndroidNetworkStatusWatcher.this.listeners.clone();
                    int size = listenersCopy.size();
                    for (int i = 0; i < size; i++) {
                        ((NetworkStateListener) listenersCopy.get(i)).onNetworkStateChanged(connected);
                    }
                }
            }
        };
        context.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public final boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(this.context);
    }
}
