/*
 * Dagger factory for OnboardingManagerFactory, the type that
 * AppModule_ResolveOnboardingManagerFactory receives through a provider to produce an
 * OnboardingManager. It keeps seventeen providers covering repositories, skill and reminder
 * managers, storage, image loading, remote config, the in-app message API, journey reset, ritual
 * resolving and analytics. On each get() it resolves every one of them and passes the values to
 * the static AppModule.createOnboardingManagerFactory. The factory holds no module instance and
 * caches nothing, so whether dependencies are shared between calls depends on the providers it was
 * given.
 */
package co.sylavik.app;

import co.sylavik.app.ui.onboarding.OnboardingManagerFactory;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.JourneyResetHelper;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import com.squareup.picasso.Picasso;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_CreateOnboardingManagerFactoryFactory implements Factory<OnboardingManagerFactory> {
  /**
   * Repositories and the individual repository providers below are separate bindings. This factory
   * resolves each on its own and does not derive one from another.
   */
  private final Provider<Repositories> repositoriesProvider;
  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<SkillRepository> skillRepositoryProvider;
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<UserHabitRepository> habitRepositoryProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Picasso> picassoProvider;
  /**
   * KeyValueStorage and UserStorage come from two different providers, each resolved separately.
   */
  private final Provider<KeyValueStorage> keyValueStorageProvider;
  /**
   * StorableBoolean is also a dependency of AppModule_ResolveOnboardingManagerFactory, and here
   * its value is only passed through to the module method.
   */
  private final Provider<StorableBoolean> onboardingStorageProvider;
  private final Provider<InAppMessageApi> inAppMessageApiProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<JourneyResetHelper> journeyResetHelperProvider;
  private final Provider<RitualResolver> ritualResolverProvider;
  /**
   * Analytics is requested last in get(), after every repository and manager, so a provider that
   * throws earlier leaves it unresolved.
   */
  private final Provider<AbstractedAnalytics> analyticsProvider;

  /**
   * The constructor only stores the providers and queries none of them, so building the factory
   * triggers no dependency creation.
   */
  public AppModule_CreateOnboardingManagerFactoryFactory(Provider<Repositories> repositoriesProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<RitualRepository> ritualRepositoryProvider, Provider<UserHabitRepository> habitRepositoryProvider, Provider<ReminderManager> reminderManagerProvider, Provider<UserStorage> userStorageProvider, Provider<Picasso> picassoProvider, Provider<KeyValueStorage> keyValueStorageProvider, Provider<StorableBoolean> onboardingStorageProvider, Provider<InAppMessageApi> inAppMessageApiProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<JourneyResetHelper> journeyResetHelperProvider, Provider<RitualResolver> ritualResolverProvider, Provider<AbstractedAnalytics> analyticsProvider) {
    this.repositoriesProvider = repositoriesProvider;
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.habitRepositoryProvider = habitRepositoryProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.picassoProvider = picassoProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.onboardingStorageProvider = onboardingStorageProvider;
    this.inAppMessageApiProvider = inAppMessageApiProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.journeyResetHelperProvider = journeyResetHelperProvider;
    this.ritualResolverProvider = ritualResolverProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public OnboardingManagerFactory get() {
    // All seventeen providers are queried in constructor order, repositories first and analytics
    // last, and then the module method runs. A null result throws NullPointerException with this
    // message instead of being injected.
    return Preconditions.checkNotNull(AppModule.createOnboardingManagerFactory(repositoriesProvider.get(), skillTrackRepositoryProvider.get(), skillLevelRepositoryProvider.get(), skillManagerProvider.get(), skillRepositoryProvider.get(), ritualRepositoryProvider.get(), habitRepositoryProvider.get(), reminderManagerProvider.get(), userStorageProvider.get(), picassoProvider.get(), keyValueStorageProvider.get(), onboardingStorageProvider.get(), inAppMessageApiProvider.get(), remoteConfigProvider.get(), journeyResetHelperProvider.get(), ritualResolverProvider.get(), analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with the identical seventeen-provider parameter list.
   */
  public static AppModule_CreateOnboardingManagerFactoryFactory create(Provider<Repositories> repositoriesProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<RitualRepository> ritualRepositoryProvider, Provider<UserHabitRepository> habitRepositoryProvider, Provider<ReminderManager> reminderManagerProvider, Provider<UserStorage> userStorageProvider, Provider<Picasso> picassoProvider, Provider<KeyValueStorage> keyValueStorageProvider, Provider<StorableBoolean> onboardingStorageProvider, Provider<InAppMessageApi> inAppMessageApiProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<JourneyResetHelper> journeyResetHelperProvider, Provider<RitualResolver> ritualResolverProvider, Provider<AbstractedAnalytics> analyticsProvider) {
    return new AppModule_CreateOnboardingManagerFactoryFactory(repositoriesProvider, skillTrackRepositoryProvider, skillLevelRepositoryProvider, skillManagerProvider, skillRepositoryProvider, ritualRepositoryProvider, habitRepositoryProvider, reminderManagerProvider, userStorageProvider, picassoProvider, keyValueStorageProvider, onboardingStorageProvider, inAppMessageApiProvider, remoteConfigProvider, journeyResetHelperProvider, ritualResolverProvider, analyticsProvider);
  }
}
