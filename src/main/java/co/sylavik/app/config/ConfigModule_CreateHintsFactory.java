/*
 * Creates the Hints object from the RuleEngine and UiStorage through ConfigModule.createHints.
 * Both dependencies are fetched again each time get() runs.
 */
package co.sylavik.app.config;

import co.sylavik.shared.Hints;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.ruleengine.RuleEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ConfigModule_CreateHintsFactory implements Factory<Hints> {
  private final Provider<RuleEngine> ruleEngineProvider;
  private final Provider<UiStorage> uiStorageProvider;

  public ConfigModule_CreateHintsFactory(Provider<RuleEngine> ruleEngineProvider, Provider<UiStorage> uiStorageProvider) {
    this.ruleEngineProvider = ruleEngineProvider;
    this.uiStorageProvider = uiStorageProvider;
  }

  @Override
  public Hints get() {
    // The RuleEngine provider is called before the UiStorage one. A null return from createHints
    // becomes a NullPointerException here.
    return Preconditions.checkNotNull(ConfigModule.createHints(ruleEngineProvider.get(), uiStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static constructor for graph wiring. Storing the providers has no side effects.
   */
  public static ConfigModule_CreateHintsFactory create(Provider<RuleEngine> ruleEngineProvider, Provider<UiStorage> uiStorageProvider) {
    return new ConfigModule_CreateHintsFactory(ruleEngineProvider, uiStorageProvider);
  }
}
