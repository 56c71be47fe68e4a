/*
 * Dagger members injector that sets CreateHabitActivity's purchaseManager field from a provider.
 * The activity's setupActivityComponent triggers it through the component's inject call.
 */
package co.sylavik.app.ui.screen.createhabit;

import co.sylavik.app.billing.PurchaseManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateHabitActivity_MembersInjector implements MembersInjector<CreateHabitActivity> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  public CreateHabitActivity_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public void injectMembers(CreateHabitActivity instance) {
    // One provider lookup per injection, assigned straight to the package-visible field.
    injectPurchaseManager(instance, purchaseManagerProvider.get());
  }

  public static void injectPurchaseManager(CreateHabitActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
