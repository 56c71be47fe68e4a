/*
 * Supplies the sphere dialogs config from remote config and falls back to a second provider.
 * getConfigJson reads the raw JSON under one remote key. getConfigMap passes that JSON through the
 * interface's loadConfigMap parsing, first blocking on a remote fetch when the key is empty. Any
 * failure along the way is logged and swallowed, and when no map results the call is handed to the
 * fallback provider.
 */
package co.sylavik.shared.config.sphere;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.SphereDialogsConfigMap;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Utils;
import co.sylavik.shared.util.compat.Optional;

public class RemoteSphereDialogsConfigProvider implements SphereDialogsConfigProvider {
    private static final String TAG = "RemoteSphereDialogsConfigProvider";
    static final String REMOTE_KEY_SPHERE_DIALOGS = "config_sphere_dialogs_full";

    private final RemoteConfig remoteConfig;
    private final JSONMapper jsonMapper;
    private final SphereDialogsConfigProvider fallbackProvider;

    /**
     * @param remoteConfig     config pointing at remote values.
     * @param jsonMapper       used for parsing remote values.
     * @param fallbackProvider provides {@link SphereDialogsConfigMap} in case remote values aren't available.
     */
    public RemoteSphereDialogsConfigProvider(RemoteConfig remoteConfig,
                                             JSONMapper jsonMapper,
                                             SphereDialogsConfigProvider fallbackProvider) {
        this.remoteConfig = remoteConfig;
        this.jsonMapper = jsonMapper;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public final String getConfigJson() {
        // Returns an empty string when the key is unset; parseConfigMap treats that as no config
        // rather than as an error.
        return remoteConfig.getString(REMOTE_KEY_SPHERE_DIALOGS, "");
    }

    @Override
    public final Optional<SphereDialogsConfigMap> getConfigMap() {
        Optional<SphereDialogsConfigMap> configMap = Optional.empty();
        try {
            // Fetches only when the key holds nothing, and waits for the fetch to finish so the
            // load below reads the fetched values; if the key is still empty afterwards, the load
            // yields an empty Optional.
            if (remoteConfig.isEmpty(REMOTE_KEY_SPHERE_DIALOGS)) {
                Ln.i(TAG, "No %s available. Fetching RemoteConfig.", REMOTE_KEY_SPHERE_DIALOGS);
                Utils.awaitResult(remoteConfig.fetch());
            }
            configMap = loadConfigMap(jsonMapper);
        } catch (Exception e) {
            Ln.e(TAG, e, "Fetching RemoteConfig failed.");
            // Fall through -- will fallback if needed.
        }
        if (configMap.isPresent()) {
            return configMap;
        }
        Ln.e(TAG, "Remote SphereDialogsConfigMap missing. Falling back to the local SphereDialogsConfigMap.");
        // The fallback's result is returned as is, so it may itself be empty.
        return fallbackProvider.getConfigMap();
    }
}
