/*
 * Dagger members injector for ChallengeDetailsDialog. injectMembers calls each provider's get()
 * once per call and writes Picasso first, then UserStorage, into the dialog's package-visible
 * fields. The static helpers set one field each, so code without the provider pair can inject
 * directly.
 */
package co.sylavik.app.ui.dialogs;

import co.sylavik.shared.kvstorage.UserStorage;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChallengeDetailsDialog_MembersInjector implements MembersInjector<ChallengeDetailsDialog> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<UserStorage> userStorageProvider;

  public ChallengeDetailsDialog_MembersInjector(Provider<Picasso> picassoProvider, Provider<UserStorage> userStorageProvider) {
    this.picassoProvider = picassoProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(ChallengeDetailsDialog instance) {
    injectPicasso(instance, picassoProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  public static void injectPicasso(ChallengeDetailsDialog instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(ChallengeDetailsDialog instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
