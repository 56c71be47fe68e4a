/*
 * Dagger Factory that yields a local ShareConfigProvider by passing the Context and JSONMapper
 * from its two Providers to ConfigModule.createLocalShareConfigProvider.
 */
package co.sylavik.app.config;

import android.content.Context;

import co.sylavik.shared.config.share.ShareConfigProvider;
import co.sylavik.shared.util.JSONMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideLocalSharingConfigProviderFactory implements Factory<ShareConfigProvider> {
  private final ConfigModule module;

  private final Provider<Context> contextProvider;

  private final Provider<JSONMapper> jsonMapperProvider;

  private ConfigModule_ProvideLocalSharingConfigProviderFactory(ConfigModule module, Provider<Context> contextProvider, Provider<JSONMapper> jsonMapperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  /**
   * Both Providers are resolved on each call rather than at construction, and each call builds a
   * new provider. A null from the module method makes checkNotNull throw a NullPointerException
   * carrying the given message.
   */
  @Override
  public ShareConfigProvider get() {
    return Preconditions.checkNotNull(
        ConfigModule.createLocalShareConfigProvider(contextProvider.get(), jsonMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to get an instance.
   */
  public static Factory<ShareConfigProvider> create(ConfigModule module, Provider<Context> contextProvider, Provider<JSONMapper> jsonMapperProvider) {
    return new ConfigModule_ProvideLocalSharingConfigProviderFactory(module, contextProvider, jsonMapperProvider);
  }
}
