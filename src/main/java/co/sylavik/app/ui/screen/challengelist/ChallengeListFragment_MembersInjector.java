/*
 * Sets a ChallengeListFragment's two presenters and its Picasso. Each value comes from the
 * Provider given to the constructor when injectMembers runs, and a static setter assigns it to the
 * fragment's field directly.
 */
package co.sylavik.app.ui.screen.challengelist;

import co.sylavik.shared.mvp.challenge.ChallengeContract;
import co.sylavik.shared.mvp.challengelist.ChallengeListContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChallengeListFragment_MembersInjector implements MembersInjector<ChallengeListFragment> {
  /**
   * The two presenter Providers have different types, one for the list and one for a single
   * challenge, so mixing up the constructor's arguments fails type checking.
   */
  private final Provider<ChallengeListContract.Presenter> challengeListPresenterProvider;
  private final Provider<ChallengeContract.Presenter> challengePresenterProvider;
  private final Provider<Picasso> picassoProvider;

  public ChallengeListFragment_MembersInjector(Provider<ChallengeListContract.Presenter> challengeListPresenterProvider, Provider<ChallengeContract.Presenter> challengePresenterProvider, Provider<Picasso> picassoProvider) {
    this.challengeListPresenterProvider = challengeListPresenterProvider;
    this.challengePresenterProvider = challengePresenterProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(ChallengeListFragment instance) {
    // Fields are filled in this order, each right after its get().
    injectChallengeListPresenter(instance, challengeListPresenterProvider.get());
    injectChallengePresenter(instance, challengePresenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectChallengeListPresenter(ChallengeListFragment instance, ChallengeListContract.Presenter challengeListPresenter) {
    instance.challengeListPresenter = challengeListPresenter;
  }

  public static void injectChallengePresenter(ChallengeListFragment instance, ChallengeContract.Presenter challengePresenter) {
    instance.challengePresenter = challengePresenter;
  }

  public static void injectPicasso(ChallengeListFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
