/*
 * A Dagger members injector that fills ten fields of an existing PlayStoreReceiver: user storage,
 * the premium manager, the inventory manager, remote config, Billing, two boolean checks, the auth
 * manager, the function API and the subscription watcher. injectMembers asks every provider once
 * per call and passes each value to its static setter in declaration order. The setters are static
 * so one field can be replaced without a provider.
 */
package co.sylavik.app.android;

import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.billing.PrematurelyCanceledSubscriptionWatcher;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.function.BooleanSupplier;
import org.solovyev.android.checkout.Billing;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayStoreReceiver_MembersInjector implements MembersInjector<PlayStoreReceiver> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<InventoryManager> inventoryManagerProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<Billing> billingProvider;
  /**
   * premiumCheck and subscriptionCheck share the type BooleanSupplier, so only their position in
   * the constructor tells them apart.
   */
  private final Provider<BooleanSupplier> premiumCheckProvider;
  private final Provider<BooleanSupplier> subscriptionCheckProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<FunctionApi> functionApiProvider;
  private final Provider<PrematurelyCanceledSubscriptionWatcher> subscriptionWatcherProvider;

  /**
   * Argument order must match the field order above. Swapping the two BooleanSupplier providers
   * still compiles but exchanges the premium and subscription checks.
   */
  public PlayStoreReceiver_MembersInjector(Provider<UserStorage> userStorageProvider, Provider<PremiumManager> premiumManagerProvider, Provider<InventoryManager> inventoryManagerProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<Billing> billingProvider, Provider<BooleanSupplier> premiumCheckProvider, Provider<BooleanSupplier> subscriptionCheckProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<FunctionApi> functionApiProvider, Provider<PrematurelyCanceledSubscriptionWatcher> subscriptionWatcherProvider) {
    this.userStorageProvider = userStorageProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.billingProvider = billingProvider;
    this.premiumCheckProvider = premiumCheckProvider;
    this.subscriptionCheckProvider = subscriptionCheckProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.functionApiProvider = functionApiProvider;
    this.subscriptionWatcherProvider = subscriptionWatcherProvider;
  }

  @Override
  public void injectMembers(PlayStoreReceiver instance) {
    // Injection runs top to bottom. A provider that throws stops the call and leaves every later
    // field unset.
    injectUserStorage(instance, userStorageProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    // InventoryManager starts Checkout over a Billing in its own constructor, so getting it here
    // may start a Checkout if the provider builds a new one.
    injectInventoryManager(instance, inventoryManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    // Billing is handed over separately from the inventory manager, so the receiver holds both.
    injectBilling(instance, billingProvider.get());
    // Each BooleanSupplier is read from its own provider. The receiver gets the supplier itself
    // and calls it whenever it needs the current answer.
    injectPremiumCheck(instance, premiumCheckProvider.get());
    injectSubscriptionCheck(instance, subscriptionCheckProvider.get());
    injectUserAuthManager(instance, userAuthManagerProvider.get());
    injectFunctionApi(instance, functionApiProvider.get());
    // Set last, after everything else is in place on the receiver.
    injectSubscriptionWatcher(instance, subscriptionWatcherProvider.get());
  }

  /**
   * Direct field writes: nothing is checked, so null is stored as given.
   */
  public static void injectUserStorage(PlayStoreReceiver instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectPremiumManager(PlayStoreReceiver instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectInventoryManager(PlayStoreReceiver instance, InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }

  public static void injectRemoteConfig(PlayStoreReceiver instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectBilling(PlayStoreReceiver instance, Billing billing) {
    instance.billing = billing;
  }

  /**
   * Sets the premium check only; the subscription check has its own setter below, and the two can
   * be set independently.
   */
  public static void injectPremiumCheck(PlayStoreReceiver instance, BooleanSupplier premiumCheck) {
    instance.premiumCheck = premiumCheck;
  }

  public static void injectSubscriptionCheck(PlayStoreReceiver instance, BooleanSupplier subscriptionCheck) {
    instance.subscriptionCheck = subscriptionCheck;
  }

  public static void injectUserAuthManager(PlayStoreReceiver instance, UserAuthManager userAuthManager) {
    instance.userAuthManager = userAuthManager;
  }

  public static void injectFunctionApi(PlayStoreReceiver instance, FunctionApi functionApi) {
    instance.functionApi = functionApi;
  }

  public static void injectSubscriptionWatcher(PlayStoreReceiver instance, PrematurelyCanceledSubscriptionWatcher subscriptionWatcher) {
    instance.subscriptionWatcher = subscriptionWatcher;
  }
}
