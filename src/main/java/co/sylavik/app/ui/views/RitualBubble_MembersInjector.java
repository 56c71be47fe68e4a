package co.sylavik.app.ui.views;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

public final class RitualBubble_MembersInjector implements MembersInjector<RitualBubble> {
  /**
   * Assigns the injected Picasso straight into the package-private field.
   */
  public static void injectPicasso(RitualBubble instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
