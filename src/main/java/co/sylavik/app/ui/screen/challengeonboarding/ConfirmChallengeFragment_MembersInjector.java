/*
 * Gives a ConfirmChallengeFragment its UserStorage: injectMembers reads the one Provider kept by
 * the constructor, and the static setter assigns the field directly.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import co.sylavik.shared.kvstorage.UserStorage;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConfirmChallengeFragment_MembersInjector implements MembersInjector<ConfirmChallengeFragment> {
  private final Provider<UserStorage> userStorageProvider;

  public ConfirmChallengeFragment_MembersInjector(Provider<UserStorage> userStorageProvider) {
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(ConfirmChallengeFragment instance) {
    injectUserStorage(instance, userStorageProvider.get());
  }

  /**
   * Usable on its own, without any Provider.
   */
  public static void injectUserStorage(ConfirmChallengeFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
