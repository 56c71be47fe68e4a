/*
 * Supplies an Update from UpdateModule.createUpdate1 that receives two KeyValueStorage providers,
 * keyValueStorageProvider and oldKeyValueStorageProvider. Both are passed unresolved, so neither
 * storage is opened by this factory.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateUpdate1Factory implements Factory<Update> {
  private final Provider<KeyValueStorage> keyValueStorageProvider;
  /**
   * It has the same type as keyValueStorageProvider, so only argument position tells the two
   * apart. Exchanging them compiles without error.
   */
  private final Provider<KeyValueStorage> oldKeyValueStorageProvider;

  public UpdateModule_CreateUpdate1Factory(Provider<KeyValueStorage> keyValueStorageProvider, Provider<KeyValueStorage> oldKeyValueStorageProvider) {
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.oldKeyValueStorageProvider = oldKeyValueStorageProvider;
  }

  @Override
  public Update get() {
    // The first argument is keyValueStorageProvider and the second is oldKeyValueStorageProvider.
    // A null Update raises a NullPointerException.
    return Preconditions.checkNotNull(UpdateModule.createUpdate1(keyValueStorageProvider, oldKeyValueStorageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateUpdate1Factory create(Provider<KeyValueStorage> keyValueStorageProvider, Provider<KeyValueStorage> oldKeyValueStorageProvider) {
    return new UpdateModule_CreateUpdate1Factory(keyValueStorageProvider, oldKeyValueStorageProvider);
  }
}
