/*
 * Fills each of the twelve @Inject fields of AlarmReceiver from its own Provider. The constructor
 * stores the providers, and injectMembers calls get() on each one at injection time and passes the
 * result to the matching static setter. AlarmReceiver.onReceive starts by injecting itself through
 * the app component, so this runs once per broadcast. The setters write the package-private fields
 * directly, which works because both classes are in the same package.
 */
package co.sylavik.app.alarm;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.mvp.alarm.AlarmPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Implements Dagger's MembersInjector. Only field assignment happens here; AlarmReceiver itself is
 * created by the platform, not by this class.
 */
public final class AlarmReceiver_MembersInjector implements MembersInjector<AlarmReceiver> {
  /**
   * Providers are stored rather than values, so each injectMembers call gets whatever each
   * provider returns at that moment.
   */
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<WeeklyReportManager> weeklyReportManagerProvider;
  private final Provider<ReminderRepository> reminderRepositoryProvider;
  private final Provider<StatRepository> statRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<UserHabitRepository> userHabitRepositoryProvider;
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<ExperimentsStorage> experimentsStorageProvider;
  private final Provider<AlarmPresenter> alarmPresenterProvider;

  public AlarmReceiver_MembersInjector(Provider<ReminderManager> reminderManagerProvider,
      Provider<SkillManager> skillManagerProvider,
      Provider<WeeklyReportManager> weeklyReportManagerProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<StatRepository> statRepositoryProvider,
      Provider<SkillLevelRepository> skillLevelRepositoryProvider,
      Provider<UserHabitRepository> userHabitRepositoryProvider,
      Provider<RitualRepository> ritualRepositoryProvider,
      Provider<UiStorage> uiStorageProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<ExperimentsStorage> experimentsStorageProvider,
      Provider<AlarmPresenter> alarmPresenterProvider) {
    this.reminderManagerProvider = reminderManagerProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.weeklyReportManagerProvider = weeklyReportManagerProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.statRepositoryProvider = statRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.experimentsStorageProvider = experimentsStorageProvider;
    this.alarmPresenterProvider = alarmPresenterProvider;
  }

  /**
   * Each setter is static and takes the target instance, so one field can be set alone without
   * building the whole injector.
   */
  public static void setReminderManager(AlarmReceiver instance, ReminderManager reminderManager) {
    instance.reminderManager = reminderManager;
  }

  public static void setSkillManager(AlarmReceiver instance, SkillManager skillManager) {
    instance.skillManager = skillManager;
  }

  public static void setWeeklyReportManager(AlarmReceiver instance, WeeklyReportManager weeklyReportManager) {
    instance.weeklyReportManager = weeklyReportManager;
  }

  public static void setReminderRepository(AlarmReceiver instance, ReminderRepository reminderRepository) {
    instance.reminderRepository = reminderRepository;
  }

  public static void setStatRepository(AlarmReceiver instance, StatRepository statRepository) {
    instance.statRepository = statRepository;
  }

  public static void setSkillLevelRepository(AlarmReceiver instance, SkillLevelRepository skillLevelRepository) {
    instance.skillLevelRepository = skillLevelRepository;
  }

  public static void setUserHabitRepository(AlarmReceiver instance, UserHabitRepository userHabitRepository) {
    instance.userHabitRepository = userHabitRepository;
  }

  public static void setRitualRepository(AlarmReceiver instance, RitualRepository ritualRepository) {
    instance.ritualRepository = ritualRepository;
  }

  /**
   * Assigns UiStorage the same way as the other eleven setters; nothing else is done with the
   * value.
   */
  public static void setUiStorage(AlarmReceiver instance, UiStorage uiStorage) {
    instance.uiStorage = uiStorage;
  }

  public static void setNotificationManager(AlarmReceiver instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void setExperimentsStorage(AlarmReceiver instance, ExperimentsStorage experimentsStorage) {
    instance.experimentsStorage = experimentsStorage;
  }

  public static void setAlarmPresenter(AlarmReceiver instance, AlarmPresenter alarmPresenter) {
    instance.alarmPresenter = alarmPresenter;
  }

  /**
   * Each provider's get() is called once per injection, and the fields are set in their
   * declaration order. The setters do not depend on one another, so their order does not matter.
   */
  @Override
  public void injectMembers(AlarmReceiver instance) {
    setReminderManager(instance, reminderManagerProvider.get());
    setSkillManager(instance, skillManagerProvider.get());
    setWeeklyReportManager(instance, weeklyReportManagerProvider.get());
    setReminderRepository(instance, reminderRepositoryProvider.get());
    setStatRepository(instance, statRepositoryProvider.get());
    setSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
    setUserHabitRepository(instance, userHabitRepositoryProvider.get());
    setRitualRepository(instance, ritualRepositoryProvider.get());
    setUiStorage(instance, uiStorageProvider.get());
    setNotificationManager(instance, notificationManagerProvider.get());
    setExperimentsStorage(instance, experimentsStorageProvider.get());
    setAlarmPresenter(instance, alarmPresenterProvider.get());
  }
}
