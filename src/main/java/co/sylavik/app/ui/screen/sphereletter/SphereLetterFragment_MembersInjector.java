/*
 * Fills the seven dependency fields of a SphereLetterFragment, the fragment that
 * SphereBenefitsActivity's placeholder adds to show a premium letter. Every provider is kept from
 * the constructor, whose parameter order matches the order injectMembers uses. Each injectMembers
 * call pulls one value from every provider and writes it into the fragment's package-visible field
 * through the static inject method of the same name. The static methods can also be called one by
 * one, for example to set a single dependency on a fragment built by hand. No value is checked, so
 * a null from a provider becomes a null field.
 */
package co.sylavik.app.ui.screen.sphereletter;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.store.Store;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SphereLetterFragment_MembersInjector implements MembersInjector<SphereLetterFragment> {
  /**
   * There is one Provider per field, held for the injector's whole life. Calling get() is left to
   * each injectMembers call rather than done at construction.
   */
  private final Provider<Store> storeProvider;
  private final Provider<FileStorage> fileStorageProvider;
  private final Provider<ShareManager> shareManagerProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;

  public SphereLetterFragment_MembersInjector(Provider<Store> storeProvider, Provider<FileStorage> fileStorageProvider, Provider<ShareManager> shareManagerProvider, Provider<PremiumManager> premiumManagerProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<RemoteConfig> remoteConfigProvider) {
    this.storeProvider = storeProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public void injectMembers(SphereLetterFragment instance) {
    // Fields are set in this order: store, file storage, share manager, premium manager, auth
    // manager, purchase manager, remote config. If one provider's get() throws, every field after
    // it stays unset.
    injectStore(instance, storeProvider.get());
    injectFileStorage(instance, fileStorageProvider.get());
    injectShareManager(instance, shareManagerProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectUserAuthManager(instance, userAuthManagerProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectStore(SphereLetterFragment instance, Store store) {
    instance.store = store;
  }

  public static void injectFileStorage(SphereLetterFragment instance, FileStorage fileStorage) {
    instance.fileStorage = fileStorage;
  }

  public static void injectShareManager(SphereLetterFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }

  public static void injectPremiumManager(SphereLetterFragment instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectUserAuthManager(SphereLetterFragment instance, UserAuthManager userAuthManager) {
    instance.userAuthManager = userAuthManager;
  }

  public static void injectPurchaseManager(SphereLetterFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectRemoteConfig(SphereLetterFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
