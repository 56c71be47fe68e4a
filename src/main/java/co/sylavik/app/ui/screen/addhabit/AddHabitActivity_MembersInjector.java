/*
 * Assigns the add-habit activity's presenter, image loader, purchase manager and onboarding
 * manager. The constructor keeps one provider per field. injectMembers pulls one value from each
 * provider at call time, in that fixed order, and passes it to a static method that only assigns
 * the field. Those static methods can also be called on their own to set one field from an object
 * the caller already has.
 */
package co.sylavik.app.ui.screen.addhabit;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.shared.mvp.addhabit.AddHabitContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddHabitActivity_MembersInjector implements MembersInjector<AddHabitActivity> {
  private final Provider<AddHabitContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public AddHabitActivity_MembersInjector(Provider<AddHabitContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public void injectMembers(AddHabitActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    // Each get runs at injection time, so if a provider returns different objects over time, each
    // activity receives the one current when it is injected.
    injectOnboardingManager(instance, onboardingManagerProvider.get());
  }

  public static void injectPresenter(AddHabitActivity instance, AddHabitContract.Presenter presenter) {
    // A plain assignment with no null check, so a null argument leaves the field null.
    instance.presenter = presenter;
  }

  public static void injectPicasso(AddHabitActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPurchaseManager(AddHabitActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectOnboardingManager(AddHabitActivity instance, OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }
}
