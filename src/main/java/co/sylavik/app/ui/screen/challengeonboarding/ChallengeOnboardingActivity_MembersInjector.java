/*
 * Sets a ChallengeOnboardingActivity's Picasso, presenter and SuperPowerConfigProvider.
 * injectMembers takes each value from the Provider kept by the constructor and passes it to a
 * static setter, which writes the activity's field directly.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import co.sylavik.shared.config.superpower.SuperPowerConfigProvider;
import co.sylavik.shared.mvp.challengeonboarding.ChallengeOnboardingContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChallengeOnboardingActivity_MembersInjector implements MembersInjector<ChallengeOnboardingActivity> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<ChallengeOnboardingContract.Presenter> presenterProvider;
  /**
   * A Provider whose get() hands over the SuperPowerConfigProvider object itself, which is then
   * stored as is.
   */
  private final Provider<SuperPowerConfigProvider> superPowerConfigProviderProvider;

  public ChallengeOnboardingActivity_MembersInjector(Provider<Picasso> picassoProvider, Provider<ChallengeOnboardingContract.Presenter> presenterProvider, Provider<SuperPowerConfigProvider> superPowerConfigProviderProvider) {
    this.picassoProvider = picassoProvider;
    this.presenterProvider = presenterProvider;
    this.superPowerConfigProviderProvider = superPowerConfigProviderProvider;
  }

  @Override
  public void injectMembers(ChallengeOnboardingActivity instance) {
    // Each field is assigned right after its get(), in this order, so a failing get() leaves the
    // fields above it set.
    injectPicasso(instance, picassoProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSuperPowerConfigProvider(instance, superPowerConfigProviderProvider.get());
  }

  public static void injectPicasso(ChallengeOnboardingActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectPresenter(ChallengeOnboardingActivity instance, ChallengeOnboardingContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Can be called alone to set just this field.
   */
  public static void injectSuperPowerConfigProvider(ChallengeOnboardingActivity instance, SuperPowerConfigProvider superPowerConfigProvider) {
    instance.superPowerConfigProvider = superPowerConfigProvider;
  }
}
