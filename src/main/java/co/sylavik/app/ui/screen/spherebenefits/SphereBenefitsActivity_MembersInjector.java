/*
 * Injects the PlaceholderFragment nested in SphereBenefitsActivity, not the activity itself.
 * injectMembers takes one PremiumManager from the provider, and the static injectPremiumManager
 * stores it in the fragment's package-visible field, which onViewCreated later reads.
 */
package co.sylavik.app.ui.screen.spherebenefits;

import co.sylavik.shared.billing.PremiumManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SphereBenefitsActivity_MembersInjector implements MembersInjector<SphereBenefitsActivity.PlaceholderFragment> {
  private final Provider<PremiumManager> premiumManagerProvider;

  public SphereBenefitsActivity_MembersInjector(Provider<PremiumManager> premiumManagerProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
  }

  @Override
  public void injectMembers(SphereBenefitsActivity.PlaceholderFragment instance) {
    injectPremiumManager(instance, premiumManagerProvider.get());
  }

  public static void injectPremiumManager(SphereBenefitsActivity.PlaceholderFragment instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }
}
