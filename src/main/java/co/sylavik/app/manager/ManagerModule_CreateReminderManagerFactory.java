/*
 * Creates a ReminderManager from six inputs: reminder, user habit and ritual repositories, a
 * ReminderScheduler, a StorableInteger and a RitualAlarmResolver. The constructor stores only the
 * providers. get() resolves all six in a fixed order, passes them to
 * ManagerModule.createReminderManager and returns its non-null result. No instance is cached, so
 * each get() call yields whatever the module method builds at that time.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.ReminderScheduler;
import co.sylavik.shared.manager.RitualAlarmResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateReminderManagerFactory implements Factory<ReminderManager> {
  private final Provider<ReminderRepository> reminderRepositoryProvider;
  private final Provider<UserHabitRepository> userHabitRepositoryProvider;
  private final Provider<ReminderScheduler> reminderSchedulerProvider;
  /**
   * Supplies the StorableInteger passed as the fourth argument to the module method. Like the
   * others, it is resolved on every get() rather than once at construction.
   */
  private final Provider<StorableInteger> versionCodeProvider;
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<RitualAlarmResolver> ritualAlarmResolverProvider;

  public ManagerModule_CreateReminderManagerFactory(Provider<ReminderRepository> reminderRepositoryProvider, Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<ReminderScheduler> reminderSchedulerProvider, Provider<StorableInteger> versionCodeProvider, Provider<RitualRepository> ritualRepositoryProvider, Provider<RitualAlarmResolver> ritualAlarmResolverProvider) {
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.ritualAlarmResolverProvider = ritualAlarmResolverProvider;
  }

  @Override
  public ReminderManager get() {
    // Arguments are resolved left to right, from the reminder repository through to the alarm
    // resolver, and an exception from any provider aborts the remaining lookups. A null
    // ReminderManager makes checkNotNull throw NullPointerException with the message shown.
    return Preconditions.checkNotNull(ManagerModule.createReminderManager(reminderRepositoryProvider.get(), userHabitRepositoryProvider.get(), reminderSchedulerProvider.get(), versionCodeProvider.get(), ritualRepositoryProvider.get(), ritualAlarmResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_CreateReminderManagerFactory create(Provider<ReminderRepository> reminderRepositoryProvider, Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<ReminderScheduler> reminderSchedulerProvider, Provider<StorableInteger> versionCodeProvider, Provider<RitualRepository> ritualRepositoryProvider, Provider<RitualAlarmResolver> ritualAlarmResolverProvider) {
    return new ManagerModule_CreateReminderManagerFactory(reminderRepositoryProvider, userHabitRepositoryProvider, reminderSchedulerProvider, versionCodeProvider, ritualRepositoryProvider, ritualAlarmResolverProvider);
  }
}
