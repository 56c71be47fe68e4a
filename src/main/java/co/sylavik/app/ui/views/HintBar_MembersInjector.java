/*
 * Dagger member injector that sets HintBar's userStorage field, taking one value from the provider
 * on each injectMembers call and assigning it through the static helper.
 */
package co.sylavik.app.ui.views;

import co.sylavik.shared.kvstorage.UserStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HintBar_MembersInjector implements MembersInjector<HintBar> {
  private final Provider<UserStorage> userStorageProvider;

  public HintBar_MembersInjector(Provider<UserStorage> userStorageProvider) {
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(HintBar instance) {
    injectUserStorage(instance, userStorageProvider.get());
  }


  public static void injectUserStorage(HintBar instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
