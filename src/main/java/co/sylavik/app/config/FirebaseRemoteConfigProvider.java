/*
 * Implements RemoteConfig on top of a single, lazily created FirebaseRemoteConfig. Each fetch
 * first runs analyticsTree.identify(), then issues a Firebase fetch on the background executor.
 * The returned task completes only when a FetchCallback fires. A successful fetch is activated
 * only when Firebase reports a new fetch time. fetch() and fetchNow() notify registered
 * FetchListeners, while fetchWithDefaultExpiration() does not. The last outcome is kept in state,
 * so addFetchListener can replay it to listeners that register later. Getters read the activated
 * values and treat empty strings as missing.
 */
package co.sylavik.app.config;

import co.sylavik.app.analytics.FirebaseAnalyticsTree;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;
import co.sylavik.shared.util.DoubleCheck;
import co.sylavik.shared.util.Lazy;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.function.BooleanSupplier;
import co.sylavik.shared.util.function.LongSupplier;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Set;

import javax.inject.Provider;

public class FirebaseRemoteConfigProvider implements RemoteConfig {
    private final BooleanSupplier developerModeSupplier;
    private final LongSupplier fetchExpirationSupplier;
    private FirebaseAnalyticsTree analyticsTree;

    enum State {
        FETCH_SUCCESSFUL, FETCH_FAILED

    }

    ;

    /**
     * Null until the first fetch attempt reaches onFetchSuccess or onFetchFailure; after that it
     * holds the latest outcome.
     */
    private State state;
    /**
     * -1 means no successful fetch has been seen yet. Otherwise it holds the Firebase fetch time
     * that was last activated.
     */
    private long lastFetchTimeMillis = -1;
    /**
     * Null whenever no listener is registered; removeFetchListener resets it to null when the list
     * becomes empty.
     */
    private ArrayList<FetchListener> fetchListeners;

    /**
     * DoubleCheck.lazy creates the Firebase instance on first get() and reuses it afterwards.
     * developerModeSupplier is read only at that moment, so later changes to it have no effect.
     */
    private Lazy<FirebaseRemoteConfig> firebaseRemoteConfig = DoubleCheck.lazy(new Provider() {
        @Override
        public Object get() {
            return createFirebaseRemoteConfig();
        }

        /**
         * Creates FirebaseRemoteConfig object.
         *
         * @return a FirebaseRemoteConfig instance.
         */
        private FirebaseRemoteConfig createFirebaseRemoteConfig() {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            settingsBuilder.setDeveloperModeEnabled(developerModeSupplier.getAsBoolean());
            remoteConfig.setConfigSettings(settingsBuilder.build());
            return remoteConfig;
        }
    });


    protected FirebaseRemoteConfigProvider(BooleanSupplier developerModeSupplier,
                                           LongSupplier fetchExpirationSupplier, FirebaseAnalyticsTree analyticsTree) {
        this.developerModeSupplier = developerModeSupplier;
        this.fetchExpirationSupplier = fetchExpirationSupplier;
        this.analyticsTree = analyticsTree;
    }

    @Override
    public final Task<Void> fetch() {
        return fetchWithExpiration(fetchExpirationSupplier.getAsLong());
    }

    /**
     * Fetches the newest config from Firebase remote config service and notifies the fetch listeners.
     *
     * @param expirationTimeSeconds cache expiration time in seconds
     */
    private Task<Void> fetchWithExpiration(final long expirationTimeSeconds) {
        // identify() runs before every fetch started through fetch() or fetchNow(), and the fetch
        // is chained after it.
        return initAnalyticsTask().continueWithTask(task -> fetchAfterPrepare(expirationTimeSeconds, task));
    }

    private Task fetchAfterPrepare(long expirationTimeSeconds, Task task) throws Exception {
        final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
        // The task returned by fetchAsync finishes as soon as the Firebase request is issued. The
        // caller instead gets completionSource.task, which finishes only when the callback reports
        // the real outcome.
        fetchAsync(expirationTimeSeconds, new FetchCallback() {
            @Override
            public void onUnchanged() {
                completionSource.setResult(null);
            }

            @Override
            public void onActivated() {
                if (fetchListeners != null) {
                    // The loop runs over a copy, so a listener that adds or removes listeners
                    // inside onFetchCompleted cannot shift the indices or skip entries of the live
                    // list.
                    final ArrayList<FetchListener> clone = (ArrayList<FetchListener>) fetchListeners.clone();
                    for (int i = 0, n = clone.size(); i < n; i++) {
                        final FetchListener fetchListener = clone.get(i);
                        fetchListener.onFetchCompleted(true);
                    }
                }
                completionSource.setResult(null);
            }

            @Override
            public void onFailed(Exception e) {
                if (fetchListeners != null) {
                    final ArrayList<FetchListener> clone = (ArrayList<FetchListener>) fetchListeners.clone();
                    for (int i = 0, n = clone.size(); i < n; i++) {
                        final FetchListener fetchListener = clone.get(i);
                        fetchListener.onFetchCompleted(false);
                    }
                }
                // Listeners are told false first, then the returned task fails with the same
                // exception.
                completionSource.setError(e);
            }
        });
        return completionSource.task;
    }

