/*
 * Delivers an Update by forwarding four storage-related providers (key-value storage factory, UI
 * storage, experiments storage and sub key-value storage) to UpdateModule.createAndroidUpdate30.
 * The providers are stored at construction and passed unresolved, so the module method controls
 * when each storage is obtained. Every get call invokes the module method again and keeps no
 * result.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate30Factory implements Factory<Update> {
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;
  private final Provider<UiStorage> uiStorageProvider;
  private final Provider<ExperimentsStorage> experimentsStorageProvider;
  private final Provider<SubKeyValueStorage> subKeyValueStorageProvider;

  /**
   * Only stores the four providers; none is called, so creating the factory touches no storage.
   */
  public UpdateModule_CreateAndroidUpdate30Factory(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<UiStorage> uiStorageProvider, Provider<ExperimentsStorage> experimentsStorageProvider, Provider<SubKeyValueStorage> subKeyValueStorageProvider) {
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
    this.uiStorageProvider = uiStorageProvider;
    this.experimentsStorageProvider = experimentsStorageProvider;
    this.subKeyValueStorageProvider = subKeyValueStorageProvider;
  }

  @Override
  public Update get() {
    // Providers are passed in the createAndroidUpdate30 parameter order, and checkNotNull throws
    // with this message if the result is null.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate30(keyValueStorageFactoryProvider, uiStorageProvider, experimentsStorageProvider, subKeyValueStorageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor with the same four providers in the same order.
   */
  public static UpdateModule_CreateAndroidUpdate30Factory create(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<UiStorage> uiStorageProvider, Provider<ExperimentsStorage> experimentsStorageProvider, Provider<SubKeyValueStorage> subKeyValueStorageProvider) {
    return new UpdateModule_CreateAndroidUpdate30Factory(keyValueStorageFactoryProvider, uiStorageProvider, experimentsStorageProvider, subKeyValueStorageProvider);
  }
}
