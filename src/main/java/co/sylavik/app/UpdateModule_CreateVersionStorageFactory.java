/*
 * Supplies the VersionStorage binding by calling createVersionStorage on a held UpdateModule
 * instance with a freshly resolved KeyValueStorage.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.update.VersionStorage;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateVersionStorageFactory implements Factory<VersionStorage> {
  /**
   * An instance, unlike the static module calls used by the Update factories. It must be non-null,
   * or get() fails when calling it.
   */
  private final UpdateModule module;
  private final Provider<KeyValueStorage> keyValueStorageProvider;

  public UpdateModule_CreateVersionStorageFactory(UpdateModule module, Provider<KeyValueStorage> keyValueStorageProvider) {
    this.module = module;
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  @Override
  public VersionStorage get() {
    // The storage provider is resolved on each call. A null VersionStorage raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.createVersionStorage(keyValueStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateVersionStorageFactory create(UpdateModule module, Provider<KeyValueStorage> keyValueStorageProvider) {
    return new UpdateModule_CreateVersionStorageFactory(module, keyValueStorageProvider);
  }
}
