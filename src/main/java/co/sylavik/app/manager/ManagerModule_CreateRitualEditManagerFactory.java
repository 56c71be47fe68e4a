/*
 * Assembles a RitualEditManager from ten inputs, the largest set among these factories: six
 * repositories, a ReminderManager, a UserActionManager, RemoteConfig and UserStorage. The
 * constructor only records the ten providers, and get() resolves every one before handing them in
 * field order to ManagerModule.createRitualEditManager. Because ReminderManager is also obtained
 * through a provider, each get() here can trigger a full ReminderManager build when that provider
 * is a plain factory. The result is checked for null and is not stored.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.UserActionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ManagerModule_CreateRitualEditManagerFactory implements Factory<RitualEditManager> {
  private final Provider<UserHabitRepository> userHabitRepositoryProvider;
  /**
   * Resolved on each get(). When it is backed by ManagerModule_CreateReminderManagerFactory, that
   * lookup in turn resolves that factory's six inputs.
   */
  private final Provider<ReminderManager> reminderManagerProvider;
  private final Provider<UserActionManager> userActionManagerProvider;
  private final Provider<HabitRepository> habitRepositoryProvider;
  private final Provider<SkillRepository> skillRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<ReminderRepository> reminderRepositoryProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<UserStorage> userStorageProvider;

  /**
   * Stores the providers without calling them, so wiring this factory does not create any
   * repository or manager.
   */
  public ManagerModule_CreateRitualEditManagerFactory(Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<ReminderManager> reminderManagerProvider, Provider<UserActionManager> userActionManagerProvider, Provider<HabitRepository> habitRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<RitualRepository> ritualRepositoryProvider, Provider<ReminderRepository> reminderRepositoryProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<UserStorage> userStorageProvider) {
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.userActionManagerProvider = userActionManagerProvider;
    this.habitRepositoryProvider = habitRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public RitualEditManager get() {
    // The ten lookups run left to right, from the user habit repository first to UserStorage last,
    // and a thrown exception stops the rest. For example, if the third provider throws, the habit,
    // skill, skill level, ritual and reminder repositories, RemoteConfig and UserStorage are never
    // resolved on that call. A null RitualEditManager makes checkNotNull throw
    // NullPointerException.
    return Preconditions.checkNotNull(ManagerModule.createRitualEditManager(userHabitRepositoryProvider.get(), reminderManagerProvider.get(), userActionManagerProvider.get(), habitRepositoryProvider.get(), skillRepositoryProvider.get(), skillLevelRepositoryProvider.get(), ritualRepositoryProvider.get(), reminderRepositoryProvider.get(), remoteConfigProvider.get(), userStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the ten-argument constructor.
   */
  public static ManagerModule_CreateRitualEditManagerFactory create(Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<ReminderManager> reminderManagerProvider, Provider<UserActionManager> userActionManagerProvider, Provider<HabitRepository> habitRepositoryProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<RitualRepository> ritualRepositoryProvider, Provider<ReminderRepository> reminderRepositoryProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<UserStorage> userStorageProvider) {
    return new ManagerModule_CreateRitualEditManagerFactory(userHabitRepositoryProvider, reminderManagerProvider, userActionManagerProvider, habitRepositoryProvider, skillRepositoryProvider, skillLevelRepositoryProvider, ritualRepositoryProvider, reminderRepositoryProvider, remoteConfigProvider, userStorageProvider);
  }
}
