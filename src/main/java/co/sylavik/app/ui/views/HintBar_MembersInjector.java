package co.sylavik.app.ui.views;

import co.sylavik.shared.kvstorage.UserStorage;

import dagger.MembersInjector;

public final class HintBar_MembersInjector implements MembersInjector<HintBar> {
  public HintBar_MembersInjector() {}

  /**
   * Assigns the field directly, which is why userStorage is not private.
   */
  public static void injectUserStorage(HintBar instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
