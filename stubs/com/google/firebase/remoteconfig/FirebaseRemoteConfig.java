// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): holds the defaults the app sets and the values put by setRemoteValues (as a fetch would bring them), and returns them; a fetch activates what was put since the last one.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Set;

public class FirebaseRemoteConfig {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> pending;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo(-1, LAST_FETCH_STATUS_NO_FETCH_YET);

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** The values the next fetch brings, as the console would publish them. */
    public synchronized void setRemoteValues(Map<String, String> values) {
        pending = new HashMap<>(values);
    }

    /**
     * Completes at once and never reports failure or throttling, unlike Firebase, which fetches
     * over the network.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (this) {
            long now = System.currentTimeMillis();
            boolean expired = info.fetchTimeMillis < 0 || now - info.fetchTimeMillis >= cacheExpirationSeconds * 1000L;
            if (expired && pending != null) {
                fetched.clear();
                fetched.putAll(pending);
                pending = null;
                info = new FirebaseRemoteConfigInfo(now, LAST_FETCH_STATUS_SUCCESS);
            } else if (info.fetchTimeMillis < 0) {
                info = new FirebaseRemoteConfigInfo(now, LAST_FETCH_STATUS_SUCCESS);
            }
        }
        return Tasks.forResult(null);
    }

    public synchronized boolean activateFetched() {
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return changed;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }

    public synchronized Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : defaults.keySet()) {
            if (key.startsWith(prefix)) keys.add(key);
        }
        for (String key : active.keySet()) {
            if (key.startsWith(prefix)) keys.add(key);
        }
        return keys;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return info;
    }
}
