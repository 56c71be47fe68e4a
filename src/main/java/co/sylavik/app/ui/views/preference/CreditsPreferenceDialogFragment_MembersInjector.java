/*
 * Dagger MembersInjector for CreditsPreferenceDialogFragment. injectMembers takes a UserStorage
 * from the stored provider and writes it into the fragment's field through the static helper.
 */
package co.sylavik.app.ui.views.preference;

import co.sylavik.shared.kvstorage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreditsPreferenceDialogFragment_MembersInjector
    implements MembersInjector<CreditsPreferenceDialogFragment> {
  @Override
  public void injectMembers(CreditsPreferenceDialogFragment instance) {
    injectUserStorage(instance, userStorageProvider.get());
  }

  private final Provider<UserStorage> userStorageProvider;

  public CreditsPreferenceDialogFragment_MembersInjector(
      Provider<UserStorage> userStorageProvider) {
    this.userStorageProvider = userStorageProvider;
  }

  /**
   * Assigns the field directly, which only works while userStorage stays non-private.
   */
  public static void injectUserStorage(
      CreditsPreferenceDialogFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
