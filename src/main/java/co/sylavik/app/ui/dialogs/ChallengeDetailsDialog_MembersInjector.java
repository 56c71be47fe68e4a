package co.sylavik.app.ui.dialogs;

import co.sylavik.shared.kvstorage.UserStorage;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

public final class ChallengeDetailsDialog_MembersInjector implements MembersInjector<ChallengeDetailsDialog> {
  public static void injectPicasso(ChallengeDetailsDialog instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(ChallengeDetailsDialog instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
