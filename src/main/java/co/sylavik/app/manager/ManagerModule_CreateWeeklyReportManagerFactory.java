/*
 * Supplies a WeeklyReportManager to Dagger by gathering ten dependencies and handing them to
 * ManagerModule.createWeeklyReportManager. They are the report generator, user and file storage,
 * the reminder and notification managers, three repositories, the Feature config and the event
 * counter storage. The constructor only stores the providers. get() pulls one value from each in
 * the listed order and calls the module method again, so this class does not reuse a result.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.WeeklyReportGenerator;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.storage.FileStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateWeeklyReportManagerFactory implements Factory<WeeklyReportManager> {
  /**
   * The ten provider fields mirror the module method's parameters one to one. Adding or reordering
   * a dependency means changing the fields, the constructor, get() and create() together.
   */
  private final Provider<WeeklyReportGenerator> weeklyReportGeneratorProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<FileStorage> fileStorageProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<ReportRepository> reportRepositoryProvider;
  private final Provider<StatRepository> statRepositoryProvider;
  private final Provider<UserHabitRepository> userHabitRepositoryProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<EventCounterStorage> eventCounterStorageProvider;

  /**
   * This only assigns the providers and resolves no dependency. A provider that cannot yet supply
   * its value therefore does not fail until get().
   */
  public ManagerModule_CreateWeeklyReportManagerFactory(Provider<WeeklyReportGenerator> weeklyReportGeneratorProvider, Provider<UserStorage> userStorageProvider, Provider<FileStorage> fileStorageProvider, Provider<ReminderManager> reminderManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ReportRepository> reportRepositoryProvider, Provider<StatRepository> statRepositoryProvider, Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<Feature> featureProvider, Provider<EventCounterStorage> eventCounterStorageProvider) {
    this.weeklyReportGeneratorProvider = weeklyReportGeneratorProvider;
    this.userStorageProvider = userStorageProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.statRepositoryProvider = statRepositoryProvider;
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.featureProvider = featureProvider;
    this.eventCounterStorageProvider = eventCounterStorageProvider;
  }

  @Override
  public WeeklyReportManager get() {
    // Each of the ten providers is asked once per call, from left to right as written. A null from
    // the module method raises NullPointerException with this message rather than reaching the
    // injection site.
    return Preconditions.checkNotNull(ManagerModule.createWeeklyReportManager(weeklyReportGeneratorProvider.get(), userStorageProvider.get(), fileStorageProvider.get(), reminderManagerProvider.get(), notificationManagerProvider.get(), reportRepositoryProvider.get(), statRepositoryProvider.get(), userHabitRepositoryProvider.get(), featureProvider.get(), eventCounterStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static twin of the constructor takes the ten providers in exactly this order.
   */
  public static ManagerModule_CreateWeeklyReportManagerFactory create(Provider<WeeklyReportGenerator> weeklyReportGeneratorProvider, Provider<UserStorage> userStorageProvider, Provider<FileStorage> fileStorageProvider, Provider<ReminderManager> reminderManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<ReportRepository> reportRepositoryProvider, Provider<StatRepository> statRepositoryProvider, Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<Feature> featureProvider, Provider<EventCounterStorage> eventCounterStorageProvider) {
    return new ManagerModule_CreateWeeklyReportManagerFactory(weeklyReportGeneratorProvider, userStorageProvider, fileStorageProvider, reminderManagerProvider, notificationManagerProvider, reportRepositoryProvider, statRepositoryProvider, userHabitRepositoryProvider, featureProvider, eventCounterStorageProvider);
  }
}
