/*
 * Acts as an analytics tree so that every tracked event also flows into the rule engine. The
 * caller's thread only wraps the event and queues it. All counting and rule work happens later in
 * process, on the executor given to the constructor. The interaction and campaign lists are
 * fetched from their providers anew for each event.
 */
package co.sylavik.shared.ruleengine.manager;

import co.sylavik.shared.Hints;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.manager.PendingNotificationManager;
import co.sylavik.shared.ruleengine.CampaignProvider;
import co.sylavik.shared.ruleengine.InteractionProvider;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.RuleEngineContext;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.ruleengine.eventcounter.EventCountProcessor;

import java.util.concurrent.Executor;

/**
 * Receives every tracked event (as an analytics tree) and, one event at a time on its executor, counts it, updates the
 * features, then runs the interactions (in the provider's order: lowest priority number first) and the campaigns whose
 * conditions it meets.
 */
public class BehaviourManager implements Analytics.Tree {
    private final RuleEngine ruleEngine;
    private final RuleEngineContext ruleEngineContext;
    private final EventCountProcessor eventCountProcessor;
    private final KeyValueStorage keyValueStorage;
    private final InteractionProvider interactionProvider;
    private final CampaignProvider campaignProvider;
    private final InteractionManager interactionManager;
    private final CampaignManager campaignManager;
    private final Hints hints;
    private final Feature feature;
    private final PendingNotificationManager pendingNotificationManager;
    private final Executor executor;

    public BehaviourManager(RuleEngine ruleEngine, RuleEngineContext ruleEngineContext, EventCountProcessor eventCountProcessor,
                            KeyValueStorage keyValueStorage, InteractionProvider interactionProvider, CampaignProvider campaignProvider,
                            InteractionManager interactionManager, CampaignManager campaignManager, Hints hints, Feature feature,
                            PendingNotificationManager pendingNotificationManager, Executor executor) {
        this.ruleEngine = ruleEngine;
        this.ruleEngineContext = ruleEngineContext;
        this.eventCountProcessor = eventCountProcessor;
        this.keyValueStorage = keyValueStorage;
        this.interactionProvider = interactionProvider;
        this.campaignProvider = campaignProvider;
        this.interactionManager = interactionManager;
        this.campaignManager = campaignManager;
        this.hints = hints;
        this.feature = feature;
        this.pendingNotificationManager = pendingNotificationManager;
        this.executor = executor;
    }

    /**
     * Identity calls are ignored; only events are used here.
     */
    @Override
    public void identify() {
    }

    @Override
    public void trackEventWithProperties(String event, Analytics.EventProperties properties) {
        // A null properties object is replaced by the blank one, so this path never passes null
        // properties on. The event is built before queueing, so the queued task captures a fixed
        // value.
        final TriggeredEvent triggeredEvent = TriggeredEvent.withNameAndProperties(event, properties != null ? properties : Analytics.EventProperties.blank);
        executor.execute(() -> process(triggeredEvent));
    }

    /**
     * Counts are updated before feature tracking and the rules, so rules checked for this event
     * see it already counted. Any exception from a step is logged with the event name and
     * swallowed, so nothing reaches the executor. The remaining steps for that event are skipped:
     * for example, if feature.track throws, no interactions or campaigns run for that event.
     */
    void process(TriggeredEvent event) {
        try {
            eventCountProcessor.head.dispatch(event);
            feature.track(event);
            interactionManager.processInteractions(interactionProvider.getInteractions(), event);
            campaignManager.processCampaigns(campaignProvider.getCampaigns(), event);
        } catch (Exception e) {
            Ln.error("BehaviourManager", e, "Failed to process event %s", event.getName());
        }
    }
}
