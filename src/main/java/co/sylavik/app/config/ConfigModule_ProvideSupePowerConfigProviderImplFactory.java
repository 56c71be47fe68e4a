/*
 * Dagger Factory that yields a SuperPowerConfigProvider. It resolves a RemoteConfig, a JSONMapper
 * and a DefaultConfigValueProvider from its Providers and passes them to
 * ConfigModule.createSuperPowerConfigProvider.
 */
package co.sylavik.app.config;

import co.sylavik.shared.config.DefaultConfigValueProvider;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.config.superpower.SuperPowerConfigProvider;
import co.sylavik.shared.util.JSONMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideSupePowerConfigProviderImplFactory implements Factory<SuperPowerConfigProvider> {
  private final ConfigModule module;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<JSONMapper> jsonMapperProvider;

  private final Provider<DefaultConfigValueProvider> defaultConfigValueProvider;

  private ConfigModule_ProvideSupePowerConfigProviderImplFactory(ConfigModule module,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<JSONMapper> jsonMapperProvider,
      Provider<DefaultConfigValueProvider> defaultConfigValueProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.defaultConfigValueProvider = defaultConfigValueProvider;
  }

  /**
   * Dependencies are looked up at call time rather than at construction, and a fresh
   * SuperPowerConfigProvider is built on each call, so two calls give two objects. A null from the
   * module method makes checkNotNull throw a NullPointerException with the message shown instead
   * of returning null.
   */
  @Override
  public SuperPowerConfigProvider get() {
    return Preconditions.checkNotNull(
        ConfigModule.createSuperPowerConfigProvider(remoteConfigProvider.get(), jsonMapperProvider.get(), defaultConfigValueProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to get an instance, since the constructor is private; the three Providers
   * are stored as given and not resolved until get().
   */
  public static Factory<SuperPowerConfigProvider> create(ConfigModule module, Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider, Provider<DefaultConfigValueProvider> defaultConfigValueProvider) {
    return new ConfigModule_ProvideSupePowerConfigProviderImplFactory(module, remoteConfigProvider, jsonMapperProvider, defaultConfigValueProvider);
  }
}
