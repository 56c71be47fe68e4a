/*
 * Supplies UserNamespace to Dagger through RuleEngineModule.createUserNamespace. It has eight
 * dependencies: user storage, authentication, the skill level and habit statistic repositories,
 * the skill manager, event counters, experiments storage and watch info. All of them are passed as
 * DoubleCheck lazies, so none is resolved when the namespace is created. create and the private
 * constructor only keep the providers, and get() rejects a null namespace with a
 * NullPointerException.
 */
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

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuleEngineModule_ProvideUserNamespaceFactory implements Factory<UserNamespace> {
   private final RuleEngineModule module;

   private final Provider<UserStorage> userStorageProvider;

   private final Provider<UserAuthManager> userAuthManagerProvider;

   private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;

   private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;

   private final Provider<SkillManager> skillManagerProvider;

   private final Provider<EventCounterStorage> eventCounterStorageProvider;

   private final Provider<ExperimentsStorage> experimentsStorageProvider;

   private final Provider<WatchInfoProvider> watchInfoProviderProvider;

   private RuleEngineModule_ProvideUserNamespaceFactory(RuleEngineModule module, Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<ExperimentsStorage> experimentsStorageProvider, Provider<WatchInfoProvider> watchInfoProviderProvider) {
     this.module = module;
     this.userStorageProvider = userStorageProvider;
     this.userAuthManagerProvider = userAuthManagerProvider;
     this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
     this.skillGoalHabitStatRepositoryProvider = skillGoalHabitStatRepositoryProvider;
     this.skillManagerProvider = skillManagerProvider;
     this.eventCounterStorageProvider = eventCounterStorageProvider;
     this.experimentsStorageProvider = experimentsStorageProvider;
     this.watchInfoProviderProvider = watchInfoProviderProvider;
   }

   /**
    * Each call yields whatever createUserNamespace returns for a fresh set of wrappers. This class
    * caches nothing between calls.
    */
   @Override 
   public final UserNamespace get() {
     // A DoubleCheck lazy calls its provider at most once and then returns the same value. Each
     // dependency is therefore built on the namespace's first read of it and reused by that
     // namespace afterwards, while a later get() on this factory starts with new, unresolved
     // wrappers. Nothing in this call fails when a dependency cannot be built; such a failure
     // surfaces later, when the namespace first reads that lazy.
     return Preconditions.checkNotNull(RuleEngineModule
     .createUserNamespace(DoubleCheck.lazy(userStorageProvider),
     DoubleCheck.lazy(userAuthManagerProvider),
     DoubleCheck.lazy(skillLevelRepositoryProvider),
     DoubleCheck.lazy(skillGoalHabitStatRepositoryProvider),
     DoubleCheck.lazy(skillManagerProvider),
     DoubleCheck.lazy(eventCounterStorageProvider),
     DoubleCheck.lazy(experimentsStorageProvider),
     DoubleCheck.lazy(watchInfoProviderProvider)), "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * Allocates a new factory on every call and passes all nine arguments on in constructor order.
    */
   public static Factory<UserNamespace> create(RuleEngineModule module, Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<ExperimentsStorage> experimentsStorageProvider, Provider<WatchInfoProvider> watchInfoProviderProvider) {
     return new RuleEngineModule_ProvideUserNamespaceFactory(module, userStorageProvider, userAuthManagerProvider, skillLevelRepositoryProvider, skillGoalHabitStatRepositoryProvider, skillManagerProvider, eventCounterStorageProvider, experimentsStorageProvider, watchInfoProviderProvider);
   }
}
