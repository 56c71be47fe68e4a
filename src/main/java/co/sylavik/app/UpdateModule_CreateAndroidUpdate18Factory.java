/*
 * Yields an Update by giving user storage, user auth manager and backup manager providers to
 * UpdateModule.createAndroidUpdate18. Providers go through unresolved, and each get call
 * re-invokes the module method with no caching. A null return is rejected with a
 * NullPointerException.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate18Factory implements Factory<Update> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<BackupManager> backupManagerProvider;

  /**
   * Assignment only; none of the three providers is called, so construction cannot fail on a
   * missing dependency.
   */
  public UpdateModule_CreateAndroidUpdate18Factory(Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<BackupManager> backupManagerProvider) {
    this.userStorageProvider = userStorageProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public Update get() {
    // The three providers must stay in this order to line up with the createAndroidUpdate18
    // parameters, and checkNotNull blocks a null result.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate18(userStorageProvider, userAuthManagerProvider, backupManagerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate18Factory create(Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<BackupManager> backupManagerProvider) {
    return new UpdateModule_CreateAndroidUpdate18Factory(userStorageProvider, userAuthManagerProvider, backupManagerProvider);
  }
}
