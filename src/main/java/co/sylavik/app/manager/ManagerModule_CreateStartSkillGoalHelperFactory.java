/*
 * Builds a StartSkillGoalHelper from six inputs. Two of them, RitualEditManager and
 * RitualResolver, are types that ManagerModule also creates through createRitualEditManager and
 * createRitualResolver. get() resolves all six in field order and passes them to
 * ManagerModule.createStartSkillGoalHelper. When those two providers are plain factories, each
 * get() here rebuilds a RitualEditManager with its ten inputs and a RitualResolver with its three.
 * Nothing is cached.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.StartSkillGoalHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateStartSkillGoalHelperFactory implements Factory<StartSkillGoalHelper> {
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillManager> skillManagerProvider;
  /**
   * Resolved on each get(). If it is bound to the RitualEditManager factory, that lookup resolves
   * ten further providers, one of which yields a ReminderManager.
   */
  private final Provider<RitualEditManager> ritualEditManagerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProviderProvider;
  private final Provider<RitualResolver> ritualResolverProvider;

  /**
   * Stores the six providers; none of the managers or repositories is created here.
   */
  public ManagerModule_CreateStartSkillGoalHelperFactory(Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<RitualEditManager> ritualEditManagerProvider, Provider<UserStorage> userStorageProvider, Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProviderProvider, Provider<RitualResolver> ritualResolverProvider) {
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.ritualEditManagerProvider = ritualEditManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.remoteJourneyChallengesConfigProviderProvider = remoteJourneyChallengesConfigProviderProvider;
    this.ritualResolverProvider = ritualResolverProvider;
  }

  @Override
  public StartSkillGoalHelper get() {
    // Resolution order is skill level repository, SkillManager, RitualEditManager, UserStorage,
    // challenges config, then RitualResolver, and an exception from any of them stops the later
    // ones. A null helper makes checkNotNull throw NullPointerException.
    return Preconditions.checkNotNull(ManagerModule.createStartSkillGoalHelper(skillLevelRepositoryProvider.get(), skillManagerProvider.get(), ritualEditManagerProvider.get(), userStorageProvider.get(), remoteJourneyChallengesConfigProviderProvider.get(), ritualResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateStartSkillGoalHelperFactory create(Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<RitualEditManager> ritualEditManagerProvider, Provider<UserStorage> userStorageProvider, Provider<RemoteJourneyChallengesConfigProvider> remoteJourneyChallengesConfigProviderProvider, Provider<RitualResolver> ritualResolverProvider) {
    return new ManagerModule_CreateStartSkillGoalHelperFactory(skillLevelRepositoryProvider, skillManagerProvider, ritualEditManagerProvider, userStorageProvider, remoteJourneyChallengesConfigProviderProvider, ritualResolverProvider);
  }
}
