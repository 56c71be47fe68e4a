/*
 * Sets the one injected field of a LoginWithEmailFragment, named authManager, with a
 * UserAuthManager taken from the stored Provider when injectMembers runs.
 */
package co.sylavik.app.ui.screen.login;

import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginWithEmailFragment_MembersInjector implements MembersInjector<LoginWithEmailFragment> {
  private final Provider<UserAuthManager> authManagerProvider;

  public LoginWithEmailFragment_MembersInjector(Provider<UserAuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public void injectMembers(LoginWithEmailFragment instance) {
    injectAuthManager(instance, authManagerProvider.get());
  }

  public static void injectAuthManager(LoginWithEmailFragment instance, UserAuthManager authManager) {
    instance.authManager = authManager;
  }
}
