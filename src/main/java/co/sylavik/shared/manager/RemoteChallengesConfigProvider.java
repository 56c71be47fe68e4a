/*
 * Reads the challenges configuration from the "config_challenges" remote parameter, parsed by
 * loadChallengesConfig, and delegates to the fallback provider when that yields nothing. An
 * exception during loading is logged and handled the same way as a missing remote config.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

/**
 * Provides ChallengesConfig which is fetched from RemoteConfig. If RemoteConfig doesn't provide
 * the ChallengesConfig, a fallback ChallengesConfigProvider is used instead.
 */
public class RemoteChallengesConfigProvider implements ChallengesConfigProvider {
    private static final String TAG = "RemoteChallengesConfigProvider";
    private static final String REMOTE_CONFIG_PARAMETER = "config_challenges";

    private final RemoteConfig remoteConfig;
    private final JSONMapper jsonMapper;
    private final ChallengesConfigProvider fallbackConfigProvider;

    public RemoteChallengesConfigProvider(RemoteConfig remoteConfig,
                                          JSONMapper jsonMapper,
                                          ChallengesConfigProvider fallbackConfigProvider) {
        this.remoteConfig = remoteConfig;
        this.jsonMapper = jsonMapper;
        this.fallbackConfigProvider = fallbackConfigProvider;
    }

    @Override
    public final String getConfigJson() {
        // An unset parameter comes back as the empty string passed as the default here.
        return remoteConfig.getString(REMOTE_CONFIG_PARAMETER, "");
    }

    /**
     * Get the challenges config from RemoteConfig, or from the fallback provider if it can't be found.
     */
    @Override
    public Optional<ChallengesConfig> getChallengesConfig() {
        Optional<ChallengesConfig> challengesConfig = Optional.empty();
        try {
            // The emptiness check only logs; loading is attempted either way.
            if (remoteConfig.isEmpty(REMOTE_CONFIG_PARAMETER)) {
                Ln.i(TAG, "No %s available. Fetching RemoteConfig.", REMOTE_CONFIG_PARAMETER);
            }
            challengesConfig = loadChallengesConfig(jsonMapper);
        } catch (Exception e) {
            // A thrown exception leaves challengesConfig empty, which routes control to the
            // fallback below.
            Ln.e(TAG, e, "Fetching RemoteConfig failed.");
        }
        if (challengesConfig.isPresent()) {
            return challengesConfig;
        } else {
            Ln.w(TAG, "Remote ChallengesConfig missing. Falling back to the local ChallengesConfig.");
            // The fallback's result is returned unchanged, so the caller may still get empty.
            return fallbackConfigProvider.getChallengesConfig();
        }
    }
}
