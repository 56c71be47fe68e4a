/*
 * Injects the purchase manager and the SkillTrackContract presenter into a SkillTrackActivity.
 * Each provider is read once per injectMembers call, and its value is assigned through a static
 * setter that writes straight into the activity's package-visible field.
 */
package co.sylavik.app.ui.screen.skilltrack;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.mvp.skilltrack.SkillTrackContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SkillTrackActivity_MembersInjector implements MembersInjector<SkillTrackActivity> {
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<SkillTrackContract.Presenter> presenterProvider;

  public SkillTrackActivity_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider, Provider<SkillTrackContract.Presenter> presenterProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SkillTrackActivity instance) {
    // The purchase manager is assigned before the presenter, so by the time the presenter field is
    // set, the purchase manager field is already filled.
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPurchaseManager(SkillTrackActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectPresenter(SkillTrackActivity instance, SkillTrackContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
