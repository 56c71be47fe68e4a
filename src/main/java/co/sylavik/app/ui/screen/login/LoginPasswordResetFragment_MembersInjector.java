/*
 * Sets the single injected field of a LoginPasswordResetFragment, its UserAuthManager, by asking
 * the stored Provider for a value in injectMembers and passing it to the static setter.
 */
package co.sylavik.app.ui.screen.login;

import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginPasswordResetFragment_MembersInjector implements MembersInjector<LoginPasswordResetFragment> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  public LoginPasswordResetFragment_MembersInjector(Provider<UserAuthManager> userAuthManagerProvider) {
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  @Override
  public void injectMembers(LoginPasswordResetFragment instance) {
    injectUserAuthManager(instance, userAuthManagerProvider.get());
  }

  public static void injectUserAuthManager(LoginPasswordResetFragment instance, UserAuthManager userAuthManager) {
    instance.userAuthManager = userAuthManager;
  }
}
