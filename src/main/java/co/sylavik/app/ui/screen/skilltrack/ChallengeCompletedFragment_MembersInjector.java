/*
 * Sets the presenter and the image loader on a ChallengeCompletedFragment. The two providers are
 * read once per injectMembers call, and their values are assigned through static setters that
 * write the fragment's fields directly.
 */
package co.sylavik.app.ui.screen.skilltrack;

import co.sylavik.shared.mvp.challengecompleted.ChallengeCompletedContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChallengeCompletedFragment_MembersInjector implements MembersInjector<ChallengeCompletedFragment> {
  private final Provider<ChallengeCompletedContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;

  public ChallengeCompletedFragment_MembersInjector(Provider<ChallengeCompletedContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(ChallengeCompletedFragment instance) {
    // The presenter field is filled before the image loader field. If a provider throws, any field
    // after it stays unset.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPresenter(ChallengeCompletedFragment instance, ChallengeCompletedContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(ChallengeCompletedFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
