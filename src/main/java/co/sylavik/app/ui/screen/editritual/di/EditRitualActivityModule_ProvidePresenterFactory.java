/*
 * Supplies the edit-ritual presenter on demand. It holds one provider per presenter dependency,
 * and each get call pulls a value from every provider and passes them to the module's static
 * providePresenter method, so no dependency is fetched until a presenter is requested. Instances
 * are made only through the static create method, which wraps the private constructor. The result
 * is checked for null before it is returned. Because providePresenter builds a new presenter each
 * time, repeated get calls on one factory give separate presenters unless the caller keeps one.
 */
package co.sylavik.app.ui.screen.editritual.di;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RingtoneRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.editritual.EditRitualContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Factory, so a dependency graph can use it wherever a Provider of the contract's
 * presenter type is expected.
 */
public final class EditRitualActivityModule_ProvidePresenterFactory implements Factory<EditRitualContract.Presenter> {
  private final EditRitualActivityModule module;

  /**
   * Thirteen providers, one per providePresenter parameter; get calls each of them once per
   * request, in parameter order.
   */
  private final Provider<RitualRepository> ritualRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  private final Provider<UserActionManager> userActionManagerProvider;

  private final Provider<UserHabitRepository> userHabitRepositoryProvider;

  private final Provider<RingtoneRepository> ringtoneRepositoryProvider;

  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;

  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;

  private final Provider<RitualResolver> ritualResolverProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<Feature> featureProvider;

  private final Provider<PremiumManager> premiumManagerProvider;

  private final Provider<SkillManager> skillManagerProvider;

  /**
   * Private, so instances come only from create; it only stores each provider as given and calls
   * none of them.
   */
  private EditRitualActivityModule_ProvidePresenterFactory(EditRitualActivityModule module,
      Provider<RitualRepository> ritualRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<UserActionManager> userActionManagerProvider,
      Provider<UserHabitRepository> userHabitRepositoryProvider,
      Provider<RingtoneRepository> ringtoneRepositoryProvider,
      Provider<SkillLevelRepository> skillLevelRepositoryProvider,
      Provider<SkillTrackRepository> skillTrackRepositoryProvider,
      Provider<RitualResolver> ritualResolverProvider,
      Provider<UserStorage> userStorageProvider, Provider<Feature> featureProvider,
      Provider<PremiumManager> premiumManagerProvider,
      Provider<SkillManager> skillManagerProvider) {
    this.module = module;
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.userActionManagerProvider = userActionManagerProvider;
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.ringtoneRepositoryProvider = ringtoneRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.ritualResolverProvider = ritualResolverProvider;
    this.userStorageProvider = userStorageProvider;
    this.featureProvider = featureProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.skillManagerProvider = skillManagerProvider;
  }

  @Override
  public final EditRitualContract.Presenter get() {
    // Each provider's get runs here in the order of providePresenter's parameters, so any provider
    // that builds its value lazily does so once per presenter request. The non-null check throws a
    // NullPointerException carrying the message below if the provides method returns null.
    return Preconditions.checkNotNull(
        EditRitualActivityModule.providePresenter(
            ritualRepositoryProvider.get(),
            reminderRepositoryProvider.get(),
            reminderManagerProvider.get(),
            userActionManagerProvider.get(),
            userHabitRepositoryProvider.get(),
            ringtoneRepositoryProvider.get(),
            skillLevelRepositoryProvider.get(),
            skillTrackRepositoryProvider.get(),
            ritualResolverProvider.get(),
            userStorageProvider.get(),
            featureProvider.get(),
            premiumManagerProvider.get(),
            skillManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Public way to build the factory; it passes every argument to the private constructor in the
   * same order, and no provider is called until get runs.
   */
  public static Factory<EditRitualContract.Presenter> create(EditRitualActivityModule module,
      Provider<RitualRepository> ritualRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<UserActionManager> userActionManagerProvider,
      Provider<UserHabitRepository> userHabitRepositoryProvider,
      Provider<RingtoneRepository> ringtoneRepositoryProvider,
      Provider<SkillLevelRepository> skillLevelRepositoryProvider,
      Provider<SkillTrackRepository> skillTrackRepositoryProvider,
      Provider<RitualResolver> ritualResolverProvider,
      Provider<UserStorage> userStorageProvider, Provider<Feature> featureProvider,
      Provider<PremiumManager> premiumManagerProvider,
      Provider<SkillManager> skillManagerProvider) {
    // Returns the concrete factory typed as Factory, so callers see only the get contract.
    return new EditRitualActivityModule_ProvidePresenterFactory(module, ritualRepositoryProvider,
        reminderRepositoryProvider, reminderManagerProvider, userActionManagerProvider,
        userHabitRepositoryProvider, ringtoneRepositoryProvider, skillLevelRepositoryProvider,
        skillTrackRepositoryProvider, ritualResolverProvider, userStorageProvider, featureProvider,
        premiumManagerProvider, skillManagerProvider);
  }
}
