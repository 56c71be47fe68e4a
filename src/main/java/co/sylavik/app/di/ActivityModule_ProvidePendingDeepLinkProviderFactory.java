/*
 * Builds the PendingDeepLinkProvider for an activity by passing that activity and the
 * ReferrerController to ActivityModule.providePendingDeepLinkProvider; both are taken from their
 * providers only when get runs.
 */
package co.sylavik.app.di;

import android.support.v7.app.AppCompatActivity;
import co.sylavik.app.deeplink.PendingDeepLinkProvider;
import co.sylavik.shared.referrer.ReferrerController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ActivityModule_ProvidePendingDeepLinkProviderFactory implements Factory<PendingDeepLinkProvider> {
  private final Provider<AppCompatActivity> activityProvider;
  private final Provider<ReferrerController> referrerControllerProvider;

  public ActivityModule_ProvidePendingDeepLinkProviderFactory(Provider<AppCompatActivity> activityProvider, Provider<ReferrerController> referrerControllerProvider) {
    this.activityProvider = activityProvider;
    this.referrerControllerProvider = referrerControllerProvider;
  }

  /**
   * Each call queries both providers and the module method again, so the result uses whichever
   * activity the activity provider yields at that moment; a null return ends in a
   * NullPointerException.
   */
  @Override
  public PendingDeepLinkProvider get() {
    return Preconditions.checkNotNull(ActivityModule.providePendingDeepLinkProvider(activityProvider.get(), referrerControllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityModule_ProvidePendingDeepLinkProviderFactory create(Provider<AppCompatActivity> activityProvider, Provider<ReferrerController> referrerControllerProvider) {
    return new ActivityModule_ProvidePendingDeepLinkProviderFactory(activityProvider, referrerControllerProvider);
  }
}
