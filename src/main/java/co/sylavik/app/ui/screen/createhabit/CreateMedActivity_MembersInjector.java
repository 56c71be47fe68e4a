/*
 * Assigns CreateMedActivity's purchaseManager from a provider: injectMembers gets one instance per
 * call and passes it to the static setter, which writes the package-private field directly.
 */
package co.sylavik.app.ui.screen.createhabit;

import co.sylavik.app.billing.PurchaseManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateMedActivity_MembersInjector implements MembersInjector<CreateMedActivity> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  public CreateMedActivity_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public void injectMembers(CreateMedActivity instance) {
    injectPurchaseManager(instance, purchaseManagerProvider.get());
  }

  public static void injectPurchaseManager(CreateMedActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
