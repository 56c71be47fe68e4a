/*
 * Supplies the skill-level content presenter on request. create captures the ten dependency
 * Providers once, and each get call pulls a value from every one of them and hands them to the
 * static SkillLevelActivityModule.provideSkillLevelContentPresenter. Nothing is cached here, so
 * every get builds a new presenter; dependencies are shared only if the Providers themselves
 * return shared instances. A null from the module method is turned into a NullPointerException
 * carrying the message below instead of being returned.
 */
package co.sylavik.app.ui.screen.skilllevel.di;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements dagger's Factory, so get is the only way the presenter is produced. Instances come
 * only from create, because the constructor is private.
 */
public final class SkillLevelActivityModule_ProvideSkillLevelContentPresenterFactory implements Factory<SkillLevelContentContract.Presenter> {
  private final SkillLevelActivityModule module;

  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<SkillManager> skillManagerProvider;

  private final Provider<RitualEditManager> ritualEditManagerProvider;

  private final Provider<RitualResolver> ritualResolverProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  private final Provider<Feature> featureProvider;

  private final Provider<RemoteJourneyChallengesConfigProvider> journeyChallengesConfigProvider;

  private SkillLevelActivityModule_ProvideSkillLevelContentPresenterFactory(
      SkillLevelActivityModule module,
      Provider<SkillLevelRepository> skillLevelRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<SkillManager> skillManagerProvider,
      Provider<RitualEditManager> ritualEditManagerProvider,
      Provider<RitualResolver> ritualResolverProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<Feature> featureProvider,
      Provider<RemoteJourneyChallengesConfigProvider> journeyChallengesConfigProvider) {
    this.module = module;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.ritualEditManagerProvider = ritualEditManagerProvider;
    this.ritualResolverProvider = ritualResolverProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.featureProvider = featureProvider;
    this.journeyChallengesConfigProvider = journeyChallengesConfigProvider;
  }

  @Override
  public final SkillLevelContentContract.Presenter get() {
    // The arguments go in the module method's parameter order, not the presenter constructor's.
    // The module reorders reminderManager itself, so this list must follow
    // provideSkillLevelContentPresenter exactly. Each provider's get runs in this order on every
    // call.
    return Preconditions.checkNotNull(
        SkillLevelActivityModule.provideSkillLevelContentPresenter(skillLevelRepositoryProvider.get(), reminderRepositoryProvider.get(), skillManagerProvider.get(), ritualEditManagerProvider.get(), ritualResolverProvider.get(), notificationManagerProvider.get(), userStorageProvider.get(), reminderManagerProvider.get(), featureProvider.get(), journeyChallengesConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to obtain an instance. It stores the providers without calling any of
   * them, so no dependency is built until get runs.
   */
  public static Factory<SkillLevelContentContract.Presenter> create(
      SkillLevelActivityModule module,
      Provider<SkillLevelRepository> skillLevelRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<SkillManager> skillManagerProvider,
      Provider<RitualEditManager> ritualEditManagerProvider,
      Provider<RitualResolver> ritualResolverProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<Feature> featureProvider,
      Provider<RemoteJourneyChallengesConfigProvider> journeyChallengesConfigProvider) {
    return new SkillLevelActivityModule_ProvideSkillLevelContentPresenterFactory(module, skillLevelRepositoryProvider, reminderRepositoryProvider, skillManagerProvider, ritualEditManagerProvider, ritualResolverProvider, notificationManagerProvider, userStorageProvider, reminderManagerProvider, featureProvider, journeyChallengesConfigProvider);
  }
}
