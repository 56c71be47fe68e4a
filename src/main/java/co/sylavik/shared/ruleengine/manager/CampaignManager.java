/*
 * Moves campaigns through their lifecycle on each triggered event. A campaign that is neither
 * joined nor done is entered when its entry condition holds. A joined campaign is exited when its
 * exit condition holds, and otherwise advanced through its interactions. Interactions run in order
 * through InteractionManager, and the campaign exits by itself once its last interaction is done.
 * Condition and interaction failures are wrapped in CampaignException and logged per campaign, so
 * one failing campaign does not stop the rest.
 */
package co.sylavik.shared.ruleengine.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.ruleengine.Campaign;
import co.sylavik.shared.ruleengine.Interaction;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.ruleengine.kvstorage.InteractionStorage;
import co.sylavik.shared.util.Strings;

import java.util.Collection;

import me.priyesh.jtry.Try;
import me.priyesh.jtry.functions.UFunction1;

public class CampaignManager {
    private RuleEngine ruleEngine;
    private CampaignStorage campaignStorage;
    private InteractionStorage interactionStorage;
    private InteractionManager interactionManager;

    public CampaignManager(RuleEngine ruleEngine, CampaignStorage campaignStorage, InteractionStorage interactionStorage, InteractionManager interactionManager) {
        this.ruleEngine = ruleEngine;
        this.campaignStorage = campaignStorage;
        this.interactionStorage = interactionStorage;
        this.interactionManager = interactionManager;
    }

    /**
     * Synchronized on this manager, so two calls cannot enter, advance or exit campaigns at the
     * same time. The outer catch keeps the loop going after a campaign fails.
     */
    public synchronized final void processCampaigns(Collection<Campaign> dueCampaigns, TriggeredEvent event) {
        for (Campaign campaign : dueCampaigns) {
            try {
                if (campaignStorage.isPartOf(campaign.getId())) {
                    String exitCondition = campaign.getExitCondition();
                    // An empty exit condition yields false, so the campaign stays joined. An
                    // evaluation error is rethrown as CampaignException by the recover step and
                    // lands in the catch below.
                    boolean shouldExit = Try.of(() -> evaluateExitCondition(exitCondition, event))
                            .recover((UFunction1<Throwable, Boolean>) e -> exitConditionError(exitCondition, e))
                            .get();
                    if (shouldExit) {
                        exitCampaign(campaign);
                    } else {
                        runInteractions(campaign, event);
                    }
                } else if (!campaignStorage.isBeenDone(campaign.getId())) {
                    String entryCondition = campaign.getEntryCondition();
                    boolean shouldEnter = Try.of(() -> evaluateEntryCondition(entryCondition, event))
                            .recover((UFunction1<Throwable, Boolean>) e -> entryConditionError(entryCondition, e))
                            .get();
                    if (shouldEnter) {
                        campaignStorage.enterCampaign(campaign);
                        Ln.info(logTag(campaign), "Enter campaign");
                        runInteractions(campaign, event);
                    }
                }
            } catch (Exception e) {
                Ln.error(logTag(campaign), e, e.getMessage());
            }

        }
    }

    private void exitCampaign(Campaign campaign) {
        campaignStorage.exitCampaign(campaign);
        Ln.info(logTag(campaign), "Exit campaign");
    }

    private Boolean evaluateExitCondition(String exitCondition, TriggeredEvent event) throws Throwable {
        return !Strings.isNullOrEmpty(exitCondition) && ruleEngine.evaluateCondition(exitCondition, event);
    }

    private static Boolean exitConditionError(String exitCondition, Throwable e) throws Throwable {
        throw new CampaignException(String.format("Failed to evaluate exitCondition=[%1s] error=[%2s]", exitCondition, e.getMessage()), e);
    }

    private Boolean evaluateEntryCondition(String entryCondition, TriggeredEvent event) throws Throwable {
        return !Strings.isNullOrEmpty(entryCondition) && ruleEngine.evaluateCondition(entryCondition, event);
    }

    private static Boolean entryConditionError(String entryCondition, Throwable e) throws Throwable {
        throw new CampaignException(String.format("Failed to evaluate entryCondition=[%1s] error=[%2s]", entryCondition, e.getMessage()), e);
    }

    private Boolean runInteraction(Interaction interaction, TriggeredEvent event) throws Throwable {
        return interactionManager.executeIfDue(interaction, true, event);
    }

    private static Boolean interactionError(Interaction interaction, Throwable e) throws Throwable {
        throw new CampaignException(String.format("Failed to run interaction=[%1s] error=[%2s]", interaction.getId(), e.getMessage()), e);
    }

    /**
     * Repeats until an interaction is not executed, for example because its condition is false or
     * it was only scheduled with a delay. It also stops when no interaction is left, and in that
     * case the campaign is exited.
     */
    private void runInteractions(Campaign campaign, TriggeredEvent event) {
        while (true) {
            Interaction[] interactionList = campaign.getInteractions();
            int doneCounter = 0;
            // doneCounter ends as the index after the last interaction marked done, not the number
            // of done ones. With [A, B, C] and only B done, it is 2, so C is next and A is not
            // revisited.
            for (int i = 0; i < interactionList.length; i++) {
                if (interactionStorage.isDone(interactionList[i].getId())) {
                    doneCounter = i + 1;
                }
            }

            Interaction firstNotDoneInteraction = doneCounter == interactionList.length ? null : interactionList[doneCounter];
            if (firstNotDoneInteraction == null) {
                exitCampaign(campaign);
                return;
            } else {
                // executeIfDue returns true only when this run marked the interaction done, which
                // moves the next loop pass on to the following interaction. fromCampaign is passed
                // as true.
                boolean isExecuted = Try.of(() -> runInteraction(firstNotDoneInteraction, event))
                        .recover((UFunction1<Throwable, Boolean>) e -> interactionError(firstNotDoneInteraction, e)).get();
                if (!isExecuted) {
                    return;
                }
            }

        }
    }

    private static String logTag(Campaign campaign) {
        return "CM:" + campaign.getId();
    }

    public static class CampaignException extends RuntimeException {
        CampaignException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
