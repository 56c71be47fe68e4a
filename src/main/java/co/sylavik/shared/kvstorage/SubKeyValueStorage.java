package co.sylavik.shared.kvstorage;

import co.sylavik.shared.util.compat.Optional;

import org.joda.time.DateTime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values kept in groups inside one {@link KeyValueStorage}: the key of a value is its group and its
 * own key joined by {@link #buildKey}.
 */
public class SubKeyValueStorage {

    public interface OnKeyValueStorageListener {
        void onKeyValueChanged(Optional<String> group, String key);
    }

    private static final String SEPARATOR = "/";
    public final KeyValueStorage keyValueStorage;
    public final List<OnKeyValueStorageListener> listeners = new CopyOnWriteArrayList<>();

    public SubKeyValueStorage(KeyValueStorage keyValueStorage) {
        this.keyValueStorage = keyValueStorage;
    }

    public static String buildKey(String group, String key) {
        return group + SEPARATOR + key;
    }

    private void changed(String group, String key) {
        for (OnKeyValueStorageListener listener : listeners) listener.onKeyValueChanged(Optional.ofNullable(group), key);
    }

    public String getString(String group, String key, String defValue) {
        return keyValueStorage.getString(buildKey(group, key), defValue);
    }

    public void putString(String group, String key, String value) {
        keyValueStorage.putString(buildKey(group, key), value);
        changed(group, key);
    }

    public boolean getBoolean(String group, String key) {
        return keyValueStorage.getBoolean(buildKey(group, key), false);
    }

    public void putBoolean(String group, String key, boolean value) {
        keyValueStorage.putBoolean(buildKey(group, key), value);
        changed(group, key);
    }

    public int getInt(String group, String key) {
        return keyValueStorage.getInt(buildKey(group, key), 0);
    }

    public void putInt(String group, String key, int value) {
        keyValueStorage.putInt(buildKey(group, key), value);
        changed(group, key);
    }

    public DateTime getDateTime(String group, String key) {
        return keyValueStorage.getDate(buildKey(group, key));
    }

    public void putDateTime(String group, String key, DateTime value) {
        keyValueStorage.putDateTime(buildKey(group, key), value);
        changed(group, key);
    }
}
