/*
 * Sets the presenter, the image loader and the battery-optimization helper on a
 * SettingsGeneralFragment. One provider is stored per field. injectMembers reads each provider
 * once and passes the value to a static setter that writes the fragment's package-visible field,
 * in the order presenter, image loader, battery optimization.
 */
package co.sylavik.app.ui.screen.setting;

import co.sylavik.app.android.BatteryOptimization;
import co.sylavik.shared.mvp.setting.SettingsContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsGeneralFragment_MembersInjector implements MembersInjector<SettingsGeneralFragment> {
  private final Provider<SettingsContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<BatteryOptimization> batteryOptimizationProvider;

  public SettingsGeneralFragment_MembersInjector(Provider<SettingsContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider, Provider<BatteryOptimization> batteryOptimizationProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.batteryOptimizationProvider = batteryOptimizationProvider;
  }

  @Override
  public void injectMembers(SettingsGeneralFragment instance) {
    // The presenter is assigned first, but nothing here uses it before the other two fields are
    // set, so the fragment must not rely on it until injection has finished.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectBatteryOptimization(instance, batteryOptimizationProvider.get());
  }

  public static void injectPresenter(SettingsGeneralFragment instance, SettingsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(SettingsGeneralFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectBatteryOptimization(SettingsGeneralFragment instance, BatteryOptimization batteryOptimization) {
    instance.batteryOptimization = batteryOptimization;
  }
}
