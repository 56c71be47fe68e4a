/*
 * Dagger injector that sets CreateRitualActivity's purchaseManager field from a provider. The
 * field must be non-private for this direct assignment.
 */
package co.sylavik.app.ui.screen.createritual;

import co.sylavik.app.billing.PurchaseManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateRitualActivity_MembersInjector implements MembersInjector<CreateRitualActivity> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  public CreateRitualActivity_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public void injectMembers(CreateRitualActivity instance) {
    // Takes a value from the provider on each injection; whether that is a shared instance depends
    // on the provider's binding.
    injectPurchaseManager(instance, purchaseManagerProvider.get());
  }

  public static void injectPurchaseManager(CreateRitualActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
