/*
 * Dagger Factory that yields the remote ShareConfigProvider. It resolves a RemoteConfig, a
 * JSONMapper and a fallback ShareConfigProvider from its Providers and passes them to
 * ConfigModule.createRemoteShareConfigProvider.
 */
package co.sylavik.app.config;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.config.share.ShareConfigProvider;
import co.sylavik.shared.util.JSONMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideRemoteSharingConfigFactory implements Factory<ShareConfigProvider> {
  private final ConfigModule module;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<JSONMapper> jsonMapperProvider;

  private final Provider<ShareConfigProvider> shareConfigProvider;

  private ConfigModule_ProvideRemoteSharingConfigFactory(ConfigModule module,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<JSONMapper> jsonMapperProvider,
      Provider<ShareConfigProvider> shareConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.shareConfigProvider = shareConfigProvider;
  }

  /**
   * All three Providers are resolved on every call, and so is the fallback. If shareConfigProvider
   * led back to this same factory, get() would call itself without end. A null result makes
   * checkNotNull throw a NullPointerException with the message.
   */
  @Override
  public ShareConfigProvider get() {
    return Preconditions.checkNotNull(
        ConfigModule.createRemoteShareConfigProvider(remoteConfigProvider.get(), jsonMapperProvider.get(), shareConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to get an instance, since the constructor is private; the module argument
   * is kept in a field as given.
   */
  public static Factory<ShareConfigProvider> create(ConfigModule module, Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider, Provider<ShareConfigProvider> shareConfigProvider) {
    return new ConfigModule_ProvideRemoteSharingConfigFactory(module, remoteConfigProvider, jsonMapperProvider, shareConfigProvider);
  }
}
