/*
 * Dagger members injector that fills RitualBubble's package-visible picasso field, calling the
 * provider's get() once per injected instance. create() builds the injector, and the static
 * injectPicasso sets the field directly.
 */
package co.sylavik.app.ui.views;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RitualBubble_MembersInjector implements MembersInjector<RitualBubble> {
  private final Provider<Picasso> picassoProvider;

  public RitualBubble_MembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<RitualBubble> create(Provider<Picasso> picassoProvider) {
    return new RitualBubble_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(RitualBubble instance) {
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPicasso(RitualBubble instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
