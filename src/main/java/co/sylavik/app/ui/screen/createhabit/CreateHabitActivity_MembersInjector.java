package co.sylavik.app.ui.screen.createhabit;

import co.sylavik.app.billing.PurchaseManager;

import dagger.MembersInjector;

/**
 * Dagger injection for CreateHabitActivity. It sets purchaseManager directly, so that field cannot
 * be private.
 */
public final class CreateHabitActivity_MembersInjector implements MembersInjector<CreateHabitActivity> {
  public static void injectPurchaseManager(CreateHabitActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
