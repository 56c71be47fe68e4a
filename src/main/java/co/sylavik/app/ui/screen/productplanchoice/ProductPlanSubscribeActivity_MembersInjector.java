/*
 * Fills the one purchaseManager field of a ProductPlanSubscribeActivity. injectMembers asks the
 * provider for a value on each call and assigns it through the static setter, which can also be
 * called directly.
 */
package co.sylavik.app.ui.screen.productplanchoice;

import co.sylavik.app.billing.PurchaseManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProductPlanSubscribeActivity_MembersInjector implements MembersInjector<ProductPlanSubscribeActivity> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  public ProductPlanSubscribeActivity_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public void injectMembers(ProductPlanSubscribeActivity instance) {
    injectPurchaseManager(instance, purchaseManagerProvider.get());
  }

  public static void injectPurchaseManager(ProductPlanSubscribeActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
