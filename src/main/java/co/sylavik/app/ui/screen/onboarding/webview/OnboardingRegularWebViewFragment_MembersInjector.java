/*
 * Sets the purchaseManager and premiumManager fields of an OnboardingRegularWebViewFragment from
 * two providers. injectMembers asks them in that order, once per call, and the static setters can
 * also fill either field alone. The fields are package-private, so this class must be in the
 * fragment's own package to write them.
 */
package co.sylavik.app.ui.screen.onboarding.webview;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.shared.billing.PremiumManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingRegularWebViewFragment_MembersInjector implements MembersInjector<OnboardingRegularWebViewFragment> {
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<PremiumManager> premiumManagerProvider;

  public OnboardingRegularWebViewFragment_MembersInjector(Provider<PurchaseManager> purchaseManagerProvider, Provider<PremiumManager> premiumManagerProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.premiumManagerProvider = premiumManagerProvider;
  }

  @Override
  public void injectMembers(OnboardingRegularWebViewFragment instance) {
    injectPurchaseManager(instance, purchaseManagerProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
  }

  /**
   * Writes the field directly; no check is made on the value passed.
   */
  public static void injectPurchaseManager(OnboardingRegularWebViewFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }

  public static void injectPremiumManager(OnboardingRegularWebViewFragment instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }
}
