/*
 * Produces the ScreensConfig for the main screen from the current AppCompatActivity, remote config
 * and feature flags through the module's static provideScreensConfig method. ScreensConfig is the
 * type MainScreen.init receives and hands to both its top navigation and its screen switcher when
 * attaching them. The three providers are resolved on every get() call, with no caching.
 */
package co.sylavik.app.ui.screen.main.di;

import android.support.v7.app.AppCompatActivity;
import co.sylavik.app.ui.screen.main.screen.ScreensConfig;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class MainActivityModule_ProvideScreensConfigFactory implements Factory<ScreensConfig> {
  /**
   * The activity comes through a provider, so the config is built from whichever activity instance
   * that binding yields at the time get() runs.
   */
  private final Provider<AppCompatActivity> appCompatActivityProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<Feature> featureProvider;

  public MainActivityModule_ProvideScreensConfigFactory(Provider<AppCompatActivity> appCompatActivityProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<Feature> featureProvider) {
    this.appCompatActivityProvider = appCompatActivityProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public ScreensConfig get() {
    // Arguments are resolved in order: activity, remote config, feature. A null config from the
    // module method turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(MainActivityModule.provideScreensConfig(appCompatActivityProvider.get(), remoteConfigProvider.get(), featureProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static MainActivityModule_ProvideScreensConfigFactory create(Provider<AppCompatActivity> appCompatActivityProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<Feature> featureProvider) {
    return new MainActivityModule_ProvideScreensConfigFactory(appCompatActivityProvider, remoteConfigProvider, featureProvider);
  }
}
