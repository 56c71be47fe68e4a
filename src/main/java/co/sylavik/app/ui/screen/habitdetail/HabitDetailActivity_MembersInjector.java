/*
 * Sets a HabitDetailActivity's presenter, image loader and onboarding manager. injectMembers asks
 * each provider for a value on every call and hands it to the matching static setter. The setters
 * can also assign a single field directly.
 */
package co.sylavik.app.ui.screen.habitdetail;

import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.shared.mvp.habitdetail.HabitDetailContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HabitDetailActivity_MembersInjector implements MembersInjector<HabitDetailActivity> {
  private final Provider<HabitDetailContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public HabitDetailActivity_MembersInjector(Provider<HabitDetailContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public void injectMembers(HabitDetailActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    // Unlike in FastTrainingActivity, the onboarding manager here is fetched eagerly, when
    // injection runs.
    injectOnboardingManager(instance, onboardingManagerProvider.get());
  }

  public static void injectPresenter(HabitDetailActivity instance, HabitDetailContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(HabitDetailActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectOnboardingManager(HabitDetailActivity instance, OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }
}
