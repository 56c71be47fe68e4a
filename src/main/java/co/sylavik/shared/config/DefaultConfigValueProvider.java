package co.sylavik.shared.config;

/**
 * The value bundled with the app for a remote config key, used until a fetched one exists.
 */
public interface DefaultConfigValueProvider {
    String getDefaultValue(String remoteConfigKey);
}
