/*
 * Supplies PremiumManager instances by resolving ten providers and passing their values to
 * ManagerModule.createPremiumManager. One of those values is a BackupManager, the type the sibling
 * backup factory produces, so a get call here also builds that manager's whole dependency set
 * whenever the BackupManager provider is backed by that factory. The static create method fills
 * the private constructor. Each get call resolves every provider again and returns a new manager,
 * with null results rejected.
 */
package co.sylavik.app.manager;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.billing.SphereConfig;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.operation.OperationScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvidePremiumManagerFactory implements Factory<PremiumManager> {
  private final ManagerModule module;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<SphereConfig> sphereConfigProvider;

  private final Provider<UserStorage> userStorageProvider;

  /**
   * The BackupManager is requested on each get call. When this provider is the backup factory,
   * every PremiumManager gets its own newly created BackupManager unless something around that
   * factory shares instances.
   */
  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<OperationScheduler> operationSchedulerProvider;

  private final Provider<Repositories> repositoriesProvider;

  private final Provider<Feature> featureProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Provider for the PricingProvider type nested in PremiumManager. It is resolved with the others
   * and passed as the ninth argument.
   */
  private final Provider<PremiumManager.PricingProvider> pricingProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  /**
   * Only stores the module and ten providers. Their order must match create and the argument order
   * used in get.
   */
  private ManagerModule_ProvidePremiumManagerFactory(
      ManagerModule module,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<SphereConfig> sphereConfigProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<OperationScheduler> operationSchedulerProvider,
      Provider<Repositories> repositoriesProvider,
      Provider<Feature> featureProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<PremiumManager.PricingProvider> pricingProvider,
      Provider<UserAuthManager> userAuthManagerProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
    this.sphereConfigProvider = sphereConfigProvider;
    this.userStorageProvider = userStorageProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.operationSchedulerProvider = operationSchedulerProvider;
    this.repositoriesProvider = repositoriesProvider;
    this.featureProvider = featureProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.pricingProvider = pricingProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  @Override
  public PremiumManager get() {
    // Providers are resolved left to right, from remote config to the auth manager. If the
    // BackupManager provider throws, the later providers are not called and createPremiumManager
    // is not reached. A null PremiumManager makes checkNotNull throw with the message below.
    return Preconditions.checkNotNull(
        ManagerModule.createPremiumManager(
            remoteConfigProvider.get(),
            sphereConfigProvider.get(),
            userStorageProvider.get(),
            backupManagerProvider.get(),
            operationSchedulerProvider.get(),
            repositoriesProvider.get(),
            featureProvider.get(),
            deviceInfoProvider.get(),
            pricingProvider.get(),
            userAuthManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the module and ten providers in constructor order and wraps them without calling any. A
   * null provider is only noticed when get dereferences it.
   */
  public static Factory<PremiumManager> create(
      ManagerModule module,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<SphereConfig> sphereConfigProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<BackupManager> backupManagerProvider,
      Provider<OperationScheduler> operationSchedulerProvider,
      Provider<Repositories> repositoriesProvider,
      Provider<Feature> featureProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<PremiumManager.PricingProvider> pricingProvider,
      Provider<UserAuthManager> userAuthManagerProvider) {
    return new ManagerModule_ProvidePremiumManagerFactory(
        module,
        remoteConfigProvider,
        sphereConfigProvider,
        userStorageProvider,
        backupManagerProvider,
        operationSchedulerProvider,
        repositoriesProvider,
        featureProvider,
        deviceInfoProvider,
        pricingProvider,
        userAuthManagerProvider);
  }
}
