/*
 * Declares the sync entry points, each returning a Task with no result, together with the training
 * download progress listener that callers add and remove around a training sync.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.Training;
import co.sylavik.shared.task.Task;

import org.joda.time.DateTime;

/**
 * Brings the local content (habits, journeys, trainings) up to date with the content host.
 */
public interface SyncManager {
    Task<Void> sync();

    Task<Void> sync(boolean force, boolean previewMode);

    Task<Void> syncSkillTrack(boolean force, String skillTrackId);

    void scheduleSkillTrackSync(String skillTrackId);

    Task<Void> syncTrainings(boolean force, boolean syncCategories, String trainingId);

    Task<Void> fetchTrainings();

    void addTrainingUpdateProgressListener(TrainingUpdateProgressListener listener);

    void removeTrainingUpdateProgressListener(TrainingUpdateProgressListener listener);

    void setRestoringBackup(boolean restoringBackup);

    void requestSyncIfNeeded(DateTime lastSyncDate);

    /**
     * Receives a training together with a progress value for it.
     */
    interface TrainingUpdateProgressListener {
        void setProgress(Training training, int progress);
    }
}
