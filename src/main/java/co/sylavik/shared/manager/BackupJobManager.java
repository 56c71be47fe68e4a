package co.sylavik.shared.manager;

/**
 * Schedules the periodic backup job.
 */
public interface BackupJobManager {
    boolean isScheduled();

    void schedule();

    void cancel();
}
