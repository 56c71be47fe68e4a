/*
 * Fills twenty-six fields of the nested QaSettingsActivity.QaSettingsFragment, each from its own
 * provider. Most fields get an object fetched at injection time. The weekly report manager,
 * reminder repository and ritual repository instead get a Lazy wrapper, so their providers are
 * asked only when the fragment first calls get() on the wrapper, and then only once per wrapper.
 * The static helpers make each single assignment and can be used on their own.
 */
package co.sylavik.app.ui.screen.setting;

import co.sylavik.app.billing.InventoryManager;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillGoalProgressManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.util.function.BooleanSupplier;
import dagger.Lazy;
import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/**
 * The generic parameter is the nested fragment, so this injector fills that fragment, not
 * QaSettingsActivity itself.
 */
public final class QaSettingsActivity_MembersInjector implements MembersInjector<QaSettingsActivity.QaSettingsFragment> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<KeyValueStorage> keyValueStorageProvider;
  private final Provider<CardRepository> cardRepositoryProvider;
  private final Provider<SkillManager> skillManagerProvider;
  private final Provider<SkillRepository> skillRepositoryProvider;
  private final Provider<SkillLevelRepository> skillLevelRepositoryProvider;
  private final Provider<SkillTrackRepository> skillTrackRepositoryProvider;
  private final Provider<SkillGoalRepository> skillGoalRepositoryProvider;
  private final Provider<SkillGoalProgressManager> skillGoalProgressManagerProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  /**
   * Two providers share the type BooleanSupplier, and only their position in the constructor tells
   * them apart. The caller's argument order therefore decides which supplier lands in which field.
   */
  private final Provider<BooleanSupplier> unlockJourneysSupplierProvider;
  private final Provider<BooleanSupplier> bypassSphereSupplierProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  /**
   * Kept as a plain Provider here but handed to the fragment wrapped by DoubleCheck.lazy.
   */
  private final Provider<WeeklyReportManager> weeklyReportManagerProvider;
  /**
   * This is a provider of a DeviceInfoProvider, hence the doubled name. Unlike the three lazy
   * ones, it is fetched at injection time.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;
  private final Provider<ReminderRepository> reminderRepositoryProvider;
  private final Provider<RitualRepository> ritualRepositoryProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<UserHabitRepository> userHabitRepositoryProvider;
  private final Provider<UserActionManager> userActionManagerProvider;
  private final Provider<ReminderManager> reminderManagerProvider;
  /**
   * A bare StorableInteger binding; which stored number it is depends entirely on the provider the
   * caller passes here.
   */
  private final Provider<StorableInteger> storableIntegerProvider;
  private final Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider;
  private final Provider<InventoryManager> inventoryManagerProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<SyncManager> syncManagerProvider;

  /**
   * Takes twenty-six providers in the same order as the fields. Where types repeat, as with the
   * two BooleanSupplier providers, a swapped argument still compiles.
   */
  public QaSettingsActivity_MembersInjector(Provider<UserStorage> userStorageProvider, Provider<KeyValueStorage> keyValueStorageProvider, Provider<CardRepository> cardRepositoryProvider, Provider<SkillManager> skillManagerProvider, Provider<SkillRepository> skillRepositoryProvider, Provider<SkillLevelRepository> skillLevelRepositoryProvider, Provider<SkillTrackRepository> skillTrackRepositoryProvider, Provider<SkillGoalRepository> skillGoalRepositoryProvider, Provider<SkillGoalProgressManager> skillGoalProgressManagerProvider, Provider<PremiumManager> premiumManagerProvider, Provider<BooleanSupplier> unlockJourneysSupplierProvider, Provider<BooleanSupplier> bypassSphereSupplierProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<WeeklyReportManager> weeklyReportManagerProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<ReminderRepository> reminderRepositoryProvider, Provider<RitualRepository> ritualRepositoryProvider, Provider<UiStorage> uiStorageProvider, Provider<UserHabitRepository> userHabitRepositoryProvider, Provider<UserActionManager> userActionManagerProvider, Provider<ReminderManager> reminderManagerProvider, Provider<StorableInteger> storableIntegerProvider, Provider<SkillGoalHabitStatRepository> skillGoalHabitStatRepositoryProvider, Provider<InventoryManager> inventoryManagerProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<SyncManager> syncManagerProvider) {
    this.userStorageProvider = userStorageProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.skillManagerProvider = skillManagerProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
    this.skillLevelRepositoryProvider = skillLevelRepositoryProvider;
    this.skillTrackRepositoryProvider = skillTrackRepositoryProvider;
    this.skillGoalRepositoryProvider = skillGoalRepositoryProvider;
    this.skillGoalProgressManagerProvider = skillGoalProgressManagerProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.unlockJourneysSupplierProvider = unlockJourneysSupplierProvider;
    this.bypassSphereSupplierProvider = bypassSphereSupplierProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.weeklyReportManagerProvider = weeklyReportManagerProvider;
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.ritualRepositoryProvider = ritualRepositoryProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.userHabitRepositoryProvider = userHabitRepositoryProvider;
    this.userActionManagerProvider = userActionManagerProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.storableIntegerProvider = storableIntegerProvider;
    this.skillGoalHabitStatRepositoryProvider = skillGoalHabitStatRepositoryProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public void injectMembers(QaSettingsActivity.QaSettingsFragment instance) {
    // Fields fetched at injection time call get() here, in this order. A provider that throws
    // stops the injection and leaves every later field unset.
    injectUserStorage(instance, userStorageProvider.get());
    injectKeyValueStorage(instance, keyValueStorageProvider.get());
    injectCardRepository(instance, cardRepositoryProvider.get());
    injectSkillManager(instance, skillManagerProvider.get());
    injectSkillRepository(instance, skillRepositoryProvider.get());
    injectSkillLevelRepository(instance, skillLevelRepositoryProvider.get());
    injectSkillTrackRepository(instance, skillTrackRepositoryProvider.get());
    injectSkillGoalRepository(instance, skillGoalRepositoryProvider.get());
    injectSkillGoalProgressManager(instance, skillGoalProgressManagerProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectUnlockJourneysSupplier(instance, unlockJourneysSupplierProvider.get());
    injectBypassSphereSupplier(instance, bypassSphereSupplierProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    // DoubleCheck.lazy does not ask the provider until the first get() on the Lazy, then reuses
    // that result for later calls on the same wrapper. A new wrapper is made on every
    // injectMembers call.
    injectWeeklyReportManager(instance, DoubleCheck.lazy(weeklyReportManagerProvider));
    injectDeviceInfoProvider(instance, deviceInfoProviderProvider.get());
    // The reminder and ritual repositories are deferred the same way, so injecting the fragment
    // does not ask their providers yet.
    injectReminderRepository(instance, DoubleCheck.lazy(reminderRepositoryProvider));
    injectRitualRepository(instance, DoubleCheck.lazy(ritualRepositoryProvider));
    injectUiStorage(instance, uiStorageProvider.get());
    injectUserHabitRepository(instance, userHabitRepositoryProvider.get());
    injectUserActionManager(instance, userActionManagerProvider.get());
    injectReminderManager(instance, reminderManagerProvider.get());
    injectStorableInteger(instance, storableIntegerProvider.get());
    injectSkillGoalHabitStatRepository(instance, skillGoalHabitStatRepositoryProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
    injectUserAuthManager(instance, userAuthManagerProvider.get());
    // The sync manager is set last. No value is checked, so a provider that returns null leaves
    // its field null without any error.
    injectSyncManager(instance, syncManagerProvider.get());
  }

  /**
   * Each static helper only writes one field of the given fragment and checks nothing, so passing
   * null simply stores null.
   */
  public static void injectUserStorage(QaSettingsActivity.QaSettingsFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectKeyValueStorage(QaSettingsActivity.QaSettingsFragment instance, KeyValueStorage keyValueStorage) {
    instance.keyValueStorage = keyValueStorage;
  }

  public static void injectCardRepository(QaSettingsActivity.QaSettingsFragment instance, CardRepository cardRepository) {
    instance.cardRepository = cardRepository;
  }

  public static void injectSkillManager(QaSettingsActivity.QaSettingsFragment instance, SkillManager skillManager) {
    instance.skillManager = skillManager;
  }

  public static void injectSkillRepository(QaSettingsActivity.QaSettingsFragment instance, SkillRepository skillRepository) {
    instance.skillRepository = skillRepository;
  }

  public static void injectSkillLevelRepository(QaSettingsActivity.QaSettingsFragment instance, SkillLevelRepository skillLevelRepository) {
    instance.skillLevelRepository = skillLevelRepository;
  }

  public static void injectSkillTrackRepository(QaSettingsActivity.QaSettingsFragment instance, SkillTrackRepository skillTrackRepository) {
    instance.skillTrackRepository = skillTrackRepository;
  }

  public static void injectSkillGoalRepository(QaSettingsActivity.QaSettingsFragment instance, SkillGoalRepository skillGoalRepository) {
    instance.skillGoalRepository = skillGoalRepository;
  }

  public static void injectSkillGoalProgressManager(QaSettingsActivity.QaSettingsFragment instance, SkillGoalProgressManager skillGoalProgressManager) {
    instance.skillGoalProgressManager = skillGoalProgressManager;
  }

  public static void injectPremiumManager(QaSettingsActivity.QaSettingsFragment instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }

  /**
   * Assigns whatever BooleanSupplier arrives. Because the two supplier fields share a type,
   * calling the wrong helper compiles and mixes them up.
   */
  public static void injectUnlockJourneysSupplier(QaSettingsActivity.QaSettingsFragment instance, BooleanSupplier unlockJourneysSupplier) {
    instance.unlockJourneysSupplier = unlockJourneysSupplier;
  }

  /**
   * Paired with injectUnlockJourneysSupplier; the two write BooleanSupplier fields that only the
   * method names tell apart.
   */
  public static void injectBypassSphereSupplier(QaSettingsActivity.QaSettingsFragment instance, BooleanSupplier bypassSphereSupplier) {
    instance.bypassSphereSupplier = bypassSphereSupplier;
  }

  public static void injectRemoteConfig(QaSettingsActivity.QaSettingsFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  /**
   * Takes the Lazy itself, so a caller injecting by hand must supply a wrapper, for example
   * DoubleCheck.lazy over a provider.
   */
  public static void injectWeeklyReportManager(QaSettingsActivity.QaSettingsFragment instance, Lazy<WeeklyReportManager> weeklyReportManager) {
    instance.weeklyReportManager = weeklyReportManager;
  }

  public static void injectDeviceInfoProvider(QaSettingsActivity.QaSettingsFragment instance, DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Takes a Lazy parameter in the same form as the weekly report manager helper.
   */
  public static void injectReminderRepository(QaSettingsActivity.QaSettingsFragment instance, Lazy<ReminderRepository> reminderRepository) {
    instance.reminderRepository = reminderRepository;
  }

  /**
   * The ritual repository also arrives as a Lazy, so the fragment must call get() to reach it.
   */
  public static void injectRitualRepository(QaSettingsActivity.QaSettingsFragment instance, Lazy<RitualRepository> ritualRepository) {
    instance.ritualRepository = ritualRepository;
  }

  public static void injectUiStorage(QaSettingsActivity.QaSettingsFragment instance, UiStorage uiStorage) {
    instance.uiStorage = uiStorage;
  }

  public static void injectUserHabitRepository(QaSettingsActivity.QaSettingsFragment instance, UserHabitRepository userHabitRepository) {
    instance.userHabitRepository = userHabitRepository;
  }

  public static void injectUserActionManager(QaSettingsActivity.QaSettingsFragment instance, UserActionManager userActionManager) {
    instance.userActionManager = userActionManager;
  }

  public static void injectReminderManager(QaSettingsActivity.QaSettingsFragment instance, ReminderManager reminderManager) {
    instance.reminderManager = reminderManager;
  }

  public static void injectStorableInteger(QaSettingsActivity.QaSettingsFragment instance, StorableInteger storableInteger) {
    instance.storableInteger = storableInteger;
  }

  public static void injectSkillGoalHabitStatRepository(QaSettingsActivity.QaSettingsFragment instance, SkillGoalHabitStatRepository skillGoalHabitStatRepository) {
    instance.skillGoalHabitStatRepository = skillGoalHabitStatRepository;
  }

  public static void injectInventoryManager(QaSettingsActivity.QaSettingsFragment instance, InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  public static void injectUserAuthManager(QaSettingsActivity.QaSettingsFragment instance, UserAuthManager userAuthManager) {
    instance.userAuthManager = userAuthManager;
  }

  public static void injectSyncManager(QaSettingsActivity.QaSettingsFragment instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
