/*
 * Supplies a UserActionManager to Dagger from five repositories. The stat, ritual, user-habit,
 * user-action and reminder repositories are each pulled from their providers and passed to
 * ManagerModule.createUserActionManager. Only the providers are stored, and values are fetched on
 * each get(), so this class adds no caching of its own.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.manager.UserActionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateUserActionManagerFactory implements Factory<UserActionManager> {
  /**
   * All five fields are providers of distinct types, held unresolved until get(). Their order here
   * matches the argument order used in get() and create().
   */
  private final Provider<StatRepository> statRepositoryProvider;
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<UserHabitRepository> userHabitRepositoryProvider;
  private final Provider<UserActionRepository> userActionRepositoryProvider;
  private final Provider<ReminderRepository> reminderRepositoryProvider;

  public ManagerModule_CreateUserActionManagerFactory(Provider<StatRepository> statRepositoryProvider, Provider<RitualRepository> ritualRepositoryProvider, Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<UserActionRepository> userActionRepositoryProvider, Provider<ReminderRepository> reminderRepositoryProvider) {
    this.statRepositoryProvider = statRepositoryProvider;
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.userActionRepositoryProvider = userActionRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
  }

  @Override
  public UserActionManager get() {
    // Each provider is asked once per call, from left to right. A null result from the module
    // method is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(ManagerModule.createUserActionManager(statRepositoryProvider.get(), ritualRepositoryProvider.get(), userHabitRepositoryProvider.get(), userActionRepositoryProvider.get(), reminderRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This builds a new factory around the same five providers without calling any of them.
   */
  public static ManagerModule_CreateUserActionManagerFactory create(Provider<StatRepository> statRepositoryProvider, Provider<RitualRepository> ritualRepositoryProvider, Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<UserActionRepository> userActionRepositoryProvider, Provider<ReminderRepository> reminderRepositoryProvider) {
    return new ManagerModule_CreateUserActionManagerFactory(statRepositoryProvider, ritualRepositoryProvider, userHabitRepositoryProvider, userActionRepositoryProvider, reminderRepositoryProvider);
  }
}
