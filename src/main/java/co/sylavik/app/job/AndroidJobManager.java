/*
 * The constructor registers one creator that turns a tag into a job. Scheduling, lookup and
 * cancelling all go through the same android-job JobManager. Each job receives its manager as a
 * dagger Lazy, so that manager is only obtained when the job runs.
 */
package co.sylavik.app.job;

import android.content.Context;

import co.sylavik.shared.manager.BackupJobManager;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.ruleengine.data.PushNotificationConfig;
import co.sylavik.shared.ruleengine.Interaction;
import co.sylavik.shared.ruleengine.manager.InteractionManager;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Utils;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.concurrent.TimeUnit;

import dagger.Lazy;

/**
 * Schedules the app's background jobs on android-job; jobs are told apart by their tags. The JSON
 * mapper puts what a job needs into its extras. The backup job, once a day on a network, backs up the local data;
 * an interaction job ("InteractionJob_" + its id) runs the scheduled interaction of its extras; a push notification job
 * ("PushNotificationSchedulerJob_" + its id, scheduled by the notification manager) shows the notification of its extras.
 */
public class AndroidJobManager implements BackupJobManager {
    static final String BACKUP_JOB_TAG = "BackupJob";
    static final String INTERACTION_JOB_TAG_PREFIX = "InteractionJob_";
    static final String PUSH_NOTIFICATION_JOB_TAG_PREFIX = "PushNotificationSchedulerJob_";
    public final JSONMapper jsonMapper;
    private final JobManager jobManager;
    /**
     * Static and shared by all instances, so a new instance can remove the creator the previous
     * instance registered before adding its own.
     */
    private static JobCreator creator;

    public AndroidJobManager(Context context, JSONMapper jsonMapper, Lazy<BackupManager> backupManager,
                             Lazy<InteractionManager> interactionManager, Lazy<NotificationManager> notificationManager) {
        this.jsonMapper = jsonMapper;
        this.jobManager = JobManager.create(context);
        // The jobs are run by the latest manager, as TrainingDownloadJob does.
        jobManager.removeJobCreator(creator);
        // The backup tag is matched exactly, and the others by prefix. For example,
        // "InteractionJob_42" gives an InteractionJob. Any other tag gives null, meaning this
        // creator does not make that job.
        creator = tag -> BACKUP_JOB_TAG.equals(tag) ? new BackupJob(backupManager)
                : tag.startsWith(INTERACTION_JOB_TAG_PREFIX) ? new InteractionJob(jsonMapper, interactionManager)
                : tag.startsWith(PUSH_NOTIFICATION_JOB_TAG_PREFIX) ? new PushNotificationJob(jsonMapper, notificationManager) : null;
        jobManager.addJobCreator(creator);
    }

    /** @return the id of the scheduled job */
    public int schedule(JobRequest.Builder builder) {
        // The request is built before it is scheduled so its job id can be returned to the caller.
        JobRequest request = builder.build();
        jobManager.schedule(request);
        return request.getJobId();
    }

    public int cancelAllForTag(String tag) {
        return jobManager.cancelAllForTag(tag);
    }

    @Override
    public boolean isScheduled() {
        // True as long as any request with the backup tag is known to the job manager.
        return !jobManager.getAllJobRequestsForTag(BACKUP_JOB_TAG).isEmpty();
    }

    @Override
    public void schedule() {
        // With setUpdateCurrent(true), a backup request already scheduled under this tag is
        // replaced rather than joined by a second one, so repeated calls keep a single daily job.
        schedule(new JobRequest.Builder(BACKUP_JOB_TAG).setPeriodic(TimeUnit.DAYS.toMillis(1))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED).setUpdateCurrent(true));
    }

    @Override
    public void cancel() {
        cancelAllForTag(BACKUP_JOB_TAG);
    }

    static final class BackupJob extends Job {
        private final Lazy<BackupManager> backupManager;

        BackupJob(Lazy<BackupManager> backupManager) {
            this.backupManager = backupManager;
        }

        @Override
        protected Result onRunJob(Params params) {
            try {
                // Blocks the job's thread until the backup task ends. Any exception it throws
                // makes the job ask to be rescheduled instead of failing.
                Utils.awaitResult(backupManager.get().backupLocalData());
                return Result.SUCCESS;
            } catch (Exception e) {
                return Result.RESCHEDULE;
            }
        }
    }

    static final class InteractionJob extends Job {
        private final JSONMapper jsonMapper;
        private final Lazy<InteractionManager> interactionManager;

        InteractionJob(JSONMapper jsonMapper, Lazy<InteractionManager> interactionManager) {
            this.jsonMapper = jsonMapper;
            this.interactionManager = interactionManager;
        }

        @Override
        protected Result onRunJob(Params params) {
            PersistableBundleCompat extras = params.getExtras();
            // The extras keys must match the ones the scheduler wrote. If fromCampaign was not
            // stored, it defaults to false, and "Job" is passed as the source of the handling.
            Interaction interaction = jsonMapper.readValue(extras.getString("interactionJSON", null), Interaction.class);
            interactionManager.get().handleScheduled(interaction, extras.getBoolean("fromCampaign", false), "Job");
            return Result.SUCCESS;
        }
    }

    static final class PushNotificationJob extends Job {
        private final JSONMapper jsonMapper;
        private final Lazy<NotificationManager> notificationManager;

        PushNotificationJob(JSONMapper jsonMapper, Lazy<NotificationManager> notificationManager) {
            this.jsonMapper = jsonMapper;
            this.notificationManager = notificationManager;
        }

        @Override
        protected Result onRunJob(Params params) {
            String json = params.getExtras().getString("pushNotificationJSON", null);
            // The notification config is read back from the JSON stored under
            // "pushNotificationJSON" in the job's extras.
            notificationManager.get().showNotification(jsonMapper.readValue(json, PushNotificationConfig.class));
            return Result.SUCCESS;
        }
    }
}
