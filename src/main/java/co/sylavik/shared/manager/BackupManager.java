package co.sylavik.shared.manager;

import co.sylavik.shared.task.Task;

import org.joda.time.DateTime;

/**
 * Backs the user's data up to the cloud and restores it from there.
 */
public interface BackupManager {
    Task<Void> backupLocalData();

    Task<Void> restore(String deviceId);

    Task<Void> sync();

    DateTime getLastBackupDate();

    boolean isFirstBackupPerformed();

    void addDatabaseFilePath();

    void scheduleBackup();

    boolean isBackupScheduled();

    void clearLocalBackup();
}
