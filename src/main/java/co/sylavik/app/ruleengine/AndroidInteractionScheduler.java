/*
 * Connects the rule engine's InteractionScheduler to Android jobs. schedule() turns an absolute
 * time into a delay from DateTimeProvider.now() and submits the request through the
 * AndroidJobManager wrapper. isScheduled() and reschedule() read pending requests by the same tag
 * from the library's JobManager singleton. Both reschedule methods go through the private
 * reschedule(), which reads each pending request's due time and campaign flag back and passes them
 * to schedule() again.
 */
package co.sylavik.app.ruleengine;

import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.shared.Ln;
import co.sylavik.shared.ruleengine.Campaign;
import co.sylavik.shared.ruleengine.Interaction;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.time.DateTimeProvider;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import org.joda.time.DateTime;

import java.util.List;

/**
 * Schedules each interaction as one exact job tagged "InteractionJob_" + its id, carrying the interaction as JSON;
 * rescheduling replaces the JSON of the pending jobs with the interaction's current version, keeping their time.
 */
class AndroidInteractionScheduler implements InteractionScheduler {
    /**
     * The tag is the only link between an interaction id and its job. schedule, isScheduled,
     * cancel and reschedule all build it the same way.
     */
    static final String TAG_PREFIX = "InteractionJob_";
    static final String EXTRA_INTERACTION = "interactionJSON";
    static final String EXTRA_FROM_CAMPAIGN = "fromCampaign";
    private final AndroidJobManager jobManager;

    AndroidInteractionScheduler(AndroidJobManager jobManager) {
        this.jobManager = jobManager;
    }

    @Override
    public void schedule(DateTime scheduleAt, Interaction interaction, boolean fromCampaign) {
        // A due time that is now or already past becomes a 1 ms delay. For example, due 10:00:00
        // with now at 10:00:05 gives max(1, -5000) = 1, so the job runs almost at once.
        long delay = Math.max(1L, scheduleAt.getMillis() - DateTimeProvider.now().getMillis());
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putString(EXTRA_INTERACTION, jobManager.jsonMapper.toJson(interaction, Interaction.class));
        extras.putBoolean(EXTRA_FROM_CAMPAIGN, fromCampaign);
        // With update-current set, the library replaces any pending job with the same tag, so
        // scheduling the same interaction twice leaves a single job.
        jobManager.schedule(new JobRequest.Builder(TAG_PREFIX + interaction.getId())
                .setExact(delay)
                .setExtras(extras)
                .setUpdateCurrent(true));
    }

    @Override
    public boolean isScheduled(String interactionId) {
        // This queries the library singleton directly rather than the wrapper used for scheduling
        // and cancelling.
        return !JobManager.instance().getAllJobRequestsForTag(TAG_PREFIX + interactionId).isEmpty();
    }

    @Override
    public void cancel(String interactionId) {
        jobManager.cancelAllForTag(TAG_PREFIX + interactionId);
    }

    @Override
    public void rescheduleInteractions(List<Interaction> interactions) {
        for (Interaction interaction : interactions) {
            reschedule(interaction);
        }
    }

    @Override
    public void rescheduleCampaigns(List<Campaign> campaigns) {
        for (Campaign campaign : campaigns) {
            for (Interaction interaction : campaign.getInteractions()) {
                reschedule(interaction);
            }
        }
    }

    private void reschedule(Interaction interaction) {
        // Only interactions that already have pending jobs are touched. An interaction with no
        // pending job is not scheduled by a reschedule call.
        for (JobRequest request : JobManager.instance().getAllJobRequestsForTag(TAG_PREFIX + interaction.getId())) {
            // The due time is the moment the request was scheduled plus its start delay. For
            // example, 1,000,000 + 60,000 gives 1,060,000 ms, and schedule() then recomputes the
            // delay from the current time.
            DateTime at = new DateTime(request.getScheduledAt() + request.getStartMs());
            // A request lacking the flag is treated as not coming from a campaign.
            boolean fromCampaign = request.getExtras().getBoolean(EXTRA_FROM_CAMPAIGN, false);
            Ln.d("AndroidInteractionScheduler", "Rescheduling %s at %s", interaction.getId(), at);
            schedule(at, interaction, fromCampaign);
        }
    }
}
