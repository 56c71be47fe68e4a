/*
 * Fills a RitualTimelineFragment's presenter and Picasso fields from their providers on each
 * injectMembers call. The static helpers assign one field each.
 */
package co.sylavik.app.ui.screen.ritualtimeline;

import co.sylavik.shared.mvp.ritualtimeline.RitualTimelineContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RitualTimelineFragment_MembersInjector implements MembersInjector<RitualTimelineFragment> {
  private final Provider<RitualTimelineContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;

  public RitualTimelineFragment_MembersInjector(Provider<RitualTimelineContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(RitualTimelineFragment instance) {
    // The presenter is set before Picasso. The fields do not depend on each other, so this only
    // fixes the order of the providers' get() calls.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPresenter(RitualTimelineFragment instance, RitualTimelineContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(RitualTimelineFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
