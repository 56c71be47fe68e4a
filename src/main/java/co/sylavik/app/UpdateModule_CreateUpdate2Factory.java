/*
 * Provides an Update from UpdateModule.createUpdate2, handing the module a single KeyValueStorage
 * provider that is resolved only if the update calls it.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateUpdate2Factory implements Factory<Update> {
  private final Provider<KeyValueStorage> keyValueStorageProvider;

  public UpdateModule_CreateUpdate2Factory(Provider<KeyValueStorage> keyValueStorageProvider) {
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  @Override
  public Update get() {
    // Every call builds a fresh Update. A null return from the module is turned into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(UpdateModule.createUpdate2(keyValueStorageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateUpdate2Factory create(Provider<KeyValueStorage> keyValueStorageProvider) {
    return new UpdateModule_CreateUpdate2Factory(keyValueStorageProvider);
  }
}
