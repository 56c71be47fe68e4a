package co.sylavik.app.ui.screen.createhabit;

import co.sylavik.app.billing.PurchaseManager;

import dagger.MembersInjector;

public final class CreateMedActivity_MembersInjector implements MembersInjector<CreateMedActivity> {

  /**
   * Assigns the field directly, so purchaseManager must not become private.
   */
  public static void injectPurchaseManager(CreateMedActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
