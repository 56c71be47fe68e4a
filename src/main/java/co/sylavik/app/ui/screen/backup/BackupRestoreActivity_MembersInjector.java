/*
 * Sets the three injected fields of a BackupRestoreActivity. The Providers given to the
 * constructor are read in injectMembers, and each value is passed to a static setter that assigns
 * the activity's field directly.
 */
package co.sylavik.app.ui.screen.backup;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BackupRestoreActivity_MembersInjector implements MembersInjector<BackupRestoreActivity> {
  private final Provider<BackupManager> backupManagerProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<UserStorage> userStorageProvider;

  public BackupRestoreActivity_MembersInjector(Provider<BackupManager> backupManagerProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<UserStorage> userStorageProvider) {
    this.backupManagerProvider = backupManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(BackupRestoreActivity instance) {
    // Each Provider's get() is called at this point, in field order, so a failure in a later get()
    // leaves the earlier fields already set.
    injectBackupManager(instance, backupManagerProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  /**
   * Usable on its own to set just this field, with no Provider involved.
   */
  public static void injectBackupManager(BackupRestoreActivity instance, BackupManager backupManager) {
    instance.backupManager = backupManager;
  }

  public static void injectPurchaseManager(BackupRestoreActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectUserStorage(BackupRestoreActivity instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
