/*
 * Supplies BackupManager instances on demand by taking one value from each of twenty-three stored
 * providers and passing them to ManagerModule.createBackupManager. The constructor is private, so
 * the static create method is the way to build the factory. Building it only stores references,
 * and no dependency is resolved until get is called. Each get call resolves every provider again
 * and calls the creation method again. This class keeps no instance of its own, so any sharing of
 * the resulting BackupManager has to come from outside it.
 */
package co.sylavik.app.manager;

import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.shared.data.source.TrainingCategoryRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.VersionMapApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.storage.RemoteFileStorage;
import co.sylavik.shared.update.Update;
import co.sylavik.shared.update.VersionStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which is itself a javax.inject.Provider, so an instance can be
 * handed to anything that expects a Provider of BackupManager, including another factory's
 * constructor.
 */
public final class ManagerModule_ProvideBackupManagerFactory implements Factory<BackupManager> {
  private final ManagerModule module;

  private final Provider<UserStorage> userStorageProvider;

  /**
   * This is the first of six KeyValueStorage providers in this class. Because they share a type,
   * only their position in the createBackupManager call tells them apart. Swapping two of them
   * would still compile but would pass the wrong storage.
   */
  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;

  private final Provider<FileStorage> fileStorageProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<ReminderManager> reminderManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<RemoteFileStorage> remoteFileStorageProvider;

  private final Provider<AndroidJobManager> androidJobManagerProvider;

  private final Provider<TrainingRepository> trainingRepositoryProvider;

  private final Provider<TrainingStepRepository> trainingStepRepositoryProvider;

  private final Provider<TrainingCategoryRepository> trainingCategoryRepositoryProvider;

  private final Provider<VersionStorage> versionStorageProvider;

  /**
   * Yields the whole map from Integer keys to Update values, fetched once per get call and passed
   * as a single argument.
   */
  private final Provider<Map<Integer, Update>> updateMapProvider;

  /**
   * This field and the next four each also yield a KeyValueStorage. Keeping them as separate
   * fields lets each be bound to a different storage even though the type is the same.
   */
  private final Provider<KeyValueStorage> userPreferencesProvider;

  private final Provider<KeyValueStorage> appPreferencesProvider;

  private final Provider<KeyValueStorage> sessionPreferencesProvider;

  private final Provider<KeyValueStorage> cacheStorageProvider;

  private final Provider<KeyValueStorage> settingsStorageProvider;

  private final Provider<VersionMapApi> versionMapApiProvider;

  /**
   * Only assigns fields and calls no provider, so the factory can exist before any of its
   * dependencies can be produced. The parameter order must match create, which forwards its
   * arguments by position.
   */
  private ManagerModule_ProvideBackupManagerFactory(
      ManagerModule module,
      Provider<UserStorage> userStorageProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider,
      Provider<FileStorage> fileStorageProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<Database> databaseProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<UserApi> userApiProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<RemoteFileStorage> remoteFileStorageProvider,
      Provider<AndroidJobManager> androidJobManagerProvider,
      Provider<TrainingRepository> trainingRepositoryProvider,
      Provider<TrainingStepRepository> trainingStepRepositoryProvider,
      Provider<TrainingCategoryRepository> trainingCategoryRepositoryProvider,
      Provider<VersionStorage> versionStorageProvider,
      Provider<Map<Integer, Update>> updateMapProvider,
      Provider<KeyValueStorage> userPreferencesProvider,
      Provider<KeyValueStorage> appPreferencesProvider,
      Provider<KeyValueStorage> sessionPreferencesProvider,
      Provider<KeyValueStorage> cacheStorageProvider,
      Provider<KeyValueStorage> settingsStorageProvider,
      Provider<VersionMapApi> versionMapApiProvider) {
    this.module = module;
    this.userStorageProvider = userStorageProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.databaseProvider = databaseProvider;
    this.reminderManagerProvider = reminderManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.userApiProvider = userApiProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.remoteFileStorageProvider = remoteFileStorageProvider;
    this.androidJobManagerProvider = androidJobManagerProvider;
    this.trainingRepositoryProvider = trainingRepositoryProvider;
    this.trainingStepRepositoryProvider = trainingStepRepositoryProvider;
    this.trainingCategoryRepositoryProvider = trainingCategoryRepositoryProvider;
    this.versionStorageProvider = versionStorageProvider;
    this.updateMapProvider = updateMapProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.sessionPreferencesProvider = sessionPreferencesProvider;
    this.cacheStorageProvider = cacheStorageProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.versionMapApiProvider = versionMapApiProvider;
  }

