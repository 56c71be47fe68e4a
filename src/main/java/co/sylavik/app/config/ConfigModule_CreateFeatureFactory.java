/*
 * Builds the Feature binding by combining FeatureStorage and the RuleEngine through
 * ConfigModule.createFeature. Both come from providers that are resolved only when get() is
 * called, once per call.
 */
package co.sylavik.app.config;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.FeatureStorage;
import co.sylavik.shared.ruleengine.RuleEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class ConfigModule_CreateFeatureFactory implements Factory<Feature> {
  private final Provider<FeatureStorage> featureStorageProvider;
  private final Provider<RuleEngine> ruleEngineProvider;

  public ConfigModule_CreateFeatureFactory(Provider<FeatureStorage> featureStorageProvider, Provider<RuleEngine> ruleEngineProvider) {
    this.featureStorageProvider = featureStorageProvider;
    this.ruleEngineProvider = ruleEngineProvider;
  }

  @Override
  public Feature get() {
    // FeatureStorage is resolved before RuleEngine because Java evaluates arguments left to right.
    // A null Feature throws NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(ConfigModule.createFeature(featureStorageProvider.get(), ruleEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static constructor for graph wiring. It stores the two providers and resolves neither.
   */
  public static ConfigModule_CreateFeatureFactory create(Provider<FeatureStorage> featureStorageProvider, Provider<RuleEngine> ruleEngineProvider) {
    return new ConfigModule_CreateFeatureFactory(featureStorageProvider, ruleEngineProvider);
  }
}
