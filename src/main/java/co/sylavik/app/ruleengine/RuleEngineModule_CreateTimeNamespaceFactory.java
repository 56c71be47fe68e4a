/*
 * Supplies the TimeNamespace to a Dagger graph from RuleEngineModule.createTimeNamespace, which
 * takes no dependencies.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.namespaces.TimeNamespace;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateTimeNamespaceFactory implements Factory<TimeNamespace> {

  public RuleEngineModule_CreateTimeNamespaceFactory() {
  }

  @Override
  public TimeNamespace get() {
    // The module method runs again on every get(). A null result throws NullPointerException with
    // the message.
    return Preconditions.checkNotNull(RuleEngineModule.createTimeNamespace(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateTimeNamespaceFactory create() {
    return new RuleEngineModule_CreateTimeNamespaceFactory();
  }
}
