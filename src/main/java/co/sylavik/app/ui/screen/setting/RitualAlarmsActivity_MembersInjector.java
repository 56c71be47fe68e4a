/*
 * Fills the three dependency fields of RitualAlarmsActivity.PlaceholderFragment from Dagger
 * providers. The constructor stores one Provider per field, and injectMembers calls get() on each
 * one and passes the result to the matching static setter, in the order ritual repository,
 * reminder manager, reminder repository. The setters write directly into the fragment's fields, so
 * those fields must stay non-private and in this package.
 */
package co.sylavik.app.ui.screen.setting;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.manager.ReminderManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RitualAlarmsActivity_MembersInjector implements MembersInjector<RitualAlarmsActivity.PlaceholderFragment> {
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<ReminderRepository> reminderRepositoryProvider;

  public RitualAlarmsActivity_MembersInjector(Provider<RitualRepository> ritualRepositoryProvider, Provider<ReminderManager> reminderManagerProvider, Provider<ReminderRepository> reminderRepositoryProvider) {
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
  }

  @Override
  public void injectMembers(RitualAlarmsActivity.PlaceholderFragment instance) {
    // Each provider is asked for a value once per injectMembers call; whether that value is shared
    // or new depends on how the provider is bound.
    injectRitualRepository(instance, ritualRepositoryProvider.get());
    injectReminderManager(instance, reminderManagerProvider.get());
    injectReminderRepository(instance, reminderRepositoryProvider.get());
  }

  /**
   * The static setters let a caller set one field with an object it already holds, without going
   * through the stored providers; the value is assigned as given, without a null check.
   */
  public static void injectRitualRepository(RitualAlarmsActivity.PlaceholderFragment instance, RitualRepository ritualRepository) {
    instance.ritualRepository = ritualRepository;
  }

  public static void injectReminderManager(RitualAlarmsActivity.PlaceholderFragment instance, ReminderManager reminderManager) {
    instance.reminderManager = reminderManager;
  }

  public static void injectReminderRepository(RitualAlarmsActivity.PlaceholderFragment instance, ReminderRepository reminderRepository) {
    instance.reminderRepository = reminderRepository;
  }
}
