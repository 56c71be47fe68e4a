package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate9Factory implements Factory<Update> {
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;
  private final Provider<StorableBoolean> storableBooleanProvider;
  private final Provider<StorableBoolean> storableBoolean2Provider;

  public UpdateModule_CreateAndroidUpdate9Factory(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<StorableBoolean> storableBoolean2Provider) {
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
    this.storableBooleanProvider = storableBooleanProvider;
    this.storableBoolean2Provider = storableBoolean2Provider;
  }

  @Override
  public Update get() {
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate9(keyValueStorageFactoryProvider, storableBooleanProvider, storableBoolean2Provider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate9Factory create(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<StorableBoolean> storableBooleanProvider, Provider<StorableBoolean> storableBoolean2Provider) {
    return new UpdateModule_CreateAndroidUpdate9Factory(keyValueStorageFactoryProvider, storableBooleanProvider, storableBoolean2Provider);
  }
}
