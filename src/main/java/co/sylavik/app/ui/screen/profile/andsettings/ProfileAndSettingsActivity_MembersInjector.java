/*
 * Sets the UserStorage field of a ProfileAndSettingsActivity from a provider. The field must be
 * visible outside the activity class for the direct assignment to compile.
 */
package co.sylavik.app.ui.screen.profile.andsettings;

import co.sylavik.shared.kvstorage.UserStorage;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProfileAndSettingsActivity_MembersInjector implements MembersInjector<ProfileAndSettingsActivity> {
  private final Provider<UserStorage> userStorageProvider;

  public ProfileAndSettingsActivity_MembersInjector(Provider<UserStorage> userStorageProvider) {
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(ProfileAndSettingsActivity instance) {
    // The provider is asked again on each call, so whether the activity shares one UserStorage
    // with others depends on how the provider is bound.
    injectUserStorage(instance, userStorageProvider.get());
  }

  public static void injectUserStorage(ProfileAndSettingsActivity instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
