/*
 * Sets the single purchase-manager field of a SkillTrackListActivity. injectMembers takes one
 * value from the provider held since construction and hands it to the static
 * injectPurchaseManager, which callers may also use directly.
 */
package co.sylavik.app.ui.screen.skilltracklist;

import co.sylavik.app.billing.PurchaseManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SkillTrackListActivity_MembersInjector implements MembersInjector<SkillTrackListActivity> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  public SkillTrackListActivity_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public void injectMembers(SkillTrackListActivity instance) {
    injectPurchaseManager(instance, purchaseManagerProvider.get());
  }

  public static void injectPurchaseManager(SkillTrackListActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