    @Override
    public final Task<Void> fetchWithDefaultExpiration() {
        return initAnalyticsTask().continueWithTask(task -> fetchWithConfiguredExpiration(task));
    }

    private Task fetchWithConfiguredExpiration(Task task) throws Exception {
        final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
        // Same completion path as fetchAfterPrepare, but FetchListeners are not called. state is
        // still updated in onFetchSuccess and onFetchFailure, so listeners added later see this
        // outcome.
        fetchAsync(fetchExpirationSupplier.getAsLong(), new FetchCallback() {
            @Override
            public void onUnchanged() {
                completionSource.setResult(null);
            }

            @Override
            public void onActivated() {
                completionSource.setResult(null);
            }

            @Override
            public void onFailed(Exception e) {
                completionSource.setError(e);
            }
        });

        return completionSource.task;
    }

    @Override
    public final Task<Void> fetchNow() {
        // An expiration of 0 seconds treats any cached values as stale, so Firebase goes to the
        // server instead of answering from its cache.
        return fetchWithExpiration(0L);
    }

    private Task<Void> fetchAsync(final long expirationTimeSeconds, final FetchCallback callback) {
        // Returns right after doFetchAsync has issued the request; the outcome arrives through the
        // callback.
        return Task.call(() -> doFetchAsync(expirationTimeSeconds, callback), Task.BACKGROUND_EXECUTOR);
    }

    private Void doFetchAsync(final long expirationTimeSeconds, final FetchCallback callback) throws Exception {
        final FirebaseRemoteConfig firebaseRemoteConfig;
        try {
            // If creating the instance throws, the error must go to onFailed. Otherwise it would
            // end up only in the discarded fetchAsync task, and the caller's completionSource
            // would never complete.
            firebaseRemoteConfig = this.firebaseRemoteConfig.get();
        } catch (Exception e) {
            callback.onFailed(e);
            return null;
        }
        if (firebaseRemoteConfig != null) {
            Ln.d("FirebaseRemoteConfigProvider", "fetchAsync() started with expiration time %d[s]",
                    expirationTimeSeconds);

            // Play services Tasks run listeners added without an executor on the main thread. So
            // onFetchSuccess, onFetchFailure and any fetch listeners they trigger run there.
            firebaseRemoteConfig.fetch(expirationTimeSeconds)
                    .addOnSuccessListener((OnSuccessListener<Void>) result -> onFetchSuccess(firebaseRemoteConfig, callback, result))
                    .addOnFailureListener((OnFailureListener) exception -> onFetchFailure(firebaseRemoteConfig, callback, exception));
        } else {
            Ln.e("FirebaseRemoteConfigProvider", "fetchAsync() FirebaseRemoteConfig instance is null");
            callback.onFailed(new Exception("FirebaseRemoteConfig instance is null"));
        }
        return null;
    }

    private void onFetchSuccess(FirebaseRemoteConfig firebaseRemoteConfig, FetchCallback callback, Void result) {
        state = State.FETCH_SUCCESSFUL;
        // Example: the first success reports fetch time 1000; lastFetchTimeMillis is -1, so it
        // becomes 1000 and the values are activated. A later fetch served from cache still reports
        // 1000 and ends in onUnchanged. A server fetch reporting 2000 activates again.
        if (lastFetchTimeMillis == -1
                || lastFetchTimeMillis != firebaseRemoteConfig.getInfo().getFetchTimeMillis()) {
            lastFetchTimeMillis = firebaseRemoteConfig.getInfo().getFetchTimeMillis();
            Ln.i("FirebaseRemoteConfigProvider", "fetchAsync() successful from server");
            // Fetched values become visible to getString and the other getters only after this
            // activation.
            firebaseRemoteConfig.activateFetched();
            callback.onActivated();
        } else {
            callback.onUnchanged();
        }
    }

    private void onFetchFailure(FirebaseRemoteConfig firebaseRemoteConfig, FetchCallback callback, Exception e) {
        // Exactly one FetchCallback method fires per attempt. Here it is onFailed, after state
        // records the failure for later listeners.
        Ln.i("FirebaseRemoteConfigProvider", "fetchAsync() failed with status=[ "
                + firebaseRemoteConfig.getInfo().getLastFetchStatus() + " ]");
        state = State.FETCH_FAILED;
        callback.onFailed(e);
    }

