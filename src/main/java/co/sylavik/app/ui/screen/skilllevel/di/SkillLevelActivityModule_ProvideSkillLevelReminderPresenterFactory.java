/*
 * Supplies the SkillLevelReminderContract presenter by calling
 * SkillLevelActivityModule.provideSkillLevelReminderPresenter with five dependencies: the
 * skill-level and reminder repositories, the skill and reminder managers, and a notification
 * manager. The providers are captured once, either through the constructor or through create.
 * Every get() call resolves all five and passes them by position. Before the presenter is
 * returned, it is checked for null, so a null result from the module method fails as soon as this
 * factory is asked for a presenter.
 */
package co.sylavik.app.ui.screen.skilllevel.di;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.skilllevel.SkillLevelReminderContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class SkillLevelActivityModule_ProvideSkillLevelReminderPresenterFactory implements Factory<SkillLevelReminderContract.Presenter> {
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  /**
   * The NotificationManager type here comes from the app's shared manager package, as the import
   * shows, not from the Android framework class with the same simple name.
   */
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<ReminderRepository> reminderRepositoryProvider;

  public SkillLevelActivityModule_ProvideSkillLevelReminderPresenterFactory(Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ReminderRepository> reminderRepositoryProvider) {
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
  }

  @Override
  public SkillLevelReminderContract.Presenter get() {
    // The module method's argument order is skill-level repository, skill manager, reminder
    // manager, notification manager, reminder repository, which differs from the import order. The
    // field order matches this call. A provider that throws during get() stops the presenter from
    // being built.
    return Preconditions.checkNotNull(SkillLevelActivityModule.provideSkillLevelReminderPresenter(skillLevelRepositoryProvider.get(), skillManagerProvider.get(), reminderManagerProvider.get(), notificationManagerProvider.get(), reminderRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameters follow the constructor's order. The types are all distinct, so callers cannot
   * swap two providers without a compile error.
   */
  public static SkillLevelActivityModule_ProvideSkillLevelReminderPresenterFactory create(Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ReminderRepository> reminderRepositoryProvider) {
    return new SkillLevelActivityModule_ProvideSkillLevelReminderPresenterFactory(skillLevelRepositoryProvider, skillManagerProvider, reminderManagerProvider, notificationManagerProvider, reminderRepositoryProvider);
  }
}
