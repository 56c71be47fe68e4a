/*
 * Supplies CongratContentManager instances by resolving seven providers and passing their values
 * to ManagerModule.createCongratContentManager. The providers cover rule engine, remote config,
 * repositories, resolvers and onboarding defaults. create stores them through the private
 * constructor, and each get call resolves them all again and builds a new manager. Its dependency
 * list matches the NotificationContentManager factory type for type, and only the creation method
 * differs.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.manager.SkillGoalResolver;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.RuleEngineContext;
import co.sylavik.shared.ruleengine.manager.CongratContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideCongratContentManagerFactory
    implements Factory<CongratContentManager> {
  private final ManagerModule module;

  private final Provider<RuleEngine> ruleEngineProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<Repositories> repositoriesProvider;

  private final Provider<SkillGoalResolver> skillGoalResolverProvider;

  private final Provider<RuleEngineContext> ruleEngineContextProvider;

  private final Provider<RitualAlarmResolver> ritualAlarmResolverProvider;

  private final Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider;

  /**
   * Stores the module and providers only, so construction neither resolves nor checks any
   * dependency. The order of parameters matches create, which passes them through by position.
   */
  private ManagerModule_ProvideCongratContentManagerFactory(
      ManagerModule module,
      Provider<RuleEngine> ruleEngineProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<Repositories> repositoriesProvider,
      Provider<SkillGoalResolver> skillGoalResolverProvider,
      Provider<RuleEngineContext> ruleEngineContextProvider,
      Provider<RitualAlarmResolver> ritualAlarmResolverProvider,
      Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider) {
    this.module = module;
    this.ruleEngineProvider = ruleEngineProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.repositoriesProvider = repositoriesProvider;
    this.skillGoalResolverProvider = skillGoalResolverProvider;
    this.ruleEngineContextProvider = ruleEngineContextProvider;
    this.ritualAlarmResolverProvider = ritualAlarmResolverProvider;
    this.onboardingDefaultValuesProvider = onboardingDefaultValuesProvider;
  }

  /**
   * Every call yields a newly created CongratContentManager, because this class keeps no reference
   * to earlier results.
   */
  @Override
  public CongratContentManager get() {
    // The seven providers are called in the listed order before createCongratContentManager runs.
    // An exception from any of them stops the build before the creation method is reached. A null
    // result is turned into a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        ManagerModule.createCongratContentManager(
            ruleEngineProvider.get(),
            remoteConfigProvider.get(),
            repositoriesProvider.get(),
            skillGoalResolverProvider.get(),
            ruleEngineContextProvider.get(),
            ritualAlarmResolverProvider.get(),
            onboardingDefaultValuesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the given module and providers without invoking them. Passing null for a provider is not
   * caught here and only fails once get calls it.
   */
  public static Factory<CongratContentManager> create(
      ManagerModule module,
      Provider<RuleEngine> ruleEngineProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<Repositories> repositoriesProvider,
      Provider<SkillGoalResolver> skillGoalResolverProvider,
      Provider<RuleEngineContext> ruleEngineContextProvider,
      Provider<RitualAlarmResolver> ritualAlarmResolverProvider,
      Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProvider) {
    return new ManagerModule_ProvideCongratContentManagerFactory(
        module,
        ruleEngineProvider,
        remoteConfigProvider,
        repositoriesProvider,
        skillGoalResolverProvider,
        ruleEngineContextProvider,
        ritualAlarmResolverProvider,
        onboardingDefaultValuesProvider);
  }
}