    @Override
    public final String getString(String key) {
        String value = null;
        // Unlike doFetchAsync, this does not catch an exception thrown while creating the
        // instance; it reaches the caller.
        FirebaseRemoteConfig remoteConfig = firebaseRemoteConfig.get();
        if (remoteConfig != null) {
            value = remoteConfig.getString(key);
            // An empty value is turned into null, so every getter built on this method sees a
            // missing key and an empty value alike.
            if (Strings.isNullOrEmpty(value)) {
                value = null;
            }
        } else {
            Ln.w("FirebaseRemoteConfigProvider", "Cannot find the FirebaseRemoteConfig object");
        }
        return value;
    }

    @Override
    public final String getString(String key, String defaultValue) {
        // getString already turns empty into null, so the default is used exactly when the key has
        // no non-empty value; the default itself may be null.
        String value = getString(key);
        if (Strings.isNullOrEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }

    @Override
    public final String getString(String key, Lazy<String> defaultValue) {
        String value = getString(key);
        if (Strings.isNullOrEmpty(value)) {
            // The Lazy default is evaluated only when the remote value is missing, so its cost is
            // paid only in that case.
            value = defaultValue.get();
        }
        return value;
    }

    @Override
    public final Integer getInteger(String key) {
        Integer valueInt = null;
        String value = getString(key);
        if (!Strings.isNullOrEmpty(value)) {
            // Example: "42" gives 42, and a missing key gives null. A value such as "12a" makes
            // Integer.valueOf throw NumberFormatException to the caller.
            valueInt = Integer.valueOf(value);
        }

        return valueInt;
    }

    @Override
    public final Integer getInteger(String key, Integer defaultValue) {
        Integer valueInt = defaultValue;
        String value = getString(key);
        if (!Strings.isNullOrEmpty(value)) {
            // Example: "7" gives 7, and a missing key gives defaultValue. Non-numeric text throws
            // NumberFormatException rather than falling back to the default.
            valueInt = Integer.valueOf(value);
        }

        return valueInt;
    }

    @Override
    public final Boolean getBoolean(String key, Boolean defaultValue) {
        Boolean valueBoolean = defaultValue;
        String value = getString(key);
        if (!Strings.isNullOrEmpty(value)) {
            // Boolean.valueOf gives true only for "true", ignoring case. So a stored "yes" or "1"
            // gives false, not defaultValue; the default applies only when the key is missing or
            // empty.
            valueBoolean = Boolean.valueOf(value);
        }

        return valueBoolean;
    }

    @Override
    public final Set<String> getKeys(String prefix) {
        final Set<String> keys;
        FirebaseRemoteConfig remoteConfig = firebaseRemoteConfig.get();
        if (remoteConfig != null) {
            // Returns null instead of an empty set when no Firebase instance is available.
            keys = remoteConfig.getKeysByPrefix(prefix);
        } else {
            keys = null;
        }
        return keys;
    }

    @Override
    public final boolean isEmpty(String key) {
        // True for both a missing key and an empty value, since getString returns null for each.
        return Strings.isEmpty(getString(key));
    }

    @Override
    public final void addFetchListener(FetchListener listener) {
        if (fetchListeners == null) {
            fetchListeners = new ArrayList<>();
        }
        // The list does not check for duplicates, so a listener added twice is called twice per
        // notification.
        fetchListeners.add(listener);
        // A listener that registers after a fetch has finished is told the last outcome at once,
        // on the calling thread. Before the first fetch it waits for the next one.
        if (state == State.FETCH_SUCCESSFUL || state == State.FETCH_FAILED) {
            listener.onFetchCompleted(state == State.FETCH_SUCCESSFUL);
        }
    }

    @Override
    public final void removeFetchListener(FetchListener listener) {
        if (fetchListeners == null) {
            return;
        }
        fetchListeners.remove(listener);
        // Going back to null keeps the onActivated and onFailed checks able to skip notification
        // when no one is listening.
        if (fetchListeners.size() == 0) {
            fetchListeners = null;
        }
    }

    private Task<Void> initAnalyticsTask() {
        // Task.call is used without an executor here, unlike the fetch, which goes to
        // BACKGROUND_EXECUTOR.
        return Task.call(this::initAnalytics);
    }

    private Void initAnalytics() throws Exception {
        analyticsTree.identify();
        return null;
    }

    /**
     * For each fetch attempt, doFetchAsync and its Firebase listeners call exactly one of these
     * methods.
     */
    interface FetchCallback {
        void onUnchanged();

        void onActivated();

        void onFailed(Exception e);
    }
}
