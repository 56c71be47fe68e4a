/*
 * Dagger members injector that fills CreateHabitFragment's image loader, purchase manager and
 * presenter from providers. The presenter set here is the one the activity's Done handler calls as
 * fragment.presenter to save the habit.
 */
package co.sylavik.app.ui.screen.createhabit;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.mvp.createhabit.CreateHabitContract;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateHabitFragment_MembersInjector implements MembersInjector<CreateHabitFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<CreateHabitContract.Presenter> presenterProvider;

  public CreateHabitFragment_MembersInjector(Provider<Picasso> picassoProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<CreateHabitContract.Presenter> presenterProvider) {
    this.picassoProvider = picassoProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateHabitFragment instance) {
    // Each provider is queried once per call, in declaration order; the fields need package
    // visibility for these direct assignments.
    injectPicasso(instance, picassoProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static setters let tests or other injectors set one field at a time.
   */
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
