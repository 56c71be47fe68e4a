/*
 * Supplies the UiNamespace to a Dagger graph from RuleEngineModule.createUiNamespace. The UI
 * storage is passed as a DoubleCheck.lazy wrapper, so it is fetched only when the namespace first
 * reads it.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.ruleengine.namespaces.UiNamespace;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateUiNamespaceFactory implements Factory<UiNamespace> {
  private final Provider<UiStorage> uiStorageProvider;

  public RuleEngineModule_CreateUiNamespaceFactory(Provider<UiStorage> uiStorageProvider) {
    this.uiStorageProvider = uiStorageProvider;
  }

  @Override
  public UiNamespace get() {
    // A new Lazy is made on each get(). A null namespace throws NullPointerException.
    return Preconditions.checkNotNull(RuleEngineModule.createUiNamespace(DoubleCheck.lazy(uiStorageProvider)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateUiNamespaceFactory create(Provider<UiStorage> uiStorageProvider) {
    return new RuleEngineModule_CreateUiNamespaceFactory(uiStorageProvider);
  }
}
