/*
 * Injects a SettingsSphereContract presenter, the purchase manager and user storage into a
 * SettingsSphereFragment. The constructor keeps one provider per dependency. injectMembers calls
 * each provider's get() and assigns the result through a matching static setter, presenter first.
 * The setters assign fields directly, so the fragment's fields must stay accessible from this
 * package.
 */
package co.sylavik.app.ui.screen.setting;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.setting.SettingsSphereContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsSphereFragment_MembersInjector implements MembersInjector<SettingsSphereFragment> {
  private final Provider<SettingsSphereContract.Presenter> presenterProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<UserStorage> userStorageProvider;

  public SettingsSphereFragment_MembersInjector(Provider<SettingsSphereContract.Presenter> presenterProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<UserStorage> userStorageProvider) {
    this.presenterProvider = presenterProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(SettingsSphereFragment instance) {
    // Any provider that fails during get() stops injection at that point, and the fields after it
    // stay unset.
    injectPresenter(instance, presenterProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  public static void injectPresenter(SettingsSphereFragment instance, SettingsSphereContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPurchaseManager(SettingsSphereFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectUserStorage(SettingsSphereFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
