/*
 * Dagger factory for an Update built by the static UpdateModule.createAndroidUpdate10 from a
 * KeyValueStorageFactory provider.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate10Factory implements Factory<Update> {
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;

  public UpdateModule_CreateAndroidUpdate10Factory(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider) {
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
  }

  @Override
  public Update get() {
    // The provider itself is passed, not its value, so this factory never calls it. When or
    // whether a KeyValueStorageFactory is obtained is left to the module method and the Update it
    // returns. A null Update throws NullPointerException.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate10(keyValueStorageFactoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor.
   */
  public static UpdateModule_CreateAndroidUpdate10Factory create(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider) {
    return new UpdateModule_CreateAndroidUpdate10Factory(keyValueStorageFactoryProvider);
  }
}
