/*
 * Fills the three injected fields of a BottomBarTopBaseNavigation: user storage, feature flags and
 * the premium manager. injectMembers takes one instance from each provider and assigns it through
 * the matching static setter. The fields are written directly, so they must be reachable from this
 * package.
 */
package co.sylavik.app.ui.screen.main.screen.bottomnavigation;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.UserStorage;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BottomBarTopBaseNavigation_MembersInjector implements MembersInjector<BottomBarTopBaseNavigation> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<PremiumManager> premiumManagerProvider;

  public BottomBarTopBaseNavigation_MembersInjector(Provider<UserStorage> userStorageProvider, Provider<Feature> featureProvider, Provider<PremiumManager> premiumManagerProvider) {
    this.userStorageProvider = userStorageProvider;
    this.featureProvider = featureProvider;
    this.premiumManagerProvider = premiumManagerProvider;
  }

  @Override
  public void injectMembers(BottomBarTopBaseNavigation instance) {
    // The fields are set in the order listed, each from its own provider's get().
    injectUserStorage(instance, userStorageProvider.get());
    injectFeature(instance, featureProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
  }

  public static void injectUserStorage(BottomBarTopBaseNavigation instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectFeature(BottomBarTopBaseNavigation instance, Feature feature) {
    instance.feature = feature;
  }

  public static void injectPremiumManager(BottomBarTopBaseNavigation instance, PremiumManager premiumManager) {
    instance.premiumManager = premiumManager;
  }
}
