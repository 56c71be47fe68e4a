/*
 * Fills the six injected fields of a LoginActivity: the user API, user storage, the purchase
 * manager, the backup manager, the auth manager and Picasso. The constructor stores one Provider
 * per field. injectMembers takes a value from each in turn and passes it to the matching static
 * setter, which writes the activity's field directly. The setters can also be used one at a time.
 */
package co.sylavik.app.ui.screen.login;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<UserApi> userApiProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<BackupManager> backupManagerProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<Picasso> picassoProvider;

  /**
   * Only stores the Providers; no dependency is created or looked up until injectMembers runs.
   */
  public LoginActivity_MembersInjector(Provider<UserApi> userApiProvider, Provider<UserStorage> userStorageProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<BackupManager> backupManagerProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<Picasso> picassoProvider) {
    this.userApiProvider = userApiProvider;
    this.userStorageProvider = userStorageProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each Provider is asked for a value right before its field is set. If one throws, the fields
    // after it stay as they were.
    injectUserApi(instance, userApiProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectBackupManager(instance, backupManagerProvider.get());
    injectUserAuthManager(instance, userAuthManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * The static setters check nothing: null values are stored, and a null instance throws
   * NullPointerException.
   */
  public static void injectUserApi(LoginActivity instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectUserStorage(LoginActivity instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPurchaseManager(LoginActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectBackupManager(LoginActivity instance, BackupManager backupManager) {
    instance.backupManager = backupManager;
  }

  public static void injectUserAuthManager(LoginActivity instance, UserAuthManager userAuthManager) {
    instance.userAuthManager = userAuthManager;
  }

  public static void injectPicasso(LoginActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
