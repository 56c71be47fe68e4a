/*
 * Builds an Update by forwarding three providers to UpdateModule.createAndroidUpdate15: key-value
 * storage factory, user storage and event counter storage. The constructor or create stores them,
 * and get hands the providers themselves, not resolved instances, to the module method. No result
 * is cached, so every get call produces whatever the module method returns at that moment.
 */
package co.sylavik.app;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import co.sylavik.shared.update.Update;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class UpdateModule_CreateAndroidUpdate15Factory implements Factory<Update> {
  /**
   * Held as a Provider rather than an instance so resolution is left to the module method that
   * receives it.
   */
  private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<EventCounterStorage> eventCounterStorageProvider;

  public UpdateModule_CreateAndroidUpdate15Factory(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<UserStorage> userStorageProvider, Provider<EventCounterStorage> eventCounterStorageProvider) {
    this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
    this.userStorageProvider = userStorageProvider;
    this.eventCounterStorageProvider = eventCounterStorageProvider;
  }

  @Override
  public Update get() {
    // Argument order must match the createAndroidUpdate15 parameter list; a null result makes
    // checkNotNull throw with this message.
    return Preconditions.checkNotNull(UpdateModule.createAndroidUpdate15(keyValueStorageFactoryProvider, userStorageProvider, eventCounterStorageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_CreateAndroidUpdate15Factory create(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider, Provider<UserStorage> userStorageProvider, Provider<EventCounterStorage> eventCounterStorageProvider) {
    return new UpdateModule_CreateAndroidUpdate15Factory(keyValueStorageFactoryProvider, userStorageProvider, eventCounterStorageProvider);
  }
}
