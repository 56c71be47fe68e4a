/*
 * Supplies EventCounterStorage to Dagger: each get() resolves the KeyValueStorage provider and
 * passes the result to RuleEngineModule.createEventCounterStorage, and a null result is rejected
 * with a NullPointerException carrying the message shown. create and the private constructor store
 * the provider without touching it before get().
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuleEngineModule_ProvideEventCounterStorageFactory implements Factory<EventCounterStorage> {
  private final RuleEngineModule module;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private RuleEngineModule_ProvideEventCounterStorageFactory(RuleEngineModule module, Provider<KeyValueStorage> keyValueStorageProvider) {
    this.module = module;
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  @Override 
  public final EventCounterStorage get() {
    return Preconditions.checkNotNull(RuleEngineModule.createEventCounterStorage(keyValueStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventCounterStorage> create(RuleEngineModule module, Provider<KeyValueStorage> keyValueStorageProvider) {
    return new RuleEngineModule_ProvideEventCounterStorageFactory(module, keyValueStorageProvider);
  }
}
