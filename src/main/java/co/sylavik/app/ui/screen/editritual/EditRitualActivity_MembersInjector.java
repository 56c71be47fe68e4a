/*
 * Sets the four injectable fields of an EditRitualActivity from Dagger providers: purchases, UI
 * storage, the image loader and battery optimization. The constructor stores the providers.
 * injectMembers fetches one value from each on every call and hands it to the matching static
 * setter. Those setters can also be used alone to assign a single field.
 */
package co.sylavik.app.ui.screen.editritual;

import co.sylavik.app.android.BatteryOptimization;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.kvstorage.UiStorage;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditRitualActivity_MembersInjector implements MembersInjector<EditRitualActivity> {
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<BatteryOptimization> batteryOptimizationProvider;

  public EditRitualActivity_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider, Provider<UiStorage> uiStorageProvider, Provider<Picasso> picassoProvider, Provider<BatteryOptimization> batteryOptimizationProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.picassoProvider = picassoProvider;
    this.batteryOptimizationProvider = batteryOptimizationProvider;
  }

  /**
   * The order is purchase manager, UI storage, Picasso, then battery optimization. If a provider
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(EditRitualActivity instance) {
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectUiStorage(instance, uiStorageProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectBatteryOptimization(instance, batteryOptimizationProvider.get());
  }

  /**
   * The static setters assign the activity's fields directly, so those fields cannot be private.
   */
  public static void injectPurchaseManager(EditRitualActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectUiStorage(EditRitualActivity instance, UiStorage uiStorage) {
    instance.uiStorage = uiStorage;
  }

  public static void injectPicasso(EditRitualActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectBatteryOptimization(EditRitualActivity instance, BatteryOptimization batteryOptimization) {
    instance.batteryOptimization = batteryOptimization;
  }
}
