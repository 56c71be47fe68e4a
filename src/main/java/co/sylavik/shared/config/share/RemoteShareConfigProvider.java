/*
 * Supplies ShareConfigs from the remote "config_share" value, parsed through the base class. When
 * that yields nothing, it falls back to another ShareConfigProvider.
 */
package co.sylavik.shared.config.share;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.config.share.model.ShareConfigs;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

public class RemoteShareConfigProvider extends BaseShareConfigProvider {
    private final RemoteConfig remoteConfig;
    private final JSONMapper jsonMapper;
    private final ShareConfigProvider fallbackProvider;

    public RemoteShareConfigProvider(RemoteConfig remoteConfig, JSONMapper jsonMapper, ShareConfigProvider fallbackProvider) {
        this.remoteConfig = remoteConfig;
        this.jsonMapper = jsonMapper;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public final String getConfigJson() {
        // A missing key reads as the empty string, which the base parser turns into an empty
        // result rather than an error.
        return remoteConfig.getString("config_share", "");
    }

    @Override
    public Optional<ShareConfigs> getShareConfigs() {
        final Optional<ShareConfigs> remoteConfigsOpt = fetchRemoteShareConfigs();
        if (remoteConfigsOpt.isPresent()) {
            return remoteConfigsOpt;
        }

        Ln.w("RemoteShareConfigProvider", "Remote ShareConfigs missing. Falling back to the local ShareConfigs.");
        // Every empty remote result ends here: a missing key, invalid JSON, or an exception while
        // reading.
        return fallbackProvider.getShareConfigs();
    }

    private Optional<ShareConfigs> fetchRemoteShareConfigs() {
        try {
            // Only logs; loading still runs and returns empty for an empty value.
            if (remoteConfig.isEmpty("config_share")) {
                Ln.i("RemoteShareConfigProvider", "No %s available. Fetching RemoteConfig", "config_share");
            }
            return loadShareConfigs(jsonMapper);
        } catch (Exception e) {
            Ln.e("RemoteShareConfigProvider", e, "Fetching RemoteConfig Failed");
        }
        return Optional.empty();
    }
}
