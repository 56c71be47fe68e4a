/*
 * Sets the presenter and Picasso fields of a CommunityFragment. The constructor keeps one Provider
 * for each, and injectMembers asks each for a value and passes it to the matching static setter.
 */
package co.sylavik.app.ui.screen.main;

import co.sylavik.shared.mvp.main.community.CommunityContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommunityFragment_MembersInjector implements MembersInjector<CommunityFragment> {
  private final Provider<CommunityContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;

  public CommunityFragment_MembersInjector(Provider<CommunityContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(CommunityFragment instance) {
    // The presenter is assigned before Picasso; if the presenter's Provider throws, picasso stays
    // unset.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPresenter(CommunityFragment instance, CommunityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(CommunityFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
