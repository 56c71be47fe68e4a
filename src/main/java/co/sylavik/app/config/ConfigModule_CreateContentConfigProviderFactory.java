/*
 * Builds a ContentConfigProvider for Dagger from four dependencies: the ContentConfig, a
 * KeyValueStorage, the RemoteConfig and a JSONMapper. All four go to
 * ConfigModule.createContentConfigProvider. The factory holds providers rather than instances, so
 * nothing is resolved until get() runs. Each call to get() resolves all four again and invokes the
 * module method again.
 */
package co.sylavik.app.config;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.ContentConfig;
import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ConfigModule_CreateContentConfigProviderFactory implements Factory<ContentConfigProvider> {
  private final Provider<ContentConfig> configProvider;
  private final Provider<KeyValueStorage> remoteConfigCacheProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<JSONMapper> jsonMapperProvider;

  public ConfigModule_CreateContentConfigProviderFactory(Provider<ContentConfig> configProvider, Provider<KeyValueStorage> remoteConfigCacheProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider) {
    this.configProvider = configProvider;
    this.remoteConfigCacheProvider = remoteConfigCacheProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public ContentConfigProvider get() {
    // Java evaluates arguments left to right, so the ContentConfig provider is queried first and
    // the JSONMapper provider last. A null result throws NullPointerException.
    return Preconditions.checkNotNull(ConfigModule.createContentConfigProvider(configProvider.get(), remoteConfigCacheProvider.get(), remoteConfigProvider.get(), jsonMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used when wiring the graph. It only wraps the four providers and resolves none of
   * them.
   */
  public static ConfigModule_CreateContentConfigProviderFactory create(Provider<ContentConfig> configProvider, Provider<KeyValueStorage> remoteConfigCacheProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider) {
    return new ConfigModule_CreateContentConfigProviderFactory(configProvider, remoteConfigCacheProvider, remoteConfigProvider, jsonMapperProvider);
  }
}
