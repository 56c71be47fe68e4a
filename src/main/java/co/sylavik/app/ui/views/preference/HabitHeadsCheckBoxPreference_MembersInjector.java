/*
 * Dagger MembersInjector for HabitHeadsCheckBoxPreference. injectMembers takes one UserStorage and
 * one StorableBoolean from its two providers and writes them into the matching fields through the
 * static helpers, user storage first. Each provider is queried once per injectMembers call.
 */
package co.sylavik.app.ui.views.preference;

import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HabitHeadsCheckBoxPreference_MembersInjector
    implements MembersInjector<HabitHeadsCheckBoxPreference> {
  @Override
  public void injectMembers(HabitHeadsCheckBoxPreference instance) {
    injectUserStorage(instance, userStorageProvider.get());
    injectStorableBoolean(instance, storableBooleanProvider.get());
  }

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<StorableBoolean> storableBooleanProvider;

  public HabitHeadsCheckBoxPreference_MembersInjector(
      Provider<UserStorage> userStorageProvider,
      Provider<StorableBoolean> storableBooleanProvider) {
    this.userStorageProvider = userStorageProvider;
    this.storableBooleanProvider = storableBooleanProvider;
  }

  public static void injectUserStorage(
      HabitHeadsCheckBoxPreference instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  /**
   * Assigns the field directly; the preference reads this flag for its starting checked state and
   * writes it on each toggle.
   */
  public static void injectStorableBoolean(
      HabitHeadsCheckBoxPreference instance, StorableBoolean storableBoolean) {
    instance.storableBoolean = storableBoolean;
  }
}
