/*
 * Sets the purchase-manager field of a TrainingActivity. injectMembers asks the provider kept
 * since construction for one value per call and stores it through the static
 * injectPurchaseManager, which also works alone.
 */
package co.sylavik.app.ui.screen.training;

import co.sylavik.app.billing.PurchaseManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainingActivity_MembersInjector implements MembersInjector<TrainingActivity> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  public TrainingActivity_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public void injectMembers(TrainingActivity instance) {
    injectPurchaseManager(instance, purchaseManagerProvider.get());
  }

  public static void injectPurchaseManager(TrainingActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
