/*
 * Creates an Update from user storage, user auth manager, backup manager and key-value storage
 * factory providers through UpdateModule.createAndroidUpdate21. The four providers are stored once
 * and handed over unresolved on every get, which calls the module method anew each time. Only the
 * module method decides when each dependency is fetched.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate21Factory implements Factory<Update> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<BackupManager> backupManagerProvider;
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;

  /**
   * Only captures the four providers; nothing is resolved, so the order of construction relative
   * to those dependencies does not matter.
   */
  public UpdateModule_CreateAndroidUpdate21Factory(Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<BackupManager> backupManagerProvider, Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider) {
    this.userStorageProvider = userStorageProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
  }

  @Override
  public Update get() {
    // Providers go in the createAndroidUpdate21 parameter order; a null Update is rejected by
    // checkNotNull with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate21(userStorageProvider, userAuthManagerProvider, backupManagerProvider, keyValueStorageFactoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same four providers.
   */
  public static UpdateModule_CreateAndroidUpdate21Factory create(Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<BackupManager> backupManagerProvider, Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider) {
    return new UpdateModule_CreateAndroidUpdate21Factory(userStorageProvider, userAuthManagerProvider, backupManagerProvider, keyValueStorageFactoryProvider);
  }
}
