/*
 * Persists per-campaign state in a key-value store, under keys made of a fixed prefix plus the
 * campaign id. The state covers membership, entry time, an execution count and a been-done flag
 * with its time. Entering sets membership and entry time. Exiting clears those two, raises the
 * count and can mark the campaign done once its limit is reached. It also wipes the stored
 * counters of every interaction in the campaign and cancels their schedules.
 */
package co.sylavik.shared.ruleengine.kvstorage;

import co.sylavik.shared.Ln;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.ruleengine.Campaign;
import co.sylavik.shared.ruleengine.Interaction;
import co.sylavik.shared.ruleengine.InteractionScheduler;

import java.util.Date;

public class CampaignStorage {
    private KeyValueStorage keyValueStorage;
    private InteractionStorage interactionStorage;
    private InteractionScheduler interactionScheduler;

    public CampaignStorage(KeyValueStorage keyValueStorage, InteractionStorage interactionStorage, InteractionScheduler interactionScheduler) {
        this.keyValueStorage = keyValueStorage;
        this.interactionStorage = interactionStorage;
        this.interactionScheduler = interactionScheduler;
    }

    public final boolean isBeenDone(String campaignId) {
        return keyValueStorage.getBoolean("campaignBeenDone_" + campaignId, false);
    }

    /**
     * Returns -1 when the campaign was never marked done, so callers can tell a missing time from
     * a real timestamp.
     */
    public final long getBeenDoneTime(String campaignId) {
        return keyValueStorage.getLong("campaignBeenDoneTime_" + campaignId, -1L);
    }

    public final boolean isDisabled(String campaignId) {
        return keyValueStorage.getBoolean("campaignDisabled_" + campaignId, false);
    }

    public final boolean isPartOf(String campaignId) {
        return keyValueStorage.getBoolean("campaignIsPartOf_" + campaignId, false);
    }

    public final void enterCampaign(Campaign campaign) {
        Ln.info("CampaignStorage", "enterCampaign() called with: campaign = [" + campaign + "]");
        keyValueStorage.putBoolean("campaignIsPartOf_" + campaign.getId(), true);
        // Entry time is stored as epoch milliseconds from the wall clock.
        keyValueStorage.putLong("campaignEntryTime_" + campaign.getId(), new Date().getTime());
    }

    public final void exitCampaign(Campaign campaign) {
        Ln.info("CampaignStorage", "exitCampaign() called with: campaign = [" + campaign + "]");
        keyValueStorage.remove("campaignIsPartOf_" + campaign.getId());
        keyValueStorage.remove("campaignEntryTime_" + campaign.getId());
        String campaignId = campaign.getId();
        int campaignLimit = campaign.getLimit();
        // The count survives exits, because only membership and entry time are removed above.
        keyValueStorage.putInt("campaignExecutionCount_" + campaignId, getExecutionCount(campaignId) + 1);
        // A limit of 0 never marks the campaign done, so it can be entered again. The count is
        // read after the write: with limit 2, the second exit raises it from 1 to 2, and 2 >= 2
        // marks the campaign done.
        if (campaignLimit != 0 && getExecutionCount(campaignId) >= campaignLimit) {
            keyValueStorage.putBoolean("campaignBeenDone_" + campaignId, true);
            keyValueStorage.putLong("campaignBeenDoneTime_" + campaignId, new Date().getTime());
        }
        for (Interaction interaction : campaign.getInteractions()) {
            // Reset the stored state of each interaction of the campaign
            String interactionId = interaction.getId();
            // These key names must match the ones InteractionManager writes and InteractionStorage
            // reads. Clearing them lets the interactions run from the first one on a later entry.
            interactionStorage.keyValueStorage.remove("beenExecutedCount_" + interactionId);
            interactionStorage.keyValueStorage.remove("beenDone_" + interactionId);
            interactionStorage.keyValueStorage.remove("beenDoneTime_" + interactionId);
            interactionStorage.keyValueStorage.remove("quarantineHash_" + interactionId);
            interactionScheduler.cancel(interaction.getId());
        }
    }

    public final long getEntryTime(String id) {
        return keyValueStorage.getLong("campaignEntryTime_" + id, -1L);
    }

    private int getExecutionCount(String id) {
        return keyValueStorage.getInt("campaignExecutionCount_" + id, 0);
    }
}
