/*
 * Fills the four injected fields of an OnboardingFragmentQuestion: user storage, the auth manager,
 * a Picasso image loader and the onboarding presenter. injectMembers takes one instance from each
 * provider and writes it through the matching static setter, which writes the field directly. The
 * setters can also be called one by one.
 */
package co.sylavik.app.ui.screen.onboarding;

import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.onboarding.OnboardingContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingFragmentQuestion_MembersInjector implements MembersInjector<OnboardingFragmentQuestion> {
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<OnboardingContract.Presenter> presenterProvider;

  /**
   * The providers are only kept here. Their get() runs later, once per injectMembers.
   */
  public OnboardingFragmentQuestion_MembersInjector(Provider<UserStorage> userStorageProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<Picasso> picassoProvider, Provider<OnboardingContract.Presenter> presenterProvider) {
    this.userStorageProvider = userStorageProvider;
    this.userAuthManagerProvider = userAuthManagerProvider;
    this.picassoProvider = picassoProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OnboardingFragmentQuestion instance) {
    // Each field gets its own get(), in the order listed. Repeated injection of the same fragment
    // replaces every field.
    injectUserStorage(instance, userStorageProvider.get());
    injectUserAuthManager(instance, userAuthManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectUserStorage(OnboardingFragmentQuestion instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectUserAuthManager(OnboardingFragmentQuestion instance, UserAuthManager userAuthManager) {
    instance.userAuthManager = userAuthManager;
  }

  public static void injectPicasso(OnboardingFragmentQuestion instance, Picasso picasso) {
    // Picasso is the Square image loading library. Which configured instance arrives depends on
    // the provider.
    instance.picasso = picasso;
  }

  public static void injectPresenter(OnboardingFragmentQuestion instance, OnboardingContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
