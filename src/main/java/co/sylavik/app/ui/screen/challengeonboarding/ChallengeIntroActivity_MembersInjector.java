/*
 * Sets a ChallengeIntroActivity's presenter, Picasso and analytics. injectMembers gets each from
 * the Provider passed to the constructor and gives it to a static setter that assigns the
 * activity's field directly.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.mvp.challengeonboarding.ChallengeIntroContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChallengeIntroActivity_MembersInjector implements MembersInjector<ChallengeIntroActivity> {
  private final Provider<ChallengeIntroContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<AbstractedAnalytics> analyticsProvider;

  public ChallengeIntroActivity_MembersInjector(Provider<ChallengeIntroContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider, Provider<AbstractedAnalytics> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(ChallengeIntroActivity instance) {
    // Assignment order follows these lines, so a get() that throws leaves the fields above it set.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Can be called alone to set just this field, with no Provider.
   */
  public static void injectPresenter(ChallengeIntroActivity instance, ChallengeIntroContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(ChallengeIntroActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectAnalytics(ChallengeIntroActivity instance, AbstractedAnalytics analytics) {
    instance.analytics = analytics;
  }
}
