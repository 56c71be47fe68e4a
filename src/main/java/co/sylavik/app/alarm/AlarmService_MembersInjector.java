/*
 * Populates an AlarmService with five dependencies: the notification manager, the reminder and
 * user habit repositories, and two StorableBoolean settings for volume ramp and vibration.
 * injectMembers resolves each provider and assigns the result in the order listed. The static
 * inject methods write one field apiece, so they can be called alone when only a single field
 * needs setting.
 */
package co.sylavik.app.alarm;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.manager.NotificationManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmService_MembersInjector implements MembersInjector<AlarmService> {
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<ReminderRepository> reminderRepositoryProvider;
  private final Provider<UserHabitRepository> userHabitRepositoryProvider;
  /**
   * volumeRampEnabledProvider and vibrateEnabledProvider share the StorableBoolean type. They
   * differ only in which field they fill, so swapping them in the constructor call compiles yet
   * crosses the two settings.
   */
  private final Provider<StorableBoolean> volumeRampEnabledProvider;
  private final Provider<StorableBoolean> vibrateEnabledProvider;

  public AlarmService_MembersInjector(Provider<NotificationManager> notificationManagerProvider, Provider<ReminderRepository> reminderRepositoryProvider, Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<StorableBoolean> volumeRampEnabledProvider, Provider<StorableBoolean> vibrateEnabledProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.volumeRampEnabledProvider = volumeRampEnabledProvider;
    this.vibrateEnabledProvider = vibrateEnabledProvider;
  }

  @Override
  public void injectMembers(AlarmService instance) {
    // Resolution follows this sequence. A provider that throws stops the rest, leaving later
    // fields unassigned.
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectReminderRepository(instance, reminderRepositoryProvider.get());
    injectUserHabitRepository(instance, userHabitRepositoryProvider.get());
    injectVolumeRampEnabled(instance, volumeRampEnabledProvider.get());
    injectVibrateEnabled(instance, vibrateEnabledProvider.get());
  }

  /**
   * No null check happens; whatever the caller passes is stored as it is.
   */
  public static void injectNotificationManager(AlarmService instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectReminderRepository(AlarmService instance, ReminderRepository reminderRepository) {
    instance.reminderRepository = reminderRepository;
  }

  public static void injectUserHabitRepository(AlarmService instance, UserHabitRepository userHabitRepository) {
    instance.userHabitRepository = userHabitRepository;
  }

  public static void injectVolumeRampEnabled(AlarmService instance, StorableBoolean volumeRampEnabled) {
    // The field receives the StorableBoolean object itself, not a boolean read from it.
    instance.volumeRampEnabled = volumeRampEnabled;
  }

  public static void injectVibrateEnabled(AlarmService instance, StorableBoolean vibrateEnabled) {
    // It writes only the vibration setting field and leaves the volume ramp field untouched.
    instance.vibrateEnabled = vibrateEnabled;
  }
}
