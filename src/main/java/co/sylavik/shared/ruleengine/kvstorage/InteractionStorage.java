/*
 * Reads per-interaction state from a shared key-value store, falling back to false, 0 or -1 when a
 * key is absent.
 */
package co.sylavik.shared.ruleengine.kvstorage;

import co.sylavik.shared.kvstorage.KeyValueStorage;

public class InteractionStorage {
    /**
     * Public so the managers can write and remove the same keys directly; the key prefixes they
     * use must match the ones read here.
     */
    public KeyValueStorage keyValueStorage;

    public InteractionStorage(KeyValueStorage keyValueStorage) {
        this.keyValueStorage = keyValueStorage;
    }

    public final boolean isDone(String id) {
        return keyValueStorage.getBoolean("beenDone_" + id, false);
    }

    public final boolean isDisabled(String id) {
        return keyValueStorage.getBoolean("disabled_" + id, false);
    }

    public final long getDoneTime(String id) {
        return keyValueStorage.getLong("beenDoneTime_" + id, -1L);
    }

    public final int getExecutedCount(String id) {
        return keyValueStorage.getInt("beenExecutedCount_" + id, 0);
    }

}
