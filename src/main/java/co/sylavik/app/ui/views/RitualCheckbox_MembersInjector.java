package co.sylavik.app.ui.views;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

public final class RitualCheckbox_MembersInjector implements MembersInjector<RitualCheckbox> {
  /**
   * Assigns the injected Picasso straight into the package-private field.
   */
  public static void injectPicasso(RitualCheckbox instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
