/*
 * Creates a SyncManager from eight inputs: a Context, a Repositories object, SkillManager, an
 * OperationScheduler, a ChallengesConfigProvider, a StorableBoolean, UiStorage and RemoteConfig.
 * The factory stores only the providers. Each get() resolves all eight left to right and passes
 * them to ManagerModule.createSyncManager. The module method must return a non-null SyncManager,
 * and this factory keeps no reference to it, so each call yields whatever the module builds.
 */
package co.sylavik.app.manager;

import android.content.Context;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.operation.OperationScheduler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateSyncManagerFactory implements Factory<SyncManager> {
  private final Provider<Context> contextProvider;
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<SkillManager> skillManagerProvider;
  /**
   * Supplies the OperationScheduler passed as the fourth argument to the module method.
   */
  private final Provider<OperationScheduler> sphereOperationSchedulerProvider;
  private final Provider<ChallengesConfigProvider> challengesConfigProviderProvider;
  /**
   * A StorableBoolean passed sixth. Because it is resolved on each get(), the module method
   * receives whatever the provider returns at that moment, not an object fixed when the factory
   * was created.
   */
  private final Provider<StorableBoolean> pathActivatedProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Stores the eight providers; none is queried here.
   */
  public ManagerModule_CreateSyncManagerFactory(Provider<Context> contextProvider, Provider<Repositories> repositoriesProvider, Provider<SkillManager> skillManagerProvider, Provider<OperationScheduler> sphereOperationSchedulerProvider, Provider<ChallengesConfigProvider> challengesConfigProviderProvider, Provider<StorableBoolean> pathActivatedProvider, Provider<UiStorage> uiStorageProvider, Provider<RemoteConfig> remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.repositoriesProvider = repositoriesProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.sphereOperationSchedulerProvider = sphereOperationSchedulerProvider;
    this.challengesConfigProviderProvider = challengesConfigProviderProvider;
    this.pathActivatedProvider = pathActivatedProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public SyncManager get() {
    // If, for example, the SkillManager provider throws, the scheduler, challenges config,
    // StorableBoolean, UiStorage and RemoteConfig are never requested on that call. A null
    // SyncManager makes checkNotNull throw NullPointerException.
    return Preconditions.checkNotNull(ManagerModule.createSyncManager(contextProvider.get(), repositoriesProvider.get(), skillManagerProvider.get(), sphereOperationSchedulerProvider.get(), challengesConfigProviderProvider.get(), pathActivatedProvider.get(), uiStorageProvider.get(), remoteConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the eight-argument constructor.
   */
  public static ManagerModule_CreateSyncManagerFactory create(Provider<Context> contextProvider, Provider<Repositories> repositoriesProvider, Provider<SkillManager> skillManagerProvider, Provider<OperationScheduler> sphereOperationSchedulerProvider, Provider<ChallengesConfigProvider> challengesConfigProviderProvider, Provider<StorableBoolean> pathActivatedProvider, Provider<UiStorage> uiStorageProvider, Provider<RemoteConfig> remoteConfigProvider) {
    return new ManagerModule_CreateSyncManagerFactory(contextProvider, repositoriesProvider, skillManagerProvider, sphereOperationSchedulerProvider, challengesConfigProviderProvider, pathActivatedProvider, uiStorageProvider, remoteConfigProvider);
  }
}
