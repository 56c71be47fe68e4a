/*
 * Supplies the InteractionNamespace to a Dagger graph from
 * RuleEngineModule.createInteractionNamespace. The interaction storage is passed as a
 * DoubleCheck.lazy wrapper, so creating the namespace does not fetch the storage. The storage
 * provider is called once, when the namespace first reads the Lazy.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.ruleengine.namespaces.InteractionNamespace;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateInteractionNamespaceFactory implements Factory<InteractionNamespace> {
  private final Provider<InteractionStorage> interactionStorageProvider;

  public RuleEngineModule_CreateInteractionNamespaceFactory(Provider<InteractionStorage> interactionStorageProvider) {
    this.interactionStorageProvider = interactionStorageProvider;
  }

  @Override
  public InteractionNamespace get() {
    // A fresh Lazy is made on every get(). A null result throws NullPointerException with the
    // message.
    return Preconditions.checkNotNull(RuleEngineModule.createInteractionNamespace(DoubleCheck.lazy(interactionStorageProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateInteractionNamespaceFactory create(Provider<InteractionStorage> interactionStorageProvider) {
    return new RuleEngineModule_CreateInteractionNamespaceFactory(interactionStorageProvider);
  }
}
