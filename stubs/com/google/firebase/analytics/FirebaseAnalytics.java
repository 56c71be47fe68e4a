// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): keeps the user id and properties and logs events to logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Events only go to logcat, with the current user id and properties; unlike Firebase, nothing is
 * uploaded.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "event " + name + " " + params + " user=" + userId + " " + userProperties);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public static class Event {
        public static final String SHARE = "share";
        public static final String SIGN_UP = "sign_up";
        public static final String LOGIN = "login";
        public static final String SELECT_CONTENT = "select_content";
    }
}
