/*
 * Gives a RitualCalendarFragment its presenter and Picasso from two providers. injectMembers
 * fetches both on each call, presenter before Picasso, and the static helpers set either field
 * alone.
 */
package co.sylavik.app.ui.screen.ritualcalendar;

import co.sylavik.shared.mvp.ritualcalendar.RitualCalendarContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RitualCalendarFragment_MembersInjector implements MembersInjector<RitualCalendarFragment> {
  private final Provider<RitualCalendarContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;

  public RitualCalendarFragment_MembersInjector(Provider<RitualCalendarContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(RitualCalendarFragment instance) {
    // The two fields are independent, so the order only fixes which provider's get() runs first.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPresenter(RitualCalendarFragment instance, RitualCalendarContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(RitualCalendarFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
