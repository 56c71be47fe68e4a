/*
 * Supplies an Update by forwarding key-value storage factory, JSON mapper and content config
 * providers to UpdateModule.createAndroidUpdate28. The providers are captured once and passed
 * unresolved on each get, leaving any lookup to the module method. The module method runs again
 * for every get call, and a null result raises an exception.
 */
package co.sylavik.app;

import co.sylavik.shared.data.source.remote.ContentConfig;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.update.Update;
import co.sylavik.shared.util.JSONMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate28Factory implements Factory<Update> {
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;
  private final Provider<JSONMapper> jsonMapperProvider;
  private final Provider<ContentConfig> contentConfigProvider;

  /**
   * Only assigns the three providers; no dependency is built during construction.
   */
  public UpdateModule_CreateAndroidUpdate28Factory(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<JSONMapper> jsonMapperProvider, Provider<ContentConfig> contentConfigProvider) {
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
    this.jsonMapperProvider = jsonMapperProvider;
    this.contentConfigProvider = contentConfigProvider;
  }

  @Override
  public Update get() {
    // Argument order is key-value storage factory, JSON mapper, content config, as
    // createAndroidUpdate28 requires.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate28(keyValueStorageFactoryProvider, jsonMapperProvider, contentConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static UpdateModule_CreateAndroidUpdate28Factory create(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<JSONMapper> jsonMapperProvider, Provider<ContentConfig> contentConfigProvider) {
    return new UpdateModule_CreateAndroidUpdate28Factory(keyValueStorageFactoryProvider, jsonMapperProvider, contentConfigProvider);
  }
}
