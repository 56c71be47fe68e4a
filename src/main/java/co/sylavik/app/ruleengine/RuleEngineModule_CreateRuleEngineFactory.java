/*
 * Supplies the RuleEngine to a Dagger graph from RuleEngineModule.createRuleEngine, with the
 * RuleEngineContext as its only input. The context is fetched eagerly, so each get() here may also
 * build that context and all of its namespaces, depending on how the context provider is scoped.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.RuleEngineContext;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateRuleEngineFactory implements Factory<RuleEngine> {
  private final Provider<RuleEngineContext> contextProvider;

  public RuleEngineModule_CreateRuleEngineFactory(Provider<RuleEngineContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RuleEngine get() {
    // A null engine from the module method throws NullPointerException with the message.
    return Preconditions.checkNotNull(RuleEngineModule.createRuleEngine(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateRuleEngineFactory create(Provider<RuleEngineContext> contextProvider) {
    return new RuleEngineModule_CreateRuleEngineFactory(contextProvider);
  }
}
