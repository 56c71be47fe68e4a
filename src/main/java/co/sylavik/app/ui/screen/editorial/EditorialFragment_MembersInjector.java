/*
 * Fills the four injectable fields of an EditorialFragment from Dagger providers: an image loader,
 * analytics, and the editorial and challenge presenters. The constructor keeps the providers. Each
 * injectMembers call asks every provider for a fresh value and assigns it through the static
 * setters. Those setters can also be called on their own to set a single field.
 */
package co.sylavik.app.ui.screen.editorial;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.mvp.challenge.ChallengeContract;
import co.sylavik.shared.mvp.editorial.EditorialContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditorialFragment_MembersInjector implements MembersInjector<EditorialFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<AbstractedAnalytics> analyticsProvider;
  private final Provider<EditorialContract.Presenter> presenterProvider;
  private final Provider<ChallengeContract.Presenter> challengePresenterProvider;

  public EditorialFragment_MembersInjector(Provider<Picasso> picassoProvider, Provider<AbstractedAnalytics> analyticsProvider, Provider<EditorialContract.Presenter> presenterProvider, Provider<ChallengeContract.Presenter> challengePresenterProvider) {
    this.picassoProvider = picassoProvider;
    this.analyticsProvider = analyticsProvider;
    this.presenterProvider = presenterProvider;
    this.challengePresenterProvider = challengePresenterProvider;
  }

  /**
   * The fields are set in a fixed order: Picasso, analytics, the editorial presenter, then the
   * challenge presenter. A provider that throws on get() leaves the later fields unset.
   */
  @Override
  public void injectMembers(EditorialFragment instance) {
    injectPicasso(instance, picassoProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectChallengePresenter(instance, challengePresenterProvider.get());
  }

  /**
   * These static setters write straight into the fragment's fields, so the fields must be visible
   * to this package rather than private.
   */
  public static void injectPicasso(EditorialFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectAnalytics(EditorialFragment instance, AbstractedAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPresenter(EditorialFragment instance, EditorialContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChallengePresenter(EditorialFragment instance, ChallengeContract.Presenter challengePresenter) {
    instance.challengePresenter = challengePresenter;
  }
}
