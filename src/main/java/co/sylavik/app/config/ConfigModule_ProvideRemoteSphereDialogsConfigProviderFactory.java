/*
 * Dagger Factory that yields the remote SphereDialogsConfigProvider. It resolves a RemoteConfig, a
 * JSONMapper and a fallback SphereDialogsConfigProvider from its Providers and passes them to
 * ConfigModule.createRemoteSphereDialogsConfigProvider.
 */
package co.sylavik.app.config;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.config.sphere.SphereDialogsConfigProvider;
import co.sylavik.shared.util.JSONMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideRemoteSphereDialogsConfigProviderFactory implements Factory<SphereDialogsConfigProvider> {
  private final ConfigModule module;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<JSONMapper> jsonMapperProvider;

  private final Provider<SphereDialogsConfigProvider> sphereDialogsConfigProvider;

  private ConfigModule_ProvideRemoteSphereDialogsConfigProviderFactory(ConfigModule module,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<JSONMapper> jsonMapperProvider,
      Provider<SphereDialogsConfigProvider> sphereDialogsConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.sphereDialogsConfigProvider = sphereDialogsConfigProvider;
  }

  /**
   * The three Providers are resolved on every call, so each result gets whatever fallback
   * sphereDialogsConfigProvider returns at that moment. That Provider must not resolve back to
   * this factory, or get() would recurse without end. A null result makes checkNotNull throw a
   * NullPointerException.
   */
  @Override
  public SphereDialogsConfigProvider get() {
    return Preconditions.checkNotNull(
        ConfigModule.createRemoteSphereDialogsConfigProvider(remoteConfigProvider.get(), jsonMapperProvider.get(), sphereDialogsConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to get an instance, since the constructor is private; callers pass the
   * same three Providers that get() later resolves.
   */
  public static Factory<SphereDialogsConfigProvider> create(ConfigModule module, Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider, Provider<SphereDialogsConfigProvider> sphereDialogsConfigProvider) {
    return new ConfigModule_ProvideRemoteSphereDialogsConfigProviderFactory(module, remoteConfigProvider, jsonMapperProvider, sphereDialogsConfigProvider);
  }
}
