/*
 * Starts an immediate remote config fetch and logs whether it succeeded. call returns without
 * waiting for the fetch, so a failed fetch is only logged; it never reaches the operation as an
 * exception, and shouldReRunOnThrowable refuses re-runs anyway.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.operation.base.Operation;

public class RemoteConfigForceFetchOperation extends Operation {
    public static final String TAG = "RemoteConfigFetchOperation";

    /**
     * Transient, so setRemoteConfig must run before call.
     */
    private transient RemoteConfig remoteConfig;

    @Override public boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    public void setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Void call() throws Exception {
        remoteConfig.fetchNow().continueWith(fetchTask -> {
            if (fetchTask.isFaulted()) {
                Ln.e(TAG, "Remote Config failed to refresh", fetchTask.getError());
            } else {
                Ln.i(TAG, "Remote Config refreshed");
            }
            return null;
        });
        return null;
    }
}
