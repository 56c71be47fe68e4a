/*
 * Supplies super power settings per challenge, plus a feedback link, from one remote config entry.
 * The base provider is built from the remote config, JSON mapper and default value provider, and
 * the two overrides name its key and class. Both lookups start from the base provider's get().
 * They return an empty Optional rather than null when anything is missing.
 */
package co.sylavik.shared.config.superpower;

import co.sylavik.shared.config.BaseConfigProvider;
import co.sylavik.shared.config.DefaultConfigValueProvider;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.superpower.SuperPowerConfig;
import co.sylavik.shared.data.superpower.SuperPowerConfigItem;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

/**
 * Reads the super power config from remote config, or from the bundled default.
 */
public class SuperPowerConfigProviderImpl extends BaseConfigProvider<SuperPowerConfig> implements SuperPowerConfigProvider {
    static final String CONFIG_KEY = "superpower_config";

    public SuperPowerConfigProviderImpl(RemoteConfig remoteConfig, JSONMapper jsonMapper, DefaultConfigValueProvider defaultConfigValueProvider) {
        super(remoteConfig, jsonMapper, defaultConfigValueProvider);
    }

    @Override
    public String getConfigKey() {
        return CONFIG_KEY;
    }

    @Override
    public Class<SuperPowerConfig> getConfigClass() {
        return SuperPowerConfig.class;
    }

    @Override
    public Optional<SuperPowerConfigItem> getConfigItemForChallenge(String challengeId) {
        Optional<SuperPowerConfig> config = get();
        // Having no config at all, or a config without a map, gives empty rather than failing on
        // the map lookup.
        if (!config.isPresent() || config.get().getConfigMap() == null) {
            return Optional.empty();
        }
        // A challenge id that is absent from the map gives null, which ofNullable turns into
        // empty.
        return Optional.ofNullable(config.get().getConfigMap().get(challengeId));
    }

    @Override
    public Optional<String> getFeedbackDeepLink() {
        Optional<SuperPowerConfig> config = get();
        // An absent config and a config whose link is null both give empty.
        return config.isPresent() ? Optional.ofNullable(config.get().getFeedbackDeepLink()) : Optional.empty();
    }
}
