/*
 * Supplies InteractionStorage to Dagger. Nothing happens at construction. Each get() fetches a
 * KeyValueStorage from its provider, hands it to RuleEngineModule.createInteractionStorage, and
 * throws a NullPointerException if that method returns null. Whether repeated calls share one
 * instance is decided by the provider and the module method, not here.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuleEngineModule_ProvideInteractionStorageFactory implements Factory<InteractionStorage> {
  private final RuleEngineModule module;

  private final Provider<KeyValueStorage> keyValueStorageProvider;

  private RuleEngineModule_ProvideInteractionStorageFactory(RuleEngineModule module, Provider<KeyValueStorage> keyValueStorageProvider) {
    this.module = module;
    this.keyValueStorageProvider = keyValueStorageProvider;
  }

  @Override 
  public final InteractionStorage get() {
    return Preconditions.checkNotNull(RuleEngineModule.createInteractionStorage(keyValueStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InteractionStorage> create(RuleEngineModule module, Provider<KeyValueStorage> keyValueStorageProvider) {
    return new RuleEngineModule_ProvideInteractionStorageFactory(module, keyValueStorageProvider);
  }
}
