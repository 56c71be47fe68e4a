/*
 * Fills four fields of a CongratFragment, a StorableBoolean, experiments storage, a sound manager
 * and Picasso, from providers given at construction. injectMembers asks each provider once per
 * call, in the order the fields are declared, and passes each value to a static setter. The
 * setters can also be called alone to set one field.
 */
package co.sylavik.app.ui.screen.playritual;

import co.sylavik.app.ui.sound.PlayRitualSoundManager;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CongratFragment_MembersInjector implements MembersInjector<CongratFragment> {
  private final Provider<StorableBoolean> storableFlagProvider;
  private final Provider<ExperimentsStorage> experimentsStorageProvider;
  private final Provider<PlayRitualSoundManager> soundManagerProvider;
  private final Provider<Picasso> picassoProvider;

  /**
   * Providers are only stored here; none is asked for a value until injectMembers runs.
   */
  public CongratFragment_MembersInjector(Provider<StorableBoolean> storableFlagProvider, Provider<ExperimentsStorage> experimentsStorageProvider, Provider<PlayRitualSoundManager> soundManagerProvider, Provider<Picasso> picassoProvider) {
    this.storableFlagProvider = storableFlagProvider;
    this.experimentsStorageProvider = experimentsStorageProvider;
    this.soundManagerProvider = soundManagerProvider;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(CongratFragment instance) {
    injectStorableFlag(instance, storableFlagProvider.get());
    injectExperimentsStorage(instance, experimentsStorageProvider.get());
    injectSoundManager(instance, soundManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectStorableFlag(CongratFragment instance, StorableBoolean storableFlag) {
    instance.storableFlag = storableFlag;
  }

  public static void injectExperimentsStorage(CongratFragment instance, ExperimentsStorage experimentsStorage) {
    instance.experimentsStorage = experimentsStorage;
  }

  public static void injectSoundManager(CongratFragment instance, PlayRitualSoundManager soundManager) {
    instance.soundManager = soundManager;
  }

  public static void injectPicasso(CongratFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
