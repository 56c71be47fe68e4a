/*
 * Injects a RitualStatFragment's presenter and Picasso fields, each taken from its provider at
 * injection time, presenter first.
 */
package co.sylavik.app.ui.screen.ritualstat;

import co.sylavik.shared.mvp.ritualstat.RitualStatContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RitualStatFragment_MembersInjector implements MembersInjector<RitualStatFragment> {
  private final Provider<RitualStatContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;

  public RitualStatFragment_MembersInjector(Provider<RitualStatContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(RitualStatFragment instance) {
    // Each call asks both providers again. Whether that yields the same objects each time depends
    // on their bindings, not on this class.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPresenter(RitualStatFragment instance, RitualStatContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(RitualStatFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
