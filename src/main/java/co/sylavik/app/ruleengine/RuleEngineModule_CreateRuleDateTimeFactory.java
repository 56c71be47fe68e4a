/*
 * Supplies the RuleDateTime to a Dagger graph from RuleEngineModule.createRuleDateTime, which
 * takes no dependencies.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.time.RuleDateTime;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateRuleDateTimeFactory implements Factory<RuleDateTime> {

  public RuleEngineModule_CreateRuleDateTimeFactory() {
  }

  @Override
  public RuleDateTime get() {
    // The module method is called again on each get(). A null result throws NullPointerException
    // with the message.
    return Preconditions.checkNotNull(RuleEngineModule.createRuleDateTime(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RuleEngineModule_CreateRuleDateTimeFactory create() {
    return new RuleEngineModule_CreateRuleDateTimeFactory();
  }
}
