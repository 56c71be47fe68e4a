package co.sylavik.app.config;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Callback;

/**
 * While a listener is set, a change of the user's experiment conditions fetches remote config at once (its values
 * may depend on them) and then calls the listener on the UI thread.
 */
public class FetchRemoteConfigKeyValueStorageListenerImpl implements KeyValueStorage.OnKeyValueStorageListener {
    private final RemoteConfig remoteConfig;
    private final ExperimentsStorage experimentsStorage;
    private Callback.NoParam listener;

    public FetchRemoteConfigKeyValueStorageListenerImpl(RemoteConfig remoteConfig, ExperimentsStorage experimentsStorage) {
        this.remoteConfig = remoteConfig;
        this.experimentsStorage = experimentsStorage;
    }

    public void setListener(Callback.NoParam listener) {
        this.listener = listener;
        experimentsStorage.keyValueStorage.addListener(this);
    }

    public void removeListener() {
        experimentsStorage.keyValueStorage.removeListener(this);
        listener = null;
    }

    @Override
    public void onValueChanged(KeyValueStorage storage, String key) {
        remoteConfig.fetchNow().continueWith(task -> {
            if (task.isFaulted()) {
                Ln.w("FetchRemoteConfigListener", task.getError(), "Fetch after a change of %s failed", key);
            }
            Callback.NoParam current = listener;
            if (current != null) {
                current.invoke();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
