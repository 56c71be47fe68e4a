/*
 * Sets the onboardingManager field of a RitualDetailActivity from its provider, which is asked
 * once per injectMembers call. The static helper assigns an OnboardingManager the caller already
 * has.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import co.sylavik.app.ui.onboarding.OnboardingManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RitualDetailActivity_MembersInjector implements MembersInjector<RitualDetailActivity> {
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public RitualDetailActivity_MembersInjector(Provider<OnboardingManager> onboardingManagerProvider) {
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public void injectMembers(RitualDetailActivity instance) {
    injectOnboardingManager(instance, onboardingManagerProvider.get());
  }

  public static void injectOnboardingManager(RitualDetailActivity instance, OnboardingManager onboardingManager) {
    // This is a plain field write, so the activity's field cannot be private.
    instance.onboardingManager = onboardingManager;
  }
}
