/*
 * Assigns the seven dependencies of the full-screen alarm activity: presenter, image loader, three
 * stored flags, a stored snooze count and user storage. The constructor keeps one provider per
 * field, and injectMembers asks each for its value at call time, in declaration order. Each static
 * inject method only sets its one field, so callers can also set a field directly.
 */
package co.sylavik.app.ui.screen.alarm;

import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.alarm.AlarmContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FullScreenAlarmActivity_MembersInjector implements MembersInjector<FullScreenAlarmActivity> {
  private final Provider<AlarmContract.Presenter> presenterProvider;
  private final Provider<Picasso> picassoProvider;
  /**
   * Three providers share the type StorableBoolean, so only their position in the constructor
   * tells them apart; swapping two arguments would still compile but would cross the mute, tts and
   * head flags.
   */
  private final Provider<StorableBoolean> muteStorageProvider;
  private final Provider<StorableBoolean> ttsEnabledStorageProvider;
  private final Provider<StorableBoolean> headEnabledStorageProvider;
  private final Provider<StorableInteger> snoozeCountStorageProvider;
  private final Provider<UserStorage> userStorageProvider;

  /**
   * Argument order must follow the field order: presenter, Picasso, mute, tts, head, snooze count,
   * user storage.
   */
  public FullScreenAlarmActivity_MembersInjector(Provider<AlarmContract.Presenter> presenterProvider, Provider<Picasso> picassoProvider, Provider<StorableBoolean> muteStorageProvider, Provider<StorableBoolean> ttsEnabledStorageProvider, Provider<StorableBoolean> headEnabledStorageProvider, Provider<StorableInteger> snoozeCountStorageProvider, Provider<UserStorage> userStorageProvider) {
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.muteStorageProvider = muteStorageProvider;
    this.ttsEnabledStorageProvider = ttsEnabledStorageProvider;
    this.headEnabledStorageProvider = headEnabledStorageProvider;
    this.snoozeCountStorageProvider = snoozeCountStorageProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public void injectMembers(FullScreenAlarmActivity instance) {
    // Each get runs now, not when the injector was built; if a provider throws, the remaining
    // fields are not set.
    injectPresenter(instance, presenterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectMuteStorage(instance, muteStorageProvider.get());
    injectTtsEnabledStorage(instance, ttsEnabledStorageProvider.get());
    injectHeadEnabledStorage(instance, headEnabledStorageProvider.get());
    injectSnoozeCountStorage(instance, snoozeCountStorageProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
  }

  public static void injectPresenter(FullScreenAlarmActivity instance, AlarmContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(FullScreenAlarmActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Assigns whatever value it is given, with no null check.
   */
  public static void injectMuteStorage(FullScreenAlarmActivity instance, StorableBoolean muteStorage) {
    instance.muteStorage = muteStorage;
  }

  public static void injectTtsEnabledStorage(FullScreenAlarmActivity instance, StorableBoolean ttsEnabledStorage) {
    instance.ttsEnabledStorage = ttsEnabledStorage;
  }

  public static void injectHeadEnabledStorage(FullScreenAlarmActivity instance, StorableBoolean headEnabledStorage) {
    instance.headEnabledStorage = headEnabledStorage;
  }

  /**
   * The snooze count is stored as a StorableInteger and gets its own provider, separate from the
   * three boolean flags.
   */
  public static void injectSnoozeCountStorage(FullScreenAlarmActivity instance, StorableInteger snoozeCountStorage) {
    instance.snoozeCountStorage = snoozeCountStorage;
  }

  public static void injectUserStorage(FullScreenAlarmActivity instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }
}
