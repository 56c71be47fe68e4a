/*
 * Supplies InteractionManager to Dagger by passing a rule engine, interaction storage, an
 * interaction scheduler and a device info provider to RuleEngineModule.createInteractionManager.
 * Unlike the namespace factories, get() resolves every provider eagerly instead of wrapping it in
 * a lazy, so all four dependencies exist before the manager is built. create and the private
 * constructor only hold the providers.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.ruleengine.manager.InteractionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuleEngineModule_ProvideInteractionManagerFactory implements Factory<InteractionManager> {
  private final RuleEngineModule module;

  private final Provider<RuleEngine> ruleEngineProvider;

  private final Provider<InteractionStorage> interactionStorageProvider;

  private final Provider<InteractionScheduler> interactionSchedulerProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

  private RuleEngineModule_ProvideInteractionManagerFactory(RuleEngineModule module, Provider<RuleEngine> ruleEngineProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<InteractionScheduler> interactionSchedulerProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
    this.module = module;
    this.ruleEngineProvider = ruleEngineProvider;
    this.interactionStorageProvider = interactionStorageProvider;
    this.interactionSchedulerProvider = interactionSchedulerProvider;
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
  }

  @Override 
  public final InteractionManager get() {
    // Java evaluates the arguments left to right, so the rule engine is resolved first and device
    // info last. An exception from any provider stops the call before createInteractionManager
    // runs, and a null result throws a NullPointerException.
    return Preconditions.checkNotNull(RuleEngineModule.createInteractionManager(ruleEngineProvider.get(),
        interactionStorageProvider.get(), interactionSchedulerProvider.get(), deviceInfoProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InteractionManager> create(RuleEngineModule module, Provider<RuleEngine> ruleEngineProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<InteractionScheduler> interactionSchedulerProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
    return new RuleEngineModule_ProvideInteractionManagerFactory(module, ruleEngineProvider, interactionStorageProvider, interactionSchedulerProvider, deviceInfoProviderProvider);
  }
}
