package co.sylavik.app.ui.screen.spherebenefits;

import co.sylavik.shared.billing.PremiumManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SphereBenefitsActivity_MembersInjector implements MembersInjector<SphereBenefitsActivity> {
  private final Provider<PremiumManager> premiumManagerProvider;

  public SphereBenefitsActivity_MembersInjector(Provider<PremiumManager> premiumManagerProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
  }

  @Override
  public void injectMembers(SphereBenefitsActivity instance) {
    injectPremiumManager(instance, premiumManagerProvider.get());
  }

  public static void injectPremiumManager(SphereBenefitsActivity instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }
}
