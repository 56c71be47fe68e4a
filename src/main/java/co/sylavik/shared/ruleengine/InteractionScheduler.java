package co.sylavik.shared.ruleengine;

import org.joda.time.DateTime;

import java.util.List;

/**
 * Schedules interactions to be shown at a given time.
 */
public interface InteractionScheduler {
    void schedule(DateTime scheduleAt, Interaction interaction, boolean fromCampaign);

    boolean isScheduled(String interactionId);

    void cancel(String interactionId);

    void rescheduleInteractions(List<Interaction> interactions);

    void rescheduleCampaigns(List<Campaign> campaigns);
}
