package co.sylavik.shared.config;

import co.sylavik.shared.Ln;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

/**
 * Base class for providers that read a typed config from remote config and fall back to a default value.
 */
public abstract class BaseConfigProvider<T> implements RemoteConfig.FetchListener {
    private final RemoteConfig remoteConfig;
    private final JSONMapper jsonMapper;
    private final DefaultConfigValueProvider defaultValueProvider;

    private T defaultValue = null;
    private T remoteValue = null;

    public BaseConfigProvider(RemoteConfig remoteConfig, JSONMapper jsonMapper, DefaultConfigValueProvider defaultValueProvider) {
        this.defaultValueProvider = defaultValueProvider;
        this.remoteConfig = remoteConfig;
        this.jsonMapper = jsonMapper;
        // Registering here means every later fetch reaches onFetchCompleted, so a changed remote value
        // replaces the cached one.
        this.remoteConfig.addFetchListener(this);
    }

    public abstract String getConfigKey();

    public abstract Class<T> getConfigClass();

    /**
     * Lookup order is cached remote value, then the remote string, then the cached default, then
     * the default JSON. The result is empty only when neither source gives a parseable, non-null
     * value. Synchronized together with onFetchCompleted, so a reset cannot land in the middle of a
     * lookup.
     */
    public synchronized final Optional<T> get() {
        Optional<T> itemOptional;
        // Only a successful parse is cached. An empty or unparseable remote string is read and
        // parsed again on every call.
        if (remoteValue != null) {
            Ln.d("BaseConfigProvider", "Using cached value of the config for: %s", getConfigKey());
            itemOptional = Optional.of(remoteValue);
        } else {
            Ln.d("BaseConfigProvider", "Reading config value from RC: %s", getConfigKey());
            String itemJson = remoteConfig.getString(getConfigKey());
            if (Strings.isNullOrEmpty(itemJson)) {
                Ln.i("BaseConfigProvider", "No %s available.", getConfigKey());
                itemOptional = Optional.empty();
            } else {
                itemOptional = deserialize(itemJson);
                if (itemOptional.isPresent()) {
                    remoteValue = itemOptional.get();
                    // Dropping the default means it is read again from defaultValueProvider if the
                    // remote value later goes away.
                    defaultValue = null;
                }
            }
        }

        if (itemOptional.isPresent()) {
            return itemOptional;
        }

        if (defaultValue != null) {
            return Optional.of(defaultValue);
        }

        String defaultJson = defaultValueProvider.getDefaultValue(getConfigKey());
        if (Strings.isNullOrEmpty(defaultJson)) {
            return Optional.empty();
        }

        itemOptional = deserialize(defaultJson);

        if (itemOptional.isPresent()) {
            defaultValue = itemOptional.get();
        }
        return itemOptional;
    }

    /**
     * Any mapper exception and any null result become empty, so a bad payload falls through to the
     * default instead of throwing.
     */
    private Optional<T> deserialize(String itemJson) {
        try {
            return Optional.ofNullable(jsonMapper.readValue(itemJson, getConfigClass()));
        } catch (Exception e) {
            Ln.wtf("BaseConfigProvider", e, "Config cannot be deserialized: %s", getConfigKey());
        }

        return Optional.empty();
    }

    @Override
    public synchronized final void onFetchCompleted(boolean updated) {
        // Only a fetch that changed values clears the remote cache. The cached default is kept.
        if (updated) {
            remoteValue = null;
        }
    }
}
