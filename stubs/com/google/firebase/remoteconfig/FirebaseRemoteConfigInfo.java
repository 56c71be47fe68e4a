// Stand-in for Firebase Remote Config's fetch state (com.google.firebase:firebase-config).
package com.google.firebase.remoteconfig;

/**
 * Unlike Firebase's, it has no getConfigSettings.
 */
public class FirebaseRemoteConfigInfo {
    final long fetchTimeMillis;
    final int lastFetchStatus;

    FirebaseRemoteConfigInfo(long fetchTimeMillis, int lastFetchStatus) {
        this.fetchTimeMillis = fetchTimeMillis;
        this.lastFetchStatus = lastFetchStatus;
    }

    public long getFetchTimeMillis() {
        return fetchTimeMillis;
    }

    public int getLastFetchStatus() {
        return lastFetchStatus;
    }
}
