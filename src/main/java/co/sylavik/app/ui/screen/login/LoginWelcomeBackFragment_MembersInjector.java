/*
 * Sets the two injected fields of a LoginWelcomeBackFragment, the auth manager and user storage.
 * injectMembers asks each stored Provider for a value and passes it to the matching static setter,
 * which assigns the field directly.
 */
package co.sylavik.app.ui.screen.login;

import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginWelcomeBackFragment_MembersInjector implements MembersInjector<LoginWelcomeBackFragment> {
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<UserStorage> userStorageProvider;

  public LoginWelcomeBackFragment_MembersInjector(Provider<UserAuthManager> userAuthManagerProvider, Provider<UserStorage> userStorageProvider) {
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(LoginWelcomeBackFragment instance) {
    // The auth manager is set first; if its Provider throws, user storage is not touched.
    injectUserAuthManager(instance, userAuthManagerProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  public static void injectUserAuthManager(LoginWelcomeBackFragment instance, UserAuthManager userAuthManager) {
    instance.userAuthManager = userAuthManager;
  }

  public static void injectUserStorage(LoginWelcomeBackFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
