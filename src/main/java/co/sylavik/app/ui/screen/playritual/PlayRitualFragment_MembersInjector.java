/*
 * Fills the five injected fields of a PlayRitualFragment: the image loader, user storage, sound
 * manager, the sounds-enabled flag and the presenter. Each field has its own provider and a static
 * setter that assigns it directly, so a single field can be set without the others. injectMembers
 * calls every provider once per call and passes each value to its setter. The same presenter type
 * is also injected into PlayRitualActivity; whether the two receive one shared instance depends on
 * the provider given.
 */
package co.sylavik.app.ui.screen.playritual;

import co.sylavik.app.ui.sound.PlayRitualSoundManager;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.playritual.PlayRitualContract;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayRitualFragment_MembersInjector implements MembersInjector<PlayRitualFragment> {
  private final Provider<Picasso> picassoProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<PlayRitualSoundManager> soundManagerProvider;
  private final Provider<StorableBoolean> soundsEnabledProvider;
  private final Provider<PlayRitualContract.Presenter> presenterProvider;

  public PlayRitualFragment_MembersInjector(Provider<Picasso> picassoProvider, Provider<UserStorage> userStorageProvider, Provider<PlayRitualSoundManager> soundManagerProvider, Provider<StorableBoolean> soundsEnabledProvider, Provider<PlayRitualContract.Presenter> presenterProvider) {
    this.picassoProvider = picassoProvider;
    this.userStorageProvider = userStorageProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.soundsEnabledProvider = soundsEnabledProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Values are fetched and assigned in field order; a provider that throws leaves every later
   * field unset.
   */
  @Override
  public void injectMembers(PlayRitualFragment instance) {
    injectPicasso(instance, picassoProvider.get());
    injectUserStorage(instance, userStorageProvider.get());
    injectSoundManager(instance, soundManagerProvider.get());
    injectSoundsEnabled(instance, soundsEnabledProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPicasso(PlayRitualFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserStorage(PlayRitualFragment instance, UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectSoundManager(PlayRitualFragment instance, PlayRitualSoundManager soundManager) {
    instance.soundManager = soundManager;
  }

  public static void injectSoundsEnabled(PlayRitualFragment instance, StorableBoolean soundsEnabled) {
    instance.soundsEnabled = soundsEnabled;
  }

  public static void injectPresenter(PlayRitualFragment instance, PlayRitualContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
