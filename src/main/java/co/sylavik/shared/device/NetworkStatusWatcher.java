/*
 * Subclasses report connectivity through isConnected and own the listener list this class fills.
 */
package co.sylavik.shared.device;

import java.util.ArrayList;

/**
 * Tells whether the device is online and notifies listeners when that changes.
 */
public abstract class NetworkStatusWatcher {
    /**
     * Null until the first addListener, so code that walks it must check for null.
     */
    protected ArrayList<NetworkStateListener> listeners;

    public abstract boolean isConnected();

    public void addListener(NetworkStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are allowed; a listener added twice is stored twice, and removeListener drops
        // only one copy.
        listeners.add(listener);
    }

    public void removeListener(NetworkStateListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean connected);
    }
}
