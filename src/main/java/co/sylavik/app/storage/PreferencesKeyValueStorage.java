package co.sylavik.app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.sylavik.shared.kvstorage.KeyValueStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * The switches of the settings screen, read where the screen's own check boxes keep them: the app's default shared
 * preferences. Holds booleans; a change made by a check box is read at once.
 */
public class PreferencesKeyValueStorage extends KeyValueStorage implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final SharedPreferences preferences;

    public PreferencesKeyValueStorage(Context context) {
        super("preferences");
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected Map<String, Object> load() {
        return new HashMap<>(preferences.getAll());
    }

    @Override
    protected void save(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putBoolean(key, (Boolean) value).apply();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        clearCache();
    }
}
