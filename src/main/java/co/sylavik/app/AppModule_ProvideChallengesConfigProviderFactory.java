/*
 * Builds the ChallengesConfigProvider from AppModule's static method. It draws remote config, a
 * JSON mapper and a second ChallengesConfigProvider from the providers that create() supplies.
 */
package co.sylavik.app;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.util.JSONMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideChallengesConfigProviderFactory implements Factory<ChallengesConfigProvider> {
  private final AppModule module;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<JSONMapper> jsonMapperProvider;
  /**
   * Its value goes in as the local provider argument of AppModule.createChallengesConfigProvider.
   */
  private final Provider<ChallengesConfigProvider> challengesConfigProvider;

  private AppModule_ProvideChallengesConfigProviderFactory(AppModule module, Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider, Provider<ChallengesConfigProvider> challengesConfigProvider) {  
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.challengesConfigProvider = challengesConfigProvider;
  }

  @Override
  public ChallengesConfigProvider get() {  
    return Preconditions.checkNotNull(
        AppModule.createChallengesConfigProvider(remoteConfigProvider.get(), jsonMapperProvider.get(), challengesConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only way to get an instance, because the constructor is private.
   */
  public static Factory<ChallengesConfigProvider> create(AppModule module, Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider, Provider<ChallengesConfigProvider> challengesConfigProvider) {  
    return new AppModule_ProvideChallengesConfigProviderFactory(module, remoteConfigProvider, jsonMapperProvider, challengesConfigProvider);
  }
}
