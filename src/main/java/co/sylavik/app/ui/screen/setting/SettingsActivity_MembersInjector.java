/*
 * Injects four dependencies into a SettingsActivity: an image loader, the purchase manager, user
 * storage and the premium manager. One Provider is stored per dependency. injectMembers pulls a
 * value from each provider and assigns it through a static setter, in declaration order. Because
 * the setters write the activity's fields directly, those fields must not be private and the
 * activity must stay in this package.
 */
package co.sylavik.app.ui.screen.setting;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.kvstorage.UserStorage;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<PremiumManager> premiumManagerProvider;

  /**
   * Each constructor argument binds to the field with the same name; all four types differ, so
   * passing them in the wrong order will not compile.
   */
  public SettingsActivity_MembersInjector(Provider<Picasso> picassoProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<UserStorage> userStorageProvider, Provider<PremiumManager> premiumManagerProvider) {
    this.picassoProvider = picassoProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.premiumManagerProvider = premiumManagerProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The values are taken from the providers at injection time, not when the injector is built,
    // so each inject call can receive whatever its provider returns at that moment.
    injectPicasso(instance, picassoProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
  }

  /**
   * Each static setter assigns one field directly and can be used on its own, for example to put a
   * test double into one field.
   */
  public static void injectPicasso(SettingsActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPurchaseManager(SettingsActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectUserStorage(SettingsActivity instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPremiumManager(SettingsActivity instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }
}
