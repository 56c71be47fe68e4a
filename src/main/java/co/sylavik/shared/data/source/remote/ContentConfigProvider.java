package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Strings;

/**
 * The content to download: a content experiment named in remote config ("content_config"), else the last one seen
 * (kept so that a failed fetch does not switch content), else the default content. The base URL is the default one
 * unless the experiment names another.
 */
public class ContentConfigProvider {
    static final String CONTENT_CONFIG_KEY = "content_config";
    private final KeyValueStorage remoteConfigCache;
    private final RemoteConfig remoteConfig;
    private final JSONMapper jsonMapper;
    private final ContentConfig defaultConfig;

    public ContentConfigProvider(KeyValueStorage remoteConfigCache, RemoteConfig remoteConfig, JSONMapper jsonMapper, ContentConfig defaultConfig) {
        this.remoteConfigCache = remoteConfigCache;
        this.remoteConfig = remoteConfig;
        this.jsonMapper = jsonMapper;
        this.defaultConfig = defaultConfig;
    }

    public final synchronized ContentConfig getConfig() {
        String json = remoteConfig.getString(CONTENT_CONFIG_KEY);
        if (!Strings.isNullOrEmpty(json)) {
            remoteConfigCache.putString(CONTENT_CONFIG_KEY, json);
        } else {
            json = remoteConfigCache.getString(CONTENT_CONFIG_KEY, null);
        }
        if (!Strings.isNullOrEmpty(json)) {
            try {
                ContentConfig config = jsonMapper.readValue(json, ContentConfig.class);
                if (config != null) {
                    if (Strings.isNullOrEmpty(config.baseUrl)) {
                        config = withName(config.contentName);
                    }
                    config.validate();
                    return config;
                }
            } catch (RuntimeException e) {
                Ln.error("ContentConfigProvider", e, "Ignoring content config %s", json);
            }
        }
        return defaultConfig;
    }

    private ContentConfig withName(String contentName) {
        ContentConfig config = new ContentConfig(defaultConfig.baseUrl);
        config.contentName = contentName;
        return config;
    }
}
