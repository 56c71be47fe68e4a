/*
 * Dagger members injector that fills RitualCheckbox's package-visible picasso field, calling the
 * provider's get() once per injected instance. create() builds the injector, and the static
 * injectPicasso sets the field directly.
 */
package co.sylavik.app.ui.views;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RitualCheckbox_MembersInjector implements MembersInjector<RitualCheckbox> {
  private final Provider<Picasso> picassoProvider;

  public RitualCheckbox_MembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<RitualCheckbox> create(Provider<Picasso> picassoProvider) {
    return new RitualCheckbox_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(RitualCheckbox instance) {
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPicasso(RitualCheckbox instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
