/*
 * Supplies an AppNamespace to Dagger in which each of its eleven dependencies arrives wrapped in a
 * Lazy. get() wraps every stored provider with DoubleCheck.lazy and passes the wrappers to
 * RuleEngineModule.createAppNamespace. No dependency is built when the namespace is created; each
 * is obtained from its provider on first use and then reused by that Lazy. A new set of wrappers
 * is made on each get(), so that caching holds per namespace instance only.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.manager.SkillGoalResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.ruleengine.namespaces.AppNamespace;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateAppNamespaceFactory implements Factory<AppNamespace> {
  /**
   * The providers are stored unresolved. Because get() only wraps them, this class never asks any
   * of the eleven for a value itself.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;
  private final Provider<StorableBoolean> storableBooleanProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<EventCounterStorage> eventCounterStorageProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<RitualAlarmResolver> ritualAlarmResolverLazyProvider;
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<SkillGoalResolver> skillGoalResolverProvider;
  private final Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider;
  private final Provider<DayOfUseProvider> dayOfUseProviderLazyProvider;

  /**
   * The constructor and create() take the same eleven providers in the same order. All eleven
   * types differ, so a mismatched order against get() fails to compile instead of wiring the wrong
   * dependency.
   */
  public RuleEngineModule_CreateAppNamespaceFactory(Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<SkillManager> skillManagerProvider, Provider<UserStorage> userStorageProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<PremiumManager> premiumManagerProvider, Provider<RitualAlarmResolver> ritualAlarmResolverLazyProvider, Provider<Repositories> repositoriesProvider, Provider<SkillGoalResolver> skillGoalResolverProvider, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider, Provider<DayOfUseProvider> dayOfUseProviderLazyProvider) {
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
    this.storableBooleanProvider = storableBooleanProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.eventCounterStorageProvider = eventCounterStorageProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.ritualAlarmResolverLazyProvider = ritualAlarmResolverLazyProvider;
    this.repositoriesProvider = repositoriesProvider;
    this.skillGoalResolverProvider = skillGoalResolverProvider;
    this.onboardingDefaultValuesProviderProvider = onboardingDefaultValuesProviderProvider;
    this.dayOfUseProviderLazyProvider = dayOfUseProviderLazyProvider;
  }

  @Override
  public AppNamespace get() {
    // DoubleCheck.lazy returns a Lazy that calls provider.get() at most once, on its own first
    // get(), and caches the result thread-safely. For example, a namespace that never reads the
    // PremiumManager never causes one to be built. A null namespace throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(RuleEngineModule.createAppNamespace(DoubleCheck.lazy(deviceInfoProviderProvider), DoubleCheck.lazy(storableBooleanProvider), DoubleCheck.lazy(skillManagerProvider), DoubleCheck.lazy(userStorageProvider), DoubleCheck.lazy(eventCounterStorageProvider), DoubleCheck.lazy(premiumManagerProvider), DoubleCheck.lazy(ritualAlarmResolverLazyProvider), DoubleCheck.lazy(repositoriesProvider), DoubleCheck.lazy(skillGoalResolverProvider), DoubleCheck.lazy(onboardingDefaultValuesProviderProvider), DoubleCheck.lazy(dayOfUseProviderLazyProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static twin of the constructor wraps nothing itself; wrapping happens on each get().
   */
  public static RuleEngineModule_CreateAppNamespaceFactory create(Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<SkillManager> skillManagerProvider, Provider<UserStorage> userStorageProvider, Provider<EventCounterStorage> eventCounterStorageProvider, Provider<PremiumManager> premiumManagerProvider, Provider<RitualAlarmResolver> ritualAlarmResolverLazyProvider, Provider<Repositories> repositoriesProvider, Provider<SkillGoalResolver> skillGoalResolverProvider, Provider<OnboardingDefaultValuesProvider> onboardingDefaultValuesProviderProvider, Provider<DayOfUseProvider> dayOfUseProviderLazyProvider) {
    return new RuleEngineModule_CreateAppNamespaceFactory(deviceInfoProviderProvider, storableBooleanProvider, skillManagerProvider, userStorageProvider, eventCounterStorageProvider, premiumManagerProvider, ritualAlarmResolverLazyProvider, repositoriesProvider, skillGoalResolverProvider, onboardingDefaultValuesProviderProvider, dayOfUseProviderLazyProvider);
  }
}
