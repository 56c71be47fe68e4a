/*
 * Dagger factory for the PremiumManager.PricingProvider exposed by an AppModule instance, and
 * every get() calls module.getPricingProvider() again.
 */
package co.sylavik.app;

import co.sylavik.shared.billing.PremiumManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class AppModule_GetPricingProviderFactory implements Factory<PremiumManager.PricingProvider> {
  private final AppModule module;

  public AppModule_GetPricingProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PremiumManager.PricingProvider get() {
    // Null from the module is rejected with NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.getPricingProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, bound to the same module.
   */
  public static AppModule_GetPricingProviderFactory create(AppModule module) {
    return new AppModule_GetPricingProviderFactory(module);
  }
}
