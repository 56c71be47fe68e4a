/*
 * Supplies the DeviceNamespace to a Dagger graph from RuleEngineModule.createDeviceNamespace. The
 * device info provider goes in as a DoubleCheck.lazy wrapper, so it is fetched only when that Lazy
 * is first read, and at most once for each namespace built.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.ruleengine.namespaces.DeviceNamespace;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateDeviceNamespaceFactory implements Factory<DeviceNamespace> {
  private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

  public RuleEngineModule_CreateDeviceNamespaceFactory(Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
  }

  @Override
  public DeviceNamespace get() {
    // A null namespace from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(RuleEngineModule.createDeviceNamespace(DoubleCheck.lazy(deviceInfoProviderProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateDeviceNamespaceFactory create(Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
    return new RuleEngineModule_CreateDeviceNamespaceFactory(deviceInfoProviderProvider);
  }
}
