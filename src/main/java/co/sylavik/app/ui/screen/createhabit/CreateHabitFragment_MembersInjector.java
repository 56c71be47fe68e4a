package co.sylavik.app.ui.screen.createhabit;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.mvp.createhabit.CreateHabitContract;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

/**
 * Dagger injection for CreateHabitFragment. Each method assigns one field directly, so picasso,
 * purchaseManager and presenter cannot be private.
 */
public final class CreateHabitFragment_MembersInjector implements MembersInjector<CreateHabitFragment> {
  public static void injectPicasso(CreateHabitFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPurchaseManager(CreateHabitFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectPresenter(CreateHabitFragment instance, CreateHabitContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
