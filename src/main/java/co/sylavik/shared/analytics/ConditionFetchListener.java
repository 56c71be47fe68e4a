package co.sylavik.shared.analytics;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.ExperimentsStorage;

import java.util.HashSet;
import java.util.Set;

/**
 * After each successful fetch, keeps the experiment conditions of remote config ("condition_" keys) in the
 * experiments storage, whose values go with the analytics traits; conditions no longer served are dropped.
 */
public class ConditionFetchListener implements RemoteConfig.FetchListener {
    static final String PREFIX = "condition_";
    private final ExperimentsStorage experimentsStorage;
    private final RemoteConfig remoteConfig;

    public ConditionFetchListener(ExperimentsStorage experimentsStorage, RemoteConfig remoteConfig) {
        this.experimentsStorage = experimentsStorage;
        this.remoteConfig = remoteConfig;
        remoteConfig.addFetchListener(this);
    }

    @Override
    public void onFetchCompleted(boolean isSuccessful) {
        if (!isSuccessful) {
            return;
        }
        Set<String> keys = remoteConfig.getKeys(PREFIX);
        if (keys == null) {
            keys = new HashSet<>();
        }
        for (String stored : experimentsStorage.keyValueStorage.getAllWithPrefix(PREFIX).keySet()) {
            if (!keys.contains(stored)) {
                experimentsStorage.keyValueStorage.remove(stored);
            }
        }
        for (String key : keys) {
            experimentsStorage.keyValueStorage.putString(key, remoteConfig.getString(key));
        }
    }
}
