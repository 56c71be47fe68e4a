/*
 * Gives a SphereLetterActivity its auth manager, purchase manager and analytics. The providers
 * arrive in the constructor and are kept. Each injectMembers call takes one value from each
 * provider and passes it to the static inject method that assigns the matching package-visible
 * field. Those static methods can also set one field on their own, and no value is checked.
 */
package co.sylavik.app.ui.screen.sphereletter;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SphereLetterActivity_MembersInjector implements MembersInjector<SphereLetterActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<AbstractedAnalytics> analyticsProvider;

  public SphereLetterActivity_MembersInjector(Provider<UserAuthManager> userAuthManagerProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<AbstractedAnalytics> analyticsProvider) {
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(SphereLetterActivity instance) {
    injectUserAuthManager(instance, userAuthManagerProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    // The order is auth manager, purchase manager, analytics, with one get() per provider per
    // call. If a provider throws, the fields after it stay unset.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectUserAuthManager(SphereLetterActivity instance, UserAuthManager userAuthManager) {
    instance.userAuthManager = userAuthManager;
  }

  public static void injectPurchaseManager(SphereLetterActivity instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectAnalytics(SphereLetterActivity instance, AbstractedAnalytics analytics) {
    instance.analytics = analytics;
  }
}
