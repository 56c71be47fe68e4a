/*
 * Supplies a BehaviourManager to Dagger, built by RuleEngineModule.createBehaviourManager from
 * eleven parts. They are the rule engine and its context, the event count processor, key-value
 * storage, the interaction and campaign providers and managers, hints, the Feature config and the
 * pending notification manager. Unlike the namespace factories, every dependency is resolved
 * eagerly. get() calls each provider at once and passes the values, so all of them exist before
 * the manager is created.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.shared.Hints;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.manager.PendingNotificationManager;
import co.sylavik.shared.ruleengine.CampaignProvider;
import co.sylavik.shared.ruleengine.InteractionProvider;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.RuleEngineContext;
import co.sylavik.shared.ruleengine.eventcounter.EventCountProcessor;
import co.sylavik.shared.ruleengine.manager.BehaviourManager;
import co.sylavik.shared.ruleengine.manager.CampaignManager;
import co.sylavik.shared.ruleengine.manager.InteractionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/* GENERATED-BY-GENCOMP */
public final class RuleEngineModule_CreateBehaviourManagerFactory implements Factory<BehaviourManager> {
  /**
   * There are eleven providers, one per module parameter, kept in the order that get() and
   * create() use.
   */
  private final Provider<RuleEngine> ruleEngineProvider;
  private final Provider<RuleEngineContext> ruleEngineContextProvider;
  private final Provider<EventCountProcessor> eventCountProcessorProvider;
  private final Provider<KeyValueStorage> keyValueStorageProvider;
  private final Provider<InteractionProvider> interactionProviderProvider;
  private final Provider<CampaignProvider> campaignProviderProvider;
  private final Provider<InteractionManager> interactionManagerProvider;
  private final Provider<CampaignManager> campaignManagerProvider;
  private final Provider<Hints> hintsProvider;
  private final Provider<Feature> featureProvider;
  private final Provider<PendingNotificationManager> pendingNotificationManagerProvider;

  /**
   * This only stores the providers, so no dependency is built until get() asks for it.
   */
  public RuleEngineModule_CreateBehaviourManagerFactory(Provider<RuleEngine> ruleEngineProvider, Provider<RuleEngineContext> ruleEngineContextProvider, Provider<EventCountProcessor> eventCountProcessorProvider, Provider<KeyValueStorage> keyValueStorageProvider, Provider<InteractionProvider> interactionProviderProvider, Provider<CampaignProvider> campaignProviderProvider, Provider<InteractionManager> interactionManagerProvider, Provider<CampaignManager> campaignManagerProvider, Provider<Hints> hintsProvider, Provider<Feature> featureProvider, Provider<PendingNotificationManager> pendingNotificationManagerProvider) {
    this.ruleEngineProvider = ruleEngineProvider;
    this.ruleEngineContextProvider = ruleEngineContextProvider;
    this.eventCountProcessorProvider = eventCountProcessorProvider;
    this.keyValueStorageProvider = keyValueStorageProvider;
    this.interactionProviderProvider = interactionProviderProvider;
    this.campaignProviderProvider = campaignProviderProvider;
    this.interactionManagerProvider = interactionManagerProvider;
    this.campaignManagerProvider = campaignManagerProvider;
    this.hintsProvider = hintsProvider;
    this.featureProvider = featureProvider;
    this.pendingNotificationManagerProvider = pendingNotificationManagerProvider;
  }

  @Override
  public BehaviourManager get() {
    // Values are requested left to right, so the rule engine is resolved before its context and
    // the pending notification manager last. Each call pulls every dependency through its provider
    // and calls the module afresh. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(RuleEngineModule.createBehaviourManager(ruleEngineProvider.get(), ruleEngineContextProvider.get(), eventCountProcessorProvider.get(), keyValueStorageProvider.get(), interactionProviderProvider.get(), campaignProviderProvider.get(), interactionManagerProvider.get(), campaignManagerProvider.get(), hintsProvider.get(), featureProvider.get(), pendingNotificationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static factory takes the same eleven providers in the same order as the constructor.
   */
  public static RuleEngineModule_CreateBehaviourManagerFactory create(Provider<RuleEngine> ruleEngineProvider, Provider<RuleEngineContext> ruleEngineContextProvider, Provider<EventCountProcessor> eventCountProcessorProvider, Provider<KeyValueStorage> keyValueStorageProvider, Provider<InteractionProvider> interactionProviderProvider, Provider<CampaignProvider> campaignProviderProvider, Provider<InteractionManager> interactionManagerProvider, Provider<CampaignManager> campaignManagerProvider, Provider<Hints> hintsProvider, Provider<Feature> featureProvider, Provider<PendingNotificationManager> pendingNotificationManagerProvider) {
    return new RuleEngineModule_CreateBehaviourManagerFactory(ruleEngineProvider, ruleEngineContextProvider, eventCountProcessorProvider, keyValueStorageProvider, interactionProviderProvider, campaignProviderProvider, interactionManagerProvider, campaignManagerProvider, hintsProvider, featureProvider, pendingNotificationManagerProvider);
  }
}
