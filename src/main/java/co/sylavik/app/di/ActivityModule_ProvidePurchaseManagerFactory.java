/*
 * Assembles a PurchaseManager from ten dependencies by calling
 * ActivityModule.providePurchaseManager. The dependencies are the billing object, the premium and
 * inventory managers, remote config, user storage, two boolean switches, the auth manager, the
 * function API and the prematurely-canceled-subscription watcher. The factory only stores
 * providers; get resolves them in order and passes them through.
 */
package co.sylavik.app.di;

import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.billing.PrematurelyCanceledSubscriptionWatcher;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.function.BooleanSupplier;
import org.solovyev.android.checkout.Billing;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ActivityModule_ProvidePurchaseManagerFactory implements Factory<PurchaseManager> {
  private final Provider<Billing> billingProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<InventoryManager> inventoryManagerProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<UserStorage> userStorageProvider;
  /**
   * Two providers share the BooleanSupplier type, so only their position tells subscribe from
   * restore; swapping them in a constructor or create call would still compile and invert the two
   * switches.
   */
  private final Provider<BooleanSupplier> subscribeEnabledProvider;
  private final Provider<BooleanSupplier> restoreEnabledProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<FunctionApi> functionApiProvider;
  private final Provider<PrematurelyCanceledSubscriptionWatcher> prematurelyCanceledSubscriptionWatcherProvider;

  public ActivityModule_ProvidePurchaseManagerFactory(Provider<Billing> billingProvider, Provider<PremiumManager> premiumManagerProvider, Provider<InventoryManager> inventoryManagerProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<UserStorage> userStorageProvider, Provider<BooleanSupplier> subscribeEnabledProvider, Provider<BooleanSupplier> restoreEnabledProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<FunctionApi> functionApiProvider, Provider<PrematurelyCanceledSubscriptionWatcher> prematurelyCanceledSubscriptionWatcherProvider) {
    this.billingProvider = billingProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.userStorageProvider = userStorageProvider;
    this.subscribeEnabledProvider = subscribeEnabledProvider;
    this.restoreEnabledProvider = restoreEnabledProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.functionApiProvider = functionApiProvider;
    this.prematurelyCanceledSubscriptionWatcherProvider = prematurelyCanceledSubscriptionWatcherProvider;
  }

  /**
   * Resolution follows the field order above, which is the order providePurchaseManager receives;
   * a null result raises a NullPointerException with the message below.
   */
  @Override
  public PurchaseManager get() {
    return Preconditions.checkNotNull(ActivityModule.providePurchaseManager(billingProvider.get(), premiumManagerProvider.get(), inventoryManagerProvider.get(), remoteConfigProvider.get(), userStorageProvider.get(), subscribeEnabledProvider.get(), restoreEnabledProvider.get(), userAuthManagerProvider.get(), functionApiProvider.get(), prematurelyCanceledSubscriptionWatcherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same ten providers in the same order as the constructor, with the two
   * BooleanSupplier slots sixth and seventh.
   */
  public static ActivityModule_ProvidePurchaseManagerFactory create(Provider<Billing> billingProvider, Provider<PremiumManager> premiumManagerProvider, Provider<InventoryManager> inventoryManagerProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<UserStorage> userStorageProvider, Provider<BooleanSupplier> subscribeEnabledProvider, Provider<BooleanSupplier> restoreEnabledProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<FunctionApi> functionApiProvider, Provider<PrematurelyCanceledSubscriptionWatcher> prematurelyCanceledSubscriptionWatcherProvider) {
    return new ActivityModule_ProvidePurchaseManagerFactory(billingProvider, premiumManagerProvider, inventoryManagerProvider, remoteConfigProvider, userStorageProvider, subscribeEnabledProvider, restoreEnabledProvider, userAuthManagerProvider, functionApiProvider, prematurelyCanceledSubscriptionWatcherProvider);
  }
}
