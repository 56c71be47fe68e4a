/*
 * Fills the seven injected fields of an InterstitialLifeSumFragment: user and UI storage, Picasso,
 * the purchase and premium managers, the Lottie loader and the store. The constructor only keeps
 * one Provider per field. injectMembers asks each Provider for a value and hands it to the
 * matching static setter, which writes straight into the fragment's field. Any static setter can
 * also be called alone to set that one field without touching the others.
 */
package co.sylavik.app.ui.screen.interstitial;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.ui.util.lottie.LottieLoader;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.store.Store;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InterstitialLifeSumFragment_MembersInjector implements MembersInjector<InterstitialLifeSumFragment> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<LottieLoader> lottieLoaderProvider;
  private final Provider<Store> storeProvider;

  /**
   * The Providers are only stored here; none is asked for a value until injectMembers runs, so
   * building this injector resolves no dependency.
   */
  public InterstitialLifeSumFragment_MembersInjector(Provider<UserStorage> userStorageProvider, Provider<UiStorage> uiStorageProvider, Provider<Picasso> picassoProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<PremiumManager> premiumManagerProvider, Provider<LottieLoader> lottieLoaderProvider, Provider<Store> storeProvider) {
    this.userStorageProvider = userStorageProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.picassoProvider = picassoProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.lottieLoaderProvider = lottieLoaderProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public void injectMembers(InterstitialLifeSumFragment instance) {
    // Values are fetched and assigned one at a time in this order; if a Provider's get throws, the
    // fields after it keep whatever they held before.
    injectUserStorage(instance, userStorageProvider.get());
    injectUiStorage(instance, uiStorageProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectLottieLoader(instance, lottieLoaderProvider.get());
    injectStore(instance, storeProvider.get());
  }

  /**
   * Each static setter assigns without checks: a null value is stored as null, and a null instance
   * throws NullPointerException.
   */
  public static void injectUserStorage(InterstitialLifeSumFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectUiStorage(InterstitialLifeSumFragment instance, UiStorage uiStorage) {
    instance.uiStorage = uiStorage;
  }

  public static void injectPicasso(InterstitialLifeSumFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPurchaseManager(InterstitialLifeSumFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectPremiumManager(InterstitialLifeSumFragment instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectLottieLoader(InterstitialLifeSumFragment instance, LottieLoader lottieLoader) {
    instance.lottieLoader = lottieLoader;
  }

  public static void injectStore(InterstitialLifeSumFragment instance, Store store) {
    instance.store = store;
  }
}
