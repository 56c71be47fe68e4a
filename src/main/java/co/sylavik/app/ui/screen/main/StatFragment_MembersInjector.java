/*
 * Sets the stats presenter and the Picasso loader on a StatFragment from their providers. Both are
 * taken eagerly on each injectMembers call and written straight into the fragment's fields by the
 * static setters.
 */
package co.sylavik.app.ui.screen.main;

import co.sylavik.shared.mvp.main.stat.StatContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class StatFragment_MembersInjector implements MembersInjector<StatFragment> {
  private final Provider<StatContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;

  public StatFragment_MembersInjector(Provider<StatContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(StatFragment instance) {
    // The presenter comes first here, then Picasso. The order only decides which provider is
    // called first.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPresenter(StatFragment instance, StatContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(StatFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
