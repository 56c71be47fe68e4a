/*
 * Creates an Update by passing a key-value storage factory provider to
 * UpdateModule.createAndroidUpdate27 on every get call. The provider is forwarded without being
 * resolved and no result is kept.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate27Factory implements Factory<Update> {
  /**
   * The doubled Provider suffix comes from the parameter name; the field is a single Provider of
   * KeyValueStorageFactory.
   */
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProviderProvider;

  public UpdateModule_CreateAndroidUpdate27Factory(Provider<KeyValueStorageFactory> keyValueStorageFactoryProviderProvider) {
    this.keyValueStorageFactoryProviderProvider = keyValueStorageFactoryProviderProvider;
  }

  @Override
  public Update get() {
    // checkNotNull converts a null Update into a NullPointerException with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate27(keyValueStorageFactoryProviderProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate27Factory create(Provider<KeyValueStorageFactory> keyValueStorageFactoryProviderProvider) {
    return new UpdateModule_CreateAndroidUpdate27Factory(keyValueStorageFactoryProviderProvider);
  }
}
