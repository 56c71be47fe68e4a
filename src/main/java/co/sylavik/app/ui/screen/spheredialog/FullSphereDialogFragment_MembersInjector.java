/*
 * Supplies a FullSphereDialogFragment with its presenter, premium manager and inventory manager
 * for Dagger's MembersInjector. The three providers are kept from construction. injectMembers asks
 * each one for a value once per call and stores it through the static inject method of the same
 * name. That method writes the fragment's package-visible field and can also be used alone. Values
 * are not checked for null.
 */
package co.sylavik.app.ui.screen.spheredialog;

import co.sylavik.app.billing.InventoryManager;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.mvp.spheredialog.FullSphereDialogContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FullSphereDialogFragment_MembersInjector implements MembersInjector<FullSphereDialogFragment> {
  private final Provider<FullSphereDialogContract.Presenter> presenterProvider;
  private final Provider<PremiumManager> premiumManagerProvider;
  private final Provider<InventoryManager> inventoryManagerProvider;

  public FullSphereDialogFragment_MembersInjector(Provider<FullSphereDialogContract.Presenter> presenterProvider, Provider<PremiumManager> premiumManagerProvider, Provider<InventoryManager> inventoryManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.inventoryManagerProvider = inventoryManagerProvider;
  }

  @Override
  public void injectMembers(FullSphereDialogFragment instance) {
    // The presenter is set first, then the premium and inventory managers. Each get() runs afresh
    // on every injectMembers call.
    injectPresenter(instance, presenterProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectInventoryManager(instance, inventoryManagerProvider.get());
  }

  public static void injectPresenter(FullSphereDialogFragment instance, FullSphereDialogContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPremiumManager(FullSphereDialogFragment instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectInventoryManager(FullSphereDialogFragment instance, InventoryManager inventoryManager) {
    instance.inventoryManager = inventoryManager;
  }
}