  /**
   * Produces a new BackupManager on every call by resolving all providers and invoking the static
   * creation method. Nothing is cached between calls.
   */
  @Override
  public BackupManager get() {
    // Java evaluates the arguments left to right, so the providers are resolved in the order
    // listed. If one of them throws, the later providers are not called and createBackupManager is
    // never reached. If the creation method returns null, checkNotNull throws a
    // NullPointerException with the message below rather than handing null to the caller.
    return Preconditions.checkNotNull(
        ManagerModule.createBackupManager(
            userStorageProvider.get(),
            keyValueStorageProvider.get(),
            keyValueStorageFactoryProvider.get(),
            fileStorageProvider.get(),
            deviceInfoProvider.get(),
            databaseProvider.get(),
            reminderManagerProvider.get(),
            syncManagerProvider.get(),
            userApiProvider.get(),
            userAuthManagerProvider.get(),
            remoteFileStorageProvider.get(),
            androidJobManagerProvider.get(),
            trainingRepositoryProvider.get(),
            trainingStepRepositoryProvider.get(),
            trainingCategoryRepositoryProvider.get(),
            versionStorageProvider.get(),
            updateMapProvider.get(),
            userPreferencesProvider.get(),
            appPreferencesProvider.get(),
            sessionPreferencesProvider.get(),
            cacheStorageProvider.get(),
            settingsStorageProvider.get(),
            versionMapApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the module and all twenty-three providers in the same order as the private constructor
   * and wraps them without calling any of them. A null provider therefore only shows up later, as
   * a NullPointerException when get calls it.
   */
  public static Factory<BackupManager> create(
      ManagerModule module,
      Provider<UserStorage> userStorageProvider,
      Provider<KeyValueStorage> keyValueStorageProvider,
      Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider,
      Provider<FileStorage> fileStorageProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<Database> databaseProvider,
      Provider<ReminderManager> reminderManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<UserApi> userApiProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<RemoteFileStorage> remoteFileStorageProvider,
      Provider<AndroidJobManager> androidJobManagerProvider,
      Provider<TrainingRepository> trainingRepositoryProvider,
      Provider<TrainingStepRepository> trainingStepRepositoryProvider,
      Provider<TrainingCategoryRepository> trainingCategoryRepositoryProvider,
      Provider<VersionStorage> versionStorageProvider,
      Provider<Map<Integer, Update>> updateMapProvider,
      Provider<KeyValueStorage> userPreferencesProvider,
      Provider<KeyValueStorage> appPreferencesProvider,
      Provider<KeyValueStorage> sessionPreferencesProvider,
      Provider<KeyValueStorage> cacheStorageProvider,
      Provider<KeyValueStorage> settingsStorageProvider,
      Provider<VersionMapApi> versionMapApiProvider) {
    return new ManagerModule_ProvideBackupManagerFactory(
        module,
        userStorageProvider,
        keyValueStorageProvider,
        keyValueStorageFactoryProvider,
        fileStorageProvider,
        deviceInfoProvider,
        databaseProvider,
        reminderManagerProvider,
        syncManagerProvider,
        userApiProvider,
        userAuthManagerProvider,
        remoteFileStorageProvider,
        androidJobManagerProvider,
        trainingRepositoryProvider,
        trainingStepRepositoryProvider,
        trainingCategoryRepositoryProvider,
        versionStorageProvider,
        updateMapProvider,
        userPreferencesProvider,
        appPreferencesProvider,
        sessionPreferencesProvider,
        cacheStorageProvider,
        settingsStorageProvider,
        versionMapApiProvider);
  }
}
