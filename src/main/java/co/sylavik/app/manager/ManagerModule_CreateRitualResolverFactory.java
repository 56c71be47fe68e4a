/*
 * Builds a RitualResolver via ManagerModule.createRitualResolver from a Repositories object, a
 * RemoteJourneyChallengesConfigProvider and UserStorage. The three providers are stored at
 * construction and are only queried inside get(), once each per call. The resolved RitualResolver
 * is not cached.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateRitualResolverFactory implements Factory<RitualResolver> {
  private final Provider<Repositories> repositoriesProvider;
  /**
   * Supplies the RemoteJourneyChallengesConfigProvider that is the second argument to the module
   * method.
   */
  private final Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProviderProvider;
  private final Provider<UserStorage> userStorageProvider;

  public ManagerModule_CreateRitualResolverFactory(Provider<Repositories> repositoriesProvider, Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProviderProvider, Provider<UserStorage> userStorageProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.remoteJourneyChallengesConfigProviderProvider = remoteJourneyChallengesConfigProviderProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public RitualResolver get() {
    // Repositories is resolved first, then the challenges config, then UserStorage. A null from
    // the module method is turned into a NullPointerException by checkNotNull.
    return Preconditions.checkNotNull(ManagerModule.createRitualResolver(repositoriesProvider.get(), remoteJourneyChallengesConfigProviderProvider.get(), userStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static ManagerModule_CreateRitualResolverFactory create(Provider<Repositories> repositoriesProvider, Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProviderProvider, Provider<UserStorage> userStorageProvider) {
    return new ManagerModule_CreateRitualResolverFactory(repositoriesProvider, remoteJourneyChallengesConfigProviderProvider, userStorageProvider);
  }
}
