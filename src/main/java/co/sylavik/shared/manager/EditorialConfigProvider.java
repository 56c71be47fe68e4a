/*
 * Supplies the editorial config by naming a key and a target class through the two overrides. The
 * lookup itself is left to the inherited get(), which getEditorialConfig simply returns.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.config.BaseConfigProvider;
import co.sylavik.shared.config.DefaultConfigValueProvider;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.ruleengine.data.editorial.EditorialConfig;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

/**
 * The editorial tab's config, from RemoteConfig or from the bundled default.
 */
public class EditorialConfigProvider extends BaseConfigProvider<EditorialConfig> {
    /**
     * Package-private, so other code in this package can read the same key.
     */
    static final String CONFIG_KEY = "editorial_config";

    public EditorialConfigProvider(RemoteConfig remoteConfig, JSONMapper jsonMapper, DefaultConfigValueProvider defaultConfigValueProvider) {
        super(remoteConfig, jsonMapper, defaultConfigValueProvider);
    }

    @Override
    public String getConfigKey() {
        return CONFIG_KEY;
    }

    @Override
    public Class<EditorialConfig> getConfigClass() {
        return EditorialConfig.class;
    }

    /**
     * Typed alias of the inherited get(); an empty result comes straight from the base class.
     */
    public Optional<EditorialConfig> getEditorialConfig() {
        return get();
    }
}
