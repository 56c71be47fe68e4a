package co.sylavik.app.job;

import android.content.Context;

import co.sylavik.shared.util.JSONMapper;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

/**
 * Schedules the app's background jobs on android-job; jobs are told apart by their tags. The JSON
 * mapper puts what a job needs into its extras.
 */
public class AndroidJobManager {
    public final JSONMapper jsonMapper;
    private final JobManager jobManager;

    public AndroidJobManager(Context context, JSONMapper jsonMapper) {
        this.jsonMapper = jsonMapper;
        this.jobManager = JobManager.create(context);
    }

    /** @return the id of the scheduled job */
    public int schedule(JobRequest.Builder builder) {
        JobRequest request = builder.build();
        jobManager.schedule(request);
        return request.getJobId();
    }

    public int cancelAllForTag(String tag) {
        return jobManager.cancelAllForTag(tag);
    }
}
