/*
 * Fills the injectable fields of a PopupAlarmActivity through Dagger's MembersInjector. The
 * constructor keeps one javax.inject Provider per field, and injectMembers asks each Provider for
 * a value and hands it to the matching static setter. The setters write straight into the
 * activity's fields, so those fields can't be private. Each setter can also be called on its own
 * to set a single field without any Provider.
 */
package co.sylavik.app.ui.screen.alarm;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.alarm.AlarmContract;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.store.Store;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PopupAlarmActivity_MembersInjector implements MembersInjector<PopupAlarmActivity> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<AlarmContract.Presenter> alarmPresenterProvider;
  private final Provider<RemoteConfig> remoteConfigProvider;
  private final Provider<Store> storeProvider;
  private final Provider<FileStorage> fileStorageProvider;
  /**
   * Two Providers share the StorableBoolean type and are told apart only by their position in the
   * constructor. Swapping the last two arguments would give the overlay field the sound setting,
   * and the other way round.
   */
  private final Provider<StorableBoolean> overlayEnabledProvider;
  private final Provider<StorableBoolean> soundEnabledProvider;

  /**
   * Only stores the Providers; nothing is fetched until injectMembers runs.
   */
  public PopupAlarmActivity_MembersInjector(Provider<Picasso> picassoProvider, Provider<UserStorage> userStorageProvider, Provider<AlarmContract.Presenter> alarmPresenterProvider, Provider<RemoteConfig> remoteConfigProvider, Provider<Store> storeProvider, Provider<FileStorage> fileStorageProvider, Provider<StorableBoolean> overlayEnabledProvider, Provider<StorableBoolean> soundEnabledProvider) {
    this.picassoProvider = picassoProvider;
    this.userStorageProvider = userStorageProvider;
    this.alarmPresenterProvider = alarmPresenterProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.storeProvider = storeProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.overlayEnabledProvider = overlayEnabledProvider;
    this.soundEnabledProvider = soundEnabledProvider;
  }

  @Override
  public void injectMembers(PopupAlarmActivity instance) {
    // Fields are set one at a time in this order, each right after its Provider's get(). If a
    // get() throws, the fields before it are already set and the ones after it are left untouched.
    injectPicasso(instance, picassoProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectAlarmPresenter(instance, alarmPresenterProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectStore(instance, storeProvider.get());
    injectFileStorage(instance, fileStorageProvider.get());
    injectOverlayEnabled(instance, overlayEnabledProvider.get());
    injectSoundEnabled(instance, soundEnabledProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectPicasso(PopupAlarmActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(PopupAlarmActivity instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectAlarmPresenter(PopupAlarmActivity instance, AlarmContract.Presenter alarmPresenter) {
    instance.alarmPresenter = alarmPresenter;
  }

  public static void injectRemoteConfig(PopupAlarmActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectStore(PopupAlarmActivity instance, Store store) {
    instance.store = store;
  }

  public static void injectFileStorage(PopupAlarmActivity instance, FileStorage fileStorage) {
    instance.fileStorage = fileStorage;
  }

  public static void injectOverlayEnabled(PopupAlarmActivity instance, StorableBoolean overlayEnabled) {
    instance.overlayEnabled = overlayEnabled;
  }

  public static void injectSoundEnabled(PopupAlarmActivity instance, StorableBoolean soundEnabled) {
    instance.soundEnabled = soundEnabled;
  }
}
