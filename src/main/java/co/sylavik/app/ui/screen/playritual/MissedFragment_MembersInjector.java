/*
 * Fills the two injected fields of a MissedFragment. injectMembers asks each provider for a value,
 * storableFlag first and then experimentsStorage, and passes each value to a static setter that
 * writes the fragment's field directly. Either setter can also be called alone to set one field.
 * Every call to injectMembers asks the providers again rather than reusing the earlier values.
 */
package co.sylavik.app.ui.screen.playritual;

import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MissedFragment_MembersInjector implements MembersInjector<MissedFragment> {
  private final Provider<StorableBoolean> storableFlagProvider;
  private final Provider<ExperimentsStorage> experimentsStorageProvider;

  public MissedFragment_MembersInjector(Provider<StorableBoolean> storableFlagProvider, Provider<ExperimentsStorage> experimentsStorageProvider) {
    this.storableFlagProvider = storableFlagProvider;
    this.experimentsStorageProvider = experimentsStorageProvider;
  }

  @Override
  public void injectMembers(MissedFragment instance) {
    injectStorableFlag(instance, storableFlagProvider.get());
    injectExperimentsStorage(instance, experimentsStorageProvider.get());
  }

  public static void injectStorableFlag(MissedFragment instance, StorableBoolean storableFlag) {
    instance.storableFlag = storableFlag;
  }

  public static void injectExperimentsStorage(MissedFragment instance, ExperimentsStorage experimentsStorage) {
    instance.experimentsStorage = experimentsStorage;
  }
}
