/*
 * Gives the rule engine campaign checks, with "campaign" as its VARIABLE_NAME, all backed by
 * CampaignStorage. They report whether an action has been done and how long ago, and whether a
 * story's entry day plus an offset falls on the bound rule date. forRuleDateTime binds the
 * RuleDateTime, but only isDay uses it; the period checks pass the stored done time to
 * RuleEngineHelper.
 */
package co.sylavik.shared.ruleengine.namespaces;

import co.sylavik.shared.ruleengine.RuleEngineHelper;
import co.sylavik.shared.ruleengine.kvstorage.CampaignStorage;
import co.sylavik.shared.ruleengine.time.RuleDateTime;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.util.Lazy;

import org.joda.time.DateTime;

public class CampaignNamespace {
    public static final String VARIABLE_NAME = "campaign";

    final Lazy<CampaignStorage> campaignStorageLazy;

    public CampaignNamespace(Lazy<CampaignStorage> campaignStorageLazy) {
        this.campaignStorageLazy = campaignStorageLazy;
    }

    public Contextual forRuleDateTime(final RuleDateTime ruleDateTime) {
        return new Contextual() {
            @Override
            public boolean since(String actionId, String period) {
                return RuleEngineHelper.hasExpired(campaignStorageLazy.get().getBeenDoneTime(actionId), period);
            }

            @Override
            public boolean within(String actionId, String period) {
                return RuleEngineHelper.isWithinLast(campaignStorageLazy.get().getBeenDoneTime(actionId), period);
            }

            @Override
            public boolean isDone(String actionId) {
                return campaignStorageLazy.get().isBeenDone(actionId);
            }

            // Index 1 is the entry day itself: an entry on the 3rd makes isDay(id, 2) true on the
            // 4th.
            @Override
            public boolean isDay(String storyId, int index) {
                // -1 means no entry time has been stored
                if (campaignStorageLazy.get().getEntryTime(storyId) == -1L) {
                    return false;
                }
                final DateTime entryDateTime = new DateTime(campaignStorageLazy.get().getEntryTime(storyId)).plusDays(index - 1);
                return AppDateTime.isSameDay(entryDateTime, ruleDateTime.getDateTime());
            }

        };
    }

    public interface Contextual {
        boolean since(String actionId, String period);

        boolean within(String actionId, String period);

        boolean isDone(String actionId);

        boolean isDay(String storyId, int index);
    }
}
