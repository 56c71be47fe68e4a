/*
 * Reads one RemoteConfig string, parses it with JSONMapper into the onboarding config and
 * validates it. A null or empty string, a parse error or an exception from validate() each end in
 * an empty Optional, so callers never see an exception.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.JourneyChallengeOnboardingConfig;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

/**
 * The set-up screens of the journey challenges (default times, days, images), read from
 * RemoteConfig. Empty when the parameter is unset or invalid.
 */
public class RemoteJourneyChallengesConfigProvider {
    private static final String TAG = "RemoteJourneyChallengesConfigProvider";
    private static final String REMOTE_CONFIG_PARAMETER = "config_journey_challenges";

    private final RemoteConfig remoteConfig;
    private final JSONMapper jsonMapper;

    public RemoteJourneyChallengesConfigProvider(RemoteConfig remoteConfig, JSONMapper jsonMapper) {
        this.remoteConfig = remoteConfig;
        this.jsonMapper = jsonMapper;
    }

    public Optional<JourneyChallengeOnboardingConfig> getConfig() {
        String json = remoteConfig.getString(REMOTE_CONFIG_PARAMETER, "");
        if (Strings.isNullOrEmpty(json)) {
            return Optional.empty();
        }
        try {
            JourneyChallengeOnboardingConfig config = jsonMapper.readValue(json, JourneyChallengeOnboardingConfig.class);
            // validate() runs inside the try, so any exception it throws is handled like a parse
            // failure.
            config.validate();
            return Optional.of(config);
        } catch (Exception e) {
            // The error is logged with the parameter name and then swallowed; callers only see the
            // empty result.
            Ln.e(TAG, e, "Invalid %s", REMOTE_CONFIG_PARAMETER);
            return Optional.empty();
        }
    }
}
