package co.sylavik.shared.manager;

/**
 * Queues the background download of a training's files.
 */
public interface TrainingDownloadScheduler {
    void schedule(String trainingId);
}
