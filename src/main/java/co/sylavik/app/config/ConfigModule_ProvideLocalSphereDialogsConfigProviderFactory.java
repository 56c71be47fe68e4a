/*
 * Dagger Factory that yields a local SphereDialogsConfigProvider by passing the Context and
 * JSONMapper from its two Providers to ConfigModule.createLocalSphereDialogsConfigProvider.
 */
package co.sylavik.app.config;

import android.content.Context;

import co.sylavik.shared.config.sphere.SphereDialogsConfigProvider;
import co.sylavik.shared.util.JSONMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideLocalSphereDialogsConfigProviderFactory implements Factory<SphereDialogsConfigProvider> {
  private final ConfigModule module;

  private final Provider<Context> contextProvider;

  private final Provider<JSONMapper> jsonMapperProvider;

  private ConfigModule_ProvideLocalSphereDialogsConfigProviderFactory(ConfigModule module,
      Provider<Context> contextProvider, Provider<JSONMapper> jsonMapperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  /**
   * Both Providers are resolved on every call and a new provider is built each time. If the module
   * method returns null, checkNotNull throws a NullPointerException with the given message instead
   * of handing null on.
   */
  @Override
  public SphereDialogsConfigProvider get() {
    return Preconditions.checkNotNull(
        ConfigModule.createLocalSphereDialogsConfigProvider(contextProvider.get(), jsonMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to get an instance, since the constructor is private.
   */
  public static Factory<SphereDialogsConfigProvider> create(ConfigModule module,
      Provider<Context> contextProvider, Provider<JSONMapper> jsonMapperProvider) {
    return new ConfigModule_ProvideLocalSphereDialogsConfigProviderFactory(module, contextProvider, jsonMapperProvider);
  }
}
