/*
 * Supplies a CampaignManager to Dagger. On each get() it resolves the rule engine, campaign
 * storage, interaction storage and interaction manager from their providers and passes them to
 * RuleEngineModule.createCampaignManager.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.ruleengine.manager.CampaignManager;
import co.sylavik.shared.ruleengine.manager.InteractionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateCampaignManagerFactory implements Factory<CampaignManager> {
  /**
   * The four providers are held unresolved until get(), and their order matches the module
   * parameters.
   */
  private final Provider<RuleEngine> ruleEngineProvider;
  private final Provider<CampaignStorage> campaignStorageProvider;
  private final Provider<InteractionStorage> interactionStorageProvider;
  private final Provider<InteractionManager> interactionManagerProvider;

  public RuleEngineModule_CreateCampaignManagerFactory(Provider<RuleEngine> ruleEngineProvider, Provider<CampaignStorage> campaignStorageProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<InteractionManager> interactionManagerProvider) {
    this.ruleEngineProvider = ruleEngineProvider;
    this.campaignStorageProvider = campaignStorageProvider;
    this.interactionStorageProvider = interactionStorageProvider;
    this.interactionManagerProvider = interactionManagerProvider;
  }

  @Override
  public CampaignManager get() {
    // Each call yields a new manager, since this class caches nothing. A null result from the
    // module throws NullPointerException with this message.
    return Preconditions.checkNotNull(RuleEngineModule.createCampaignManager(ruleEngineProvider.get(), campaignStorageProvider.get(), interactionStorageProvider.get(), interactionManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This does the same as the constructor, with the four providers in the same order.
   */
  public static RuleEngineModule_CreateCampaignManagerFactory create(Provider<RuleEngine> ruleEngineProvider, Provider<CampaignStorage> campaignStorageProvider, Provider<InteractionStorage> interactionStorageProvider, Provider<InteractionManager> interactionManagerProvider) {
    return new RuleEngineModule_CreateCampaignManagerFactory(ruleEngineProvider, campaignStorageProvider, interactionStorageProvider, interactionManagerProvider);
  }
}
