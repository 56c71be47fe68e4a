/*
 * Fills the presenter, userStorage and inAppMessageApi fields of a ProfileFragment. injectMembers
 * asks the three providers in that order on every call and hands each value to a static setter
 * that assigns the field. ProfileFragment runs its injection in onCreate, so the presenter is set
 * before onStart attaches it.
 */
package co.sylavik.app.ui.screen.profile;

import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.profile.ProfileContract;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileContract.Presenter> presenterProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<InAppMessageApi> inAppMessageApiProvider;

  public ProfileFragment_MembersInjector(Provider<ProfileContract.Presenter> presenterProvider, Provider<UserStorage> userStorageProvider, Provider<InAppMessageApi> inAppMessageApiProvider) {
    this.presenterProvider = presenterProvider;
    this.userStorageProvider = userStorageProvider;
    this.inAppMessageApiProvider = inAppMessageApiProvider;
  }

  /**
   * A provider that throws leaves the fields after it unset; the earlier ones keep their new
   * values.
   */
  @Override
  public void injectMembers(ProfileFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectInAppMessageApi(instance, inAppMessageApiProvider.get());
  }

  public static void injectPresenter(ProfileFragment instance, ProfileContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserStorage(ProfileFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectInAppMessageApi(ProfileFragment instance, InAppMessageApi inAppMessageApi) {
    instance.inAppMessageApi = inAppMessageApi;
  }
}
