/*
 * Fills the injectable fields of an AlarmInitService. injectMembers resolves the reminder manager,
 * the daily check manager and the local broadcast manager, in that order, and writes each into its
 * field. The static inject methods each set a single field, so one dependency can be assigned
 * without the others.
 */
package co.sylavik.app.alarm;

import android.support.v4.content.LocalBroadcastManager;
import co.sylavik.shared.manager.DailyCheckManager;
import co.sylavik.shared.manager.ReminderManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmInitService_MembersInjector implements MembersInjector<AlarmInitService> {
  /**
   * Providers are held rather than instances, so every injectMembers call asks each provider
   * again.
   */
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<DailyCheckManager> dailyCheckManagerProvider;
  private final Provider<LocalBroadcastManager> broadcastManagerProvider;

  public AlarmInitService_MembersInjector(Provider<ReminderManager> reminderManagerProvider, Provider<DailyCheckManager> dailyCheckManagerProvider, Provider<LocalBroadcastManager> broadcastManagerProvider) {
    this.reminderManagerProvider = reminderManagerProvider;
    this.dailyCheckManagerProvider = dailyCheckManagerProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
  }

  @Override
  public void injectMembers(AlarmInitService instance) {
    // Each get() runs just before its assignment. If a provider throws, fields already set stay
    // set and the remaining ones are left as they were.
    injectReminderManager(instance, reminderManagerProvider.get());
    injectDailyCheckManager(instance, dailyCheckManagerProvider.get());
    injectBroadcastManager(instance, broadcastManagerProvider.get());
  }

  public static void injectReminderManager(AlarmInitService instance, ReminderManager reminderManager) {
    // A direct field write, which requires the field to be visible within this package. The value
    // is not checked for null.
    instance.reminderManager = reminderManager;
  }

  public static void injectDailyCheckManager(AlarmInitService instance, DailyCheckManager dailyCheckManager) {
    instance.dailyCheckManager = dailyCheckManager;
  }

  public static void injectBroadcastManager(AlarmInitService instance, LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }
}
