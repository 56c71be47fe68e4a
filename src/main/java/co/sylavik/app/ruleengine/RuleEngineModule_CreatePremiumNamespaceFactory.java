/*
 * Supplies the PremiumNamespace to a Dagger graph from RuleEngineModule.createPremiumNamespace.
 * The user storage and the SphereConfig both go in as DoubleCheck.lazy wrappers, so building the
 * namespace fetches neither.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.billing.SphereConfig;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.ruleengine.namespaces.PremiumNamespace;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreatePremiumNamespaceFactory implements Factory<PremiumNamespace> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<SphereConfig> sphereConfigProvider;

  public RuleEngineModule_CreatePremiumNamespaceFactory(Provider<UserStorage> userStorageProvider, Provider<SphereConfig> sphereConfigProvider) {
    this.userStorageProvider = userStorageProvider;
    this.sphereConfigProvider = sphereConfigProvider;
  }

  @Override
  public PremiumNamespace get() {
    // Each Lazy calls its provider on its first read and reuses that value afterwards. The two
    // Lazy wrappers are independent, so reading one does not fetch the other. A null namespace
    // throws NullPointerException.
    return Preconditions.checkNotNull(RuleEngineModule.createPremiumNamespace(DoubleCheck.lazy(userStorageProvider), DoubleCheck.lazy(sphereConfigProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreatePremiumNamespaceFactory create(Provider<UserStorage> userStorageProvider, Provider<SphereConfig> sphereConfigProvider) {
    return new RuleEngineModule_CreatePremiumNamespaceFactory(userStorageProvider, sphereConfigProvider);
  }
}
