package co.sylavik.app.job;

import co.sylavik.shared.manager.TrainingDownloadManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

/**
 * The job that ManagerModule schedules as "TrainingDownloadJob_" + id: downloads the training named by the
 * "trainingId" extra.
 */
public final class TrainingDownloadJob extends Job {
    static final String TAG_PREFIX = "TrainingDownloadJob_";
    private static volatile TrainingDownloadManager current;
    private static final JobCreator CREATOR = tag -> tag.startsWith(TAG_PREFIX) ? new TrainingDownloadJob(current) : null;
    private final TrainingDownloadManager downloadManager;

    TrainingDownloadJob(TrainingDownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** Lets android-job create the download jobs, run by the latest manager. */
    public static TrainingDownloadManager register(TrainingDownloadManager downloadManager) {
        current = downloadManager;
        JobManager.instance().removeJobCreator(CREATOR);
        JobManager.instance().addJobCreator(CREATOR);
        return downloadManager;
    }

    @Override
    protected Result onRunJob(Params params) {
        try {
            downloadManager.download(params.getExtras().getString("trainingId", null));
            return Result.SUCCESS;
        } catch (Exception e) {
            return Result.RESCHEDULE;
        }
    }
}
