package co.sylavik.app.ruleengine;

import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.WatchInfoProvider;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.ruleengine.namespaces.UserNamespace;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateUserNamespaceFactory implements Factory<UserNamespace> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<EventCounterStorage> eventCounterStorageProvider;
  private final Provider<ExperimentsStorage> experimentsStorageProvider;
  private final Provider<WatchInfoProvider> watchInfoProviderProvider;

  public RuleEngineModule_CreateUserNamespaceFactory(Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<ExperimentsStorage> experimentsStorageProvider, Provider<WatchInfoProvider> watchInfoProviderProvider) {
    this.userStorageProvider = userStorageProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillGoalHabitStatRepositoryProvider = skillGoalHabitStatRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.eventCounterStorageProvider = eventCounterStorageProvider;
    this.experimentsStorageProvider = experimentsStorageProvider;
    this.watchInfoProviderProvider = watchInfoProviderProvider;
  }

  @Override
  public UserNamespace get() {
    return Preconditions.checkNotNull(RuleEngineModule.createUserNamespace(DoubleCheck.lazy(userStorageProvider), DoubleCheck.lazy(userAuthManagerProvider), DoubleCheck.lazy(skillLevelRepositoryProvider), DoubleCheck.lazy(skillGoalHabitStatRepositoryProvider), DoubleCheck.lazy(skillManagerProvider), DoubleCheck.lazy(eventCounterStorageProvider), DoubleCheck.lazy(experimentsStorageProvider), DoubleCheck.lazy(watchInfoProviderProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateUserNamespaceFactory create(Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<ExperimentsStorage> experimentsStorageProvider, Provider<WatchInfoProvider> watchInfoProviderProvider) {
    return new RuleEngineModule_CreateUserNamespaceFactory(userStorageProvider, userAuthManagerProvider, skillLevelRepositoryProvider, skillGoalHabitStatRepositoryProvider, skillManagerProvider, eventCounterStorageProvider, experimentsStorageProvider, watchInfoProviderProvider);
  }
}
