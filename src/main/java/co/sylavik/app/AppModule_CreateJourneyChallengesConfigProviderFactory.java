/*
 * Dagger factory for RemoteJourneyChallengesConfigProvider that combines a RemoteConfig and a
 * JSONMapper through the static AppModule.createJourneyChallengesConfigProvider.
 */
package co.sylavik.app;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_CreateJourneyChallengesConfigProviderFactory implements Factory<RemoteJourneyChallengesConfigProvider> {
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<JSONMapper> jsonMapperProvider;

  public AppModule_CreateJourneyChallengesConfigProviderFactory(Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.jsonMapperProvider = jsonMapperProvider;
  }

  @Override
  public RemoteJourneyChallengesConfigProvider get() {
    // Each call resolves both providers, RemoteConfig first, and calls the module method again. No
    // result is kept, and a null return raises NullPointerException with the given message.
    return Preconditions.checkNotNull(AppModule.createJourneyChallengesConfigProvider(remoteConfigProvider.get(), jsonMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, and lets the factory be built from the two providers.
   */
  public static AppModule_CreateJourneyChallengesConfigProviderFactory create(Provider<RemoteConfig> remoteConfigProvider, Provider<JSONMapper> jsonMapperProvider) {
    return new AppModule_CreateJourneyChallengesConfigProviderFactory(remoteConfigProvider, jsonMapperProvider);
  }
}
