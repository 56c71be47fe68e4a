/*
 * Fills CreateMedFragment's picasso, purchaseManager and presenter fields from three providers. On
 * each call injectMembers gets one instance from each provider, in the order picasso,
 * purchaseManager, presenter, and writes them through the static setters. Those setters assign the
 * package-private fields directly and can also be called alone to set a single field.
 */
package co.sylavik.app.ui.screen.createhabit;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.mvp.createhabit.CreateMedContract;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateMedFragment_MembersInjector implements MembersInjector<CreateMedFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  /**
   * Supplies the presenter that CreateMedActivity calls to save the habit when done is pressed.
   */
  private final Provider<CreateMedContract.Presenter> presenterProvider;

  public CreateMedFragment_MembersInjector(Provider<Picasso> picassoProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<CreateMedContract.Presenter> presenterProvider) {
    this.picassoProvider = picassoProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateMedFragment instance) {
    injectPicasso(instance, picassoProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }


  public static void injectPicasso(CreateMedFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPurchaseManager(CreateMedFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectPresenter(CreateMedFragment instance, CreateMedContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
