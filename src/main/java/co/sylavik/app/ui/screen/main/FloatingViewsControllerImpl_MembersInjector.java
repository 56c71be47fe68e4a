/*
 * Fills the four injected fields of a FloatingViewsControllerImpl: the feature config, a stored
 * ritual-bubble flag, the onboarding manager and the presenter. injectMembers fetches each value
 * and passes it to a static setter that assigns the field directly. The onboarding manager is the
 * one field given as a Lazy rather than a finished value.
 */
package co.sylavik.app.ui.screen.main;

import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.mvp.main.floatingviews.FloatingViewsContract;
import dagger.Lazy;
import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class FloatingViewsControllerImpl_MembersInjector implements MembersInjector<FloatingViewsControllerImpl> {
  private final Provider<Feature> featureProvider;
  private final Provider<StorableBoolean> ritualBubbleShownProvider;
  private final Provider<OnboardingManager> onboardingManagerProvider;
  private final Provider<FloatingViewsContract.Presenter> presenterProvider;

  /**
   * Providers are kept as given; none is called here.
   */
  public FloatingViewsControllerImpl_MembersInjector(Provider<Feature> featureProvider, Provider<StorableBoolean> ritualBubbleShownProvider, Provider<OnboardingManager> onboardingManagerProvider, Provider<FloatingViewsContract.Presenter> presenterProvider) {
    this.featureProvider = featureProvider;
    this.ritualBubbleShownProvider = ritualBubbleShownProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FloatingViewsControllerImpl instance) {
    injectFeature(instance, featureProvider.get());
    injectRitualBubbleShown(instance, ritualBubbleShownProvider.get());
    // DoubleCheck.lazy wraps the Provider without calling it. The OnboardingManager is fetched on
    // the first get() of the Lazy, and that same instance is returned on every later call, even
    // from several threads.
    injectOnboardingManager(instance, DoubleCheck.lazy(onboardingManagerProvider));
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectFeature(FloatingViewsControllerImpl instance, Feature feature) {
    instance.feature = feature;
  }

  public static void injectRitualBubbleShown(FloatingViewsControllerImpl instance, StorableBoolean ritualBubbleShown) {
    instance.ritualBubbleShown = ritualBubbleShown;
  }

  /**
   * Stores the Lazy itself, so whoever uses the field decides when, or whether, the manager is
   * created.
   */
  public static void injectOnboardingManager(FloatingViewsControllerImpl instance, Lazy<OnboardingManager> onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }

  public static void injectPresenter(FloatingViewsControllerImpl instance, FloatingViewsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
