/*
 * Supplies PrematurelyCanceledSubscriptionWatcher instances by resolving analytics, user storage,
 * SphereConfig, a DateTimeFactory and an InventoryManager, and passing them to
 * ManagerModule.createPrematurelyCanceledSubscriptionWatcher. create wraps the five providers, and
 * each get call resolves them again and builds a new watcher, rejecting null.
 */
package co.sylavik.app.manager;

import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.billing.PrematurelyCanceledSubscriptionWatcher;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.billing.SphereConfig;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.time.DateTimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvidePrematurelyCanceledSubscriptionWatcherFactory
    implements Factory<PrematurelyCanceledSubscriptionWatcher> {
  private final ManagerModule module;

  private final Provider<AbstractedAnalytics> analyticsProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<SphereConfig> sphereConfigProvider;

  private final Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider;

  /**
   * InventoryManager comes from the app's billing package, like the watcher type itself, while the
   * other dependencies come from shared packages.
   */
  private final Provider<InventoryManager> inventoryManagerProvider;

  /**
   * Stores references only. Construction succeeds even if a dependency could not be produced yet,
   * since no provider is called here.
   */
  private ManagerModule_ProvidePrematurelyCanceledSubscriptionWatcherFactory(
      ManagerModule module,
      Provider<AbstractedAnalytics> analyticsProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<SphereConfig> sphereConfigProvider,
      Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider,
      Provider<InventoryManager> inventoryManagerProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.userStorageProvider = userStorageProvider;
    this.sphereConfigProvider = sphereConfigProvider;
    this.dateTimeFactoryProvider = dateTimeFactoryProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
  }

  @Override
  public PrematurelyCanceledSubscriptionWatcher get() {
    // The five providers are called in the order listed, and a throwing one stops the build before
    // the creation method. A null watcher is turned into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        ManagerModule.createPrematurelyCanceledSubscriptionWatcher(
            analyticsProvider.get(),
            userStorageProvider.get(),
            sphereConfigProvider.get(),
            dateTimeFactoryProvider.get(),
            inventoryManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory from the module and five providers in constructor order without resolving
   * them.
   */
  public static Factory<PrematurelyCanceledSubscriptionWatcher> create(
      ManagerModule module,
      Provider<AbstractedAnalytics> analyticsProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<SphereConfig> sphereConfigProvider,
      Provider<DateTimeProvider.DateTimeFactory> dateTimeFactoryProvider,
      Provider<InventoryManager> inventoryManagerProvider) {
    return new ManagerModule_ProvidePrematurelyCanceledSubscriptionWatcherFactory(
        module,
        analyticsProvider,
        userStorageProvider,
        sphereConfigProvider,
        dateTimeFactoryProvider,
        inventoryManagerProvider);
  }
}
