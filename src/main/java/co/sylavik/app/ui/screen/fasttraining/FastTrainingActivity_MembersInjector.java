/*
 * Sets a FastTrainingActivity's two stored booleans and its onboarding manager. Both
 * StorableBoolean fields come from separate providers and are fetched as soon as injectMembers
 * runs. The manager is wrapped with DoubleCheck.lazy, so it is taken from its provider only when
 * the activity first calls get(), and later get() calls return that same instance.
 */
package co.sylavik.app.ui.screen.fasttraining;

import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.shared.kvstorage.StorableBoolean;
import dagger.Lazy;
import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class FastTrainingActivity_MembersInjector implements MembersInjector<FastTrainingActivity> {
  private final Provider<StorableBoolean> welcomeShownProvider;
  private final Provider<StorableBoolean> tutorialShownProvider;
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public FastTrainingActivity_MembersInjector(Provider<StorableBoolean> welcomeShownProvider, Provider<StorableBoolean> tutorialShownProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    this.welcomeShownProvider = welcomeShownProvider;
    this.tutorialShownProvider = tutorialShownProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public void injectMembers(FastTrainingActivity instance) {
    injectWelcomeShown(instance, welcomeShownProvider.get());
    injectTutorialShown(instance, tutorialShownProvider.get());
    // The onboarding manager is deferred here, unlike the two booleans, which are fetched
    // immediately.
    injectOnboardingManager(instance, DoubleCheck.lazy(onboardingManagerProvider));
  }

  public static void injectWelcomeShown(FastTrainingActivity instance, StorableBoolean welcomeShown) {
    instance.welcomeShown = welcomeShown;
  }

  public static void injectTutorialShown(FastTrainingActivity instance, StorableBoolean tutorialShown) {
    instance.tutorialShown = tutorialShown;
  }

  /**
   * The field holds a Lazy, so callers setting it by hand must pass a Lazy wrapper rather than the
   * manager.
   */
  public static void injectOnboardingManager(FastTrainingActivity instance, Lazy<OnboardingManager> onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }
}
