/*
 * Supplies an Update from UpdateModule.createAndroidUpdate5 that works with user storage, one
 * StorableBoolean and a key-value storage. All three arrive as providers and are passed to the
 * module unresolved, so creating this factory or calling get() builds none of them.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate5Factory implements Factory<Update> {
  private final Provider<UserStorage> userStorageProvider;
  /**
   * Kept as a provider, so the flag object is obtained when the update calls get() on it, not when
   * this factory is built.
   */
  private final Provider<StorableBoolean> storableBooleanProvider;
  private final Provider<KeyValueStorage> keyValueStorageProvider;

  public UpdateModule_CreateAndroidUpdate5Factory(Provider<UserStorage> userStorageProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<KeyValueStorage> keyValueStorageProvider) {
    this.userStorageProvider = userStorageProvider;
    this.storableBooleanProvider = storableBooleanProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  @Override
  public Update get() {
    // Each call produces a new Update. A null from the module method raises a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate5(userStorageProvider, storableBooleanProvider, keyValueStorageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; it stores the providers only.
   */
  public static UpdateModule_CreateAndroidUpdate5Factory create(Provider<UserStorage> userStorageProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<KeyValueStorage> keyValueStorageProvider) {
    return new UpdateModule_CreateAndroidUpdate5Factory(userStorageProvider, storableBooleanProvider, keyValueStorageProvider);
  }
}
