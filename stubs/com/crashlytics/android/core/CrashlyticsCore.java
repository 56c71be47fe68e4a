// Stand-in for Crashlytics' core (com.crashlytics.sdk.android:crashlytics-core): keeps the keys and the user, and writes logs and caught exceptions to logcat instead of sending crash reports.
package com.crashlytics.android.core;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keys and user details are only printed to logcat with each caught exception; unlike Crashlytics,
 * no crash report is kept or sent.
 */
public class CrashlyticsCore {
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    private volatile String userIdentifier;
    private volatile String userName;
    private volatile String userEmail;

    public void setString(String key, String value) {
        keys.put(key, String.valueOf(value));
    }

    public void setInt(String key, int value) {
        keys.put(key, Integer.toString(value));
    }

    public void setBool(String key, boolean value) {
        keys.put(key, Boolean.toString(value));
    }

    public void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void setUserEmail(String email) {
        userEmail = email;
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "Crashlytics" : tag, String.valueOf(message));
    }

    public void logException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal for " + userIdentifier + "/" + userName + "/" + userEmail + " " + keys, throwable);
    }
}
