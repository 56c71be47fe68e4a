package co.sylavik.app.job;

import co.sylavik.shared.manager.TrainingDownloadManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;

/**
 * The job that ManagerModule schedules as "TrainingDownloadJob_" + id: downloads the training named by the
 * "trainingId" extra.
 */
public final class TrainingDownloadJob extends Job {
    static final String TAG_PREFIX = "TrainingDownloadJob_";
    private final TrainingDownloadManager downloadManager;

    TrainingDownloadJob(TrainingDownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** Lets android-job create the download jobs of this manager. */
    public static TrainingDownloadManager register(TrainingDownloadManager downloadManager) {
        JobManager.instance().addJobCreator(tag -> tag.startsWith(TAG_PREFIX) ? new TrainingDownloadJob(downloadManager) : null);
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
