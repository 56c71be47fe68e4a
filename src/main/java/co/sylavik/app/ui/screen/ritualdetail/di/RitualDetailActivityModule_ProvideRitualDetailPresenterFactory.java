/*
 * Dagger factory that turns the presenter provider method into a Factory the component can call.
 * It holds one Provider for each of the eighteen dependencies and resolves none of them when it is
 * built. Each get() pulls one value from every provider, in the provider method's parameter order,
 * passes them to the static module method and checks the result for null. Nothing is cached, so
 * every get() yields a new presenter, and whether the dependencies are shared depends on how their
 * own providers are scoped. The only way to build it is the static create(), which the component
 * calls once with its providers.
 */
package co.sylavik.app.ui.screen.ritualdetail.di;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillGoalProgressManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.ritualdetail.RitualDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the component can treat it as a Provider of the presenter
 * contract type.
 */
public final class RitualDetailActivityModule_ProvideRitualDetailPresenterFactory implements Factory<RitualDetailContract.Presenter> {
  /**
   * The module instance is kept as passed to create(); get() reaches the provider method
   * statically.
   */
  private final RitualDetailActivityModule module;

  /**
   * Each Provider is held as given and called only inside get(), so building the factory creates
   * no repository or manager.
   */
  private final Provider<RitualRepository> ritualRepositoryProvider;

  private final Provider<UserHabitRepository> userHabitRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<UserActionRepository> userActionRepositoryProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  private final Provider<UserActionManager> userActionManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<SkillManager> skillManagerProvider;

  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;

  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;

  private final Provider<SkillRepository> skillRepositoryProvider;

  private final Provider<SkillGoalRepository> skillGoalRepositoryProvider;

  private final Provider<CardRepository> cardRepositoryProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<UiStorage> uiStorageProvider;

  private final Provider<Feature> featureProvider;

  private final Provider<SkillGoalProgressManager> skillGoalProgressManagerProvider;

  private RitualDetailActivityModule_ProvideRitualDetailPresenterFactory(
      RitualDetailActivityModule module,
      Provider<RitualRepository> ritualRepositoryProvider,
      Provider<UserHabitRepository> userHabitRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<UserActionRepository> userActionRepositoryProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<UserActionManager> userActionManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SkillManager> skillManagerProvider,
      Provider<SkillTrackRepository> skillTrackRepositoryProvider,
      Provider<SkillLevelRepository> skillLevelRepositoryProvider,
      Provider<SkillRepository> skillRepositoryProvider,
      Provider<SkillGoalRepository> skillGoalRepositoryProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<UiStorage> uiStorageProvider,
      Provider<Feature> featureProvider,
      Provider<SkillGoalProgressManager> skillGoalProgressManagerProvider) {
    // No argument is checked here; a null provider goes unnoticed until the first get() calls it
    // and throws NullPointerException.
    this.module = module;
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.userActionRepositoryProvider = userActionRepositoryProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.userActionManagerProvider = userActionManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.skillGoalRepositoryProvider = skillGoalRepositoryProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.featureProvider = featureProvider;
    this.skillGoalProgressManagerProvider = skillGoalProgressManagerProvider;
  }

  /**
   * Builds a fresh presenter on every call; callers that need one shared presenter must keep the
   * returned object themselves.
   */
  @Override
  public RitualDetailContract.Presenter get() {
    // Each provider is called once per get(), from ritualRepository through
    // skillGoalProgressManager. notificationManager is fetched seventh, matching the module
    // parameter, and the module method moves it to its place in the presenter constructor.
    RitualDetailContract.Presenter provided = RitualDetailActivityModule.provideRitualDetailPresenter(ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), reminderRepositoryProvider.get(), userActionRepositoryProvider.get(), reminderManagerProvider.get(), userActionManagerProvider.get(), notificationManagerProvider.get(), skillManagerProvider.get(), skillTrackRepositoryProvider.get(), skillLevelRepositoryProvider.get(), skillRepositoryProvider.get(), skillGoalRepositoryProvider.get(), cardRepositoryProvider.get(), syncManagerProvider.get(), userStorageProvider.get(), uiStorageProvider.get(), featureProvider.get(), skillGoalProgressManagerProvider.get());
    // checkNotNull throws NullPointerException with this message if the module returns null; the
    // shown module always returns a new presenter, so the check passes.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component; it wraps the private constructor and takes the
   * providers in the same order as the fields.
   */
  public static Factory<RitualDetailContract.Presenter> create(
      RitualDetailActivityModule module,
      Provider<RitualRepository> ritualRepositoryProvider,
      Provider<UserHabitRepository> userHabitRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<UserActionRepository> userActionRepositoryProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<UserActionManager> userActionManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<SkillManager> skillManagerProvider,
      Provider<SkillTrackRepository> skillTrackRepositoryProvider,
      Provider<SkillLevelRepository> skillLevelRepositoryProvider,
      Provider<SkillRepository> skillRepositoryProvider,
      Provider<SkillGoalRepository> skillGoalRepositoryProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<UiStorage> uiStorageProvider,
      Provider<Feature> featureProvider,
      Provider<SkillGoalProgressManager> skillGoalProgressManagerProvider) {
    // Returns a new factory on each call, with no caching or reuse between calls.
    return new RitualDetailActivityModule_ProvideRitualDetailPresenterFactory(module, ritualRepositoryProvider, userHabitRepositoryProvider, reminderRepositoryProvider, userActionRepositoryProvider, reminderManagerProvider, userActionManagerProvider, notificationManagerProvider, skillManagerProvider, skillTrackRepositoryProvider, skillLevelRepositoryProvider, skillRepositoryProvider, skillGoalRepositoryProvider, cardRepositoryProvider, syncManagerProvider, userStorageProvider, uiStorageProvider, featureProvider, skillGoalProgressManagerProvider);
  }
}
