/*
 * Backs up the local database to remote file storage for each user and device, and restores it
 * from there. backupLocalData copies the database into a backup directory under a timestamped name
 * and uploads it. It then records that file in the device's remote detail, stores the date and
 * first-backup flag locally, and deletes the remote files the detail listed before. restore
 * downloads the listed files into a restore directory, copies the database over the live one,
 * merges preference files into the named key-value storages, deletes trainings, migrates from the
 * backup's app version and syncs. Each flow is a task chain whose later steps read values captured
 * by earlier ones.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingCategory;
import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.data.source.TrainingCategoryRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.VersionMapApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.data.source.remote.entities.RemoteBackupFile;
import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;
import co.sylavik.shared.data.source.remote.entities.VersionMap;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.DatabaseKeyValueStorage;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.storage.RemoteFileStorage;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.update.Update;
import co.sylavik.shared.update.Updates;
import co.sylavik.shared.update.VersionStorage;
import co.sylavik.shared.util.PreferenceFileMapper;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.io.Files;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Raw Task types pass between the chained steps, so each step casts the previous result itself.
 */
@SuppressWarnings("unchecked")
public class DefaultBackupManager implements BackupManager {
    private static final String LABEL = "AbstractBackupManager";

    private static final String LAST_BACKUP_DATE = "lastBackupDate";
    /**
     * Key of the set of registered backup file names; a non-empty set keeps anonymous backups
     * running after the first one.
     */
    private static final String BACKUP_FILES_PATH = "filesPathBackup";
    private static final String FIRST_BACKUP_PERFORMED = "firstBackupPerformed";
    private static final String BACKUP_DIR = "backup";
    private static final String RESTORE_DIR = "restore";
    /**
     * Used for the local copy in both the backup and restore directories and as the app file name
     * recorded remotely; restoreFilesLocally finds the database by this name.
     */
    private static final String DATABASE_FILE_NAME = "sylavik.db";

    private final FileStorage fileStorage;
    private final UserStorage userStorage;
    private final KeyValueStorage keyValueStorage;
    private final DeviceInfoProvider deviceInfoProvider;
    private final Database database;
    private final SyncManager syncManager;
    private final ReminderManager reminderManager;
    private final UserAuthManager userAuthManager;
    private final RemoteFileStorage remoteFileStorage;
    private final BackupJobManager backupJobManager;
    private final TrainingRepository trainingRepository;
    private final TrainingStepRepository trainingStepRepository;
    private final TrainingCategoryRepository trainingCategoryRepository;
    private final UserApi userApi;
    private final VersionStorage versionStorage;
    /**
     * Migrations keyed by id; Updates applies them after a restore has set the stored version to
     * the backup's version.
     */
    private final Map<Integer, Update> updatesById;
    /**
     * Storages keyed by preference file name without extension; restoreFilesLocally writes into
     * them and then flushes every one.
     */
    private final Map<String, KeyValueStorage> keyValueStorageByName;
    /**
     * When absent, restored preference files are not parsed, though the database is still restored
     * and the storages flushed.
     */
    private final Optional<PreferenceFileMapper> preferenceFileMapper;
    private final VersionMapApi versionMapApi;
    
    public DefaultBackupManager(UserStorage aUserStorage,
                                KeyValueStorage aKeyValueStorage, FileStorage aFileStorage,
                                DeviceInfoProvider aDeviceInfoProvider,
                                Database aDatabase, ReminderManager aReminderManager,
                                SyncManager aSyncManager,
                                UserAuthManager aUserAuthManager,
                                RemoteFileStorage aRemoteFileStorage,
                                BackupJobManager aBackupJobManager,
                                TrainingRepository aTrainingRepository,
                                TrainingStepRepository aTrainingStepRepository,
                                TrainingCategoryRepository aTrainingCategoryRepository,
                                UserApi aUserApi,
                                VersionStorage aVersionStorage,
                                Map<Integer, Update> aUpdatesById,
                                Map<String, KeyValueStorage> aKeyValueStorageByName,
                                Optional<PreferenceFileMapper> aPreferenceFileMapper,
                                VersionMapApi aVersionMapApi) {
        userStorage = aUserStorage;
        keyValueStorage = aKeyValueStorage;
        fileStorage = aFileStorage;
        deviceInfoProvider = aDeviceInfoProvider;
        database = aDatabase;
        syncManager = aSyncManager;
        reminderManager = aReminderManager;
        userAuthManager = aUserAuthManager;
        remoteFileStorage = aRemoteFileStorage;
        backupJobManager = aBackupJobManager;
        trainingRepository = aTrainingRepository;
        trainingStepRepository = aTrainingStepRepository;
        trainingCategoryRepository = aTrainingCategoryRepository;
        userApi = aUserApi;
        versionStorage = aVersionStorage;
        updatesById = aUpdatesById;
        keyValueStorageByName = aKeyValueStorageByName;
        preferenceFileMapper = aPreferenceFileMapper;
        versionMapApi = aVersionMapApi;
    }

    @Override
    public final Task<Void> backupLocalData() {
        // Runs only for anonymous users, and after the first backup only if a file name has been
        // registered through addDatabaseFilePath; otherwise it completes at once with null.
        // Example: anonymous, firstBackupPerformed true and an empty path set means no backup.
        if (userAuthManager.isAnonymous() && (!isFirstBackupPerformed() || !getBackedUpFilePaths().isEmpty())) {
            // One timestamp serves the remote file name, the remote last backup date and the local
            // last backup date.
            DateTime currentDate = DateTimeProvider.now();
            // The captures carry values across the chain: the remote names listed before this
            // backup, deleted at the end, and the new file description, used for the device
            // detail.
            Capture<List<String>> backupFileNames = new Capture<>();
            Capture<RemoteBackupFile> backupFile = new Capture<>();

            final String deviceId = deviceInfoProvider.getDeviceId();

            // Each step runs only if the previous one succeeded, so the old remote files are
            // deleted only after the new file is uploaded and the device detail pointing to it is
            // saved.
            return Task.callInBackground(this::clearBackupFiles)
                    .onSuccessTask(task -> createBackupFile(currentDate, task))
                    .onSuccessTask(task -> uploadBackupFile(backupFile, task))
                    .onSuccessTask(task -> fetchDeviceDetail(deviceId, task))
                    .onSuccessTask(task -> updateUserDeviceDetail(backupFileNames, backupFile, currentDate, task))
                    .onSuccess(task -> finalizeBackup(currentDate, task))
                    .onSuccessTask(task -> deleteRemoteFiles(backupFileNames, deviceId, task));
        }
        return Task.forResult(null);
    }

    private Task uploadBackupFile(Capture<RemoteBackupFile> backupFileCapture, Task task) throws Exception {
        // The chained result here is the file description from createBackupFile; it is captured
        // because the next step's fetch replaces the chained result before updateUserDeviceDetail
        // needs it.
        RemoteBackupFile backupFile = (RemoteBackupFile)task.getResult();
        backupFileCapture.set(backupFile);
        String deviceId = deviceInfoProvider.getDeviceId();
        String path = buildBackupPath(deviceId);
        Ln.i(LABEL, "PerformBackup deviceId:" + deviceId + " remotePath" + path);
        // The file goes to the user and device path under its timestamped backup name.
        return remoteFileStorage.uploadFile(path, backupFile.getBackupFileName(), backupFile.getSourceFile()).makeVoid();
    }

    private Task fetchDeviceDetail(String deviceId, Task task) throws Exception {
        return userApi.getDeviceDetail(deviceId);
    }

    private Task updateUserDeviceDetail(Capture<List<String>> backupFileNames, Capture<RemoteBackupFile> backupFile,
                                        DateTime currentDate, Task task) throws Exception {
        List<RemoteBackupFile> previousFiles;
        // A null detail means the device has no remote record yet; a new detail is built below.
        RemoteDeviceDetail deviceDetail = (RemoteDeviceDetail) task.getResult();
        if (deviceDetail != null) {
            previousFiles = deviceDetail.getBackupFiles();
        } else {
            previousFiles = Collections.emptyList();
        }
        List<String> previousNames = new ArrayList<>();
        // A detail without a file list is logged and treated as having no previous files.
        if (deviceDetail != null && previousFiles == null) {
            Ln.e(LABEL, "Backup files shouldn't be null");
            previousFiles = Collections.emptyList();
        }
        for (RemoteBackupFile file : previousFiles) {
            previousNames.add(file.getBackupFileName());
        }
        // These names are taken before the detail is rebuilt; they are the remote files deleted
        // once the new detail is saved.
        backupFileNames.set(previousNames);
        deviceDetail = (RemoteDeviceDetail) task.getResult();
        RemoteBackupFile remoteBackupFile = backupFile.get();
        if (deviceDetail != null) {
            // An existing detail keeps its device name and platform; only the app version and
            // backup date change.
            deviceDetail.setAppVersion(35306L);
            deviceDetail.setLastBackupDate(currentDate.getMillis());
        } else {
            // A new detail takes its name and platform from this device.
            deviceDetail = new RemoteDeviceDetail(deviceInfoProvider.getDeviceName(),
                    currentDate.getMillis(),
                    35306,
                    deviceInfoProvider.getPlatform());
        }
        deviceDetail.clear();
        // Stores both names, so a restore downloads the timestamped remote file and saves it under
        // the app file name.
        deviceDetail.addFile(remoteBackupFile.getAppFileName(), remoteBackupFile.getBackupFileName());

        Ln.i(LABEL, "updateUserDetail:" + deviceDetail.toString());
        // Copied into an effectively final variable for the lambda; the chain's result becomes
        // this detail instead of the API's own result.
        RemoteDeviceDetail detail = deviceDetail;
        return userApi.updateDeviceDetail(
                deviceDetail, deviceInfoProvider.getDeviceId())
                .onSuccessTask(updateTask -> wrapDeviceDetailTask(detail, updateTask));
    }

    private Task deleteRemoteFiles(Capture<List<String>> backupFileNames, String deviceId, Task task) throws Exception {
        // Each name captured from the previous detail is deleted from the same device path; the
        // step ends when every delete does.
        List<String> fileToDelete = backupFileNames.get();
        String path = buildBackupPath(deviceId);
        Ln.i(LABEL, "deleteFilesAsync");
        List<Task<?>> tasks = new ArrayList<>();
        for (String file : fileToDelete) {
            tasks.add(remoteFileStorage.delete(path, file));
        }
        return Task.whenAll(tasks);
    }

    private static Task wrapDeviceDetailTask(RemoteDeviceDetail deviceDetail, Task task) throws Exception {
        return Task.forResult(deviceDetail);
    }

    /**
     * Empties the backup directory, or creates it on first use, so the database copy starts from
     * an empty directory.
     */
    private Void clearBackupFiles() throws Exception {
        if (fileStorage.exists(BACKUP_DIR)) {
            clearDirectory(fileStorage, BACKUP_DIR);
        } else {
            fileStorage.createDirectory(BACKUP_DIR);
        }
        return null;
    }

    /**
     * Same for the restore directory, so restoreFilesLocally sees only the files of the backup
     * being restored.
     */
    private Void clearRestoreFiles() throws Exception {
        if (fileStorage.exists(RESTORE_DIR)) {
            clearDirectory(fileStorage, RESTORE_DIR);
        } else {
            fileStorage.createDirectory(RESTORE_DIR);
        }
        return null;
    }

    /**
     * Entry point to restore a backup: downloads the backup files of the given device into the restore
     * directory, restores the database and the preference files from them, applies the pending updates
     * and syncs.
     */
    @Override
    public final Task<Void> restore(String deviceId) {
        // The fetched detail is captured because the later steps receive only the download
        // results.
        Capture<RemoteDeviceDetail> backupDetailCapture = new Capture<>();
        // Downloading and applying the restored detail are put on the background executor
        // explicitly.
        return Task.callInBackground(this::clearRestoreFiles)
                .onSuccessTask(task -> fetchDeviceDetailForRestore(deviceId, task))
                .onSuccessTask(task -> downloadBackupFiles(backupDetailCapture, deviceId, task), Task.BACKGROUND_EXECUTOR)
                .onSuccess(this::restoreFilesLocally)
                .onSuccessTask(task -> applyRestoredDetail(backupDetailCapture, task), Task.BACKGROUND_EXECUTOR)
                .onSuccessTask(this::continueRestore);
    }

    private Task fetchDeviceDetailForRestore(String deviceId, Task task) throws Exception {
        return userApi.getDeviceDetail(deviceId);
    }

    /**
     * Each file is saved under its app file name, so the database arrives as sylavik.db, the
     * name restoreFilesLocally looks for.
     */
    private Task downloadBackupFiles(Capture<RemoteDeviceDetail> backupDetailCapture, String deviceId, Task task) throws Exception {
        RemoteDeviceDetail backupDetail = (RemoteDeviceDetail)task.getResult();
        // Kept for applyRestoredDetail, which needs the backup date, platform and app version.
        backupDetailCapture.set(backupDetail);
        String backupPath = buildBackupPath(deviceId);

        List<RemoteBackupFile> files = backupDetail.getBackupFiles();
        // All listed files are downloaded together; the step waits for every download.
        List<Task<?>> list = new ArrayList<>();
        for (RemoteBackupFile remoteBackupFile : files) {
            list.add(remoteFileStorage.download(backupPath, remoteBackupFile.getBackupFileName(), RESTORE_DIR,
                    remoteBackupFile.getAppFileName()));
        }
        return Task.whenAll(list);
    }

    private Task applyRestoredDetail(Capture<RemoteDeviceDetail> backupDetailCapture, Task task) throws Exception {
        RemoteDeviceDetail restoredBackupDetail = backupDetailCapture.get();

        //Set last backup date in the shared preference
        setLastBackupDate(DateTimeProvider.now().withMillis(restoredBackupDetail.getLastBackupDate()));

        //Clean all the trainings created
        trainingRepository.database.deleteWhere(Training.class, null);
        trainingStepRepository.database.deleteWhere(TrainingStep.class, null);
        // Each category's update time is set back to the epoch (0 ms) and saved.
        for (TrainingCategory category : trainingCategoryRepository.getAll()) {
            category.setUpdatedAt(new DateTime(0L));
            trainingCategoryRepository.save(category);
        }

        Task appVersionTask;

        // Same platform: the stored app version is used as is. Otherwise the version map API maps
        // it to this platform, and resolvePlatformVersion reads the android or ios field. Example:
        // a backup from ios restored on android uses the map's android value.
        if (restoredBackupDetail.getPlatform().equals(deviceInfoProvider.getPlatform())) {
            //We use the same platform
            appVersionTask = Task.forResult(Long.valueOf(restoredBackupDetail.getAppVersion()));
        } else {
            appVersionTask = versionMapApi
                    .getVersionMap(restoredBackupDetail.getPlatform(), restoredBackupDetail.getAppVersion())
                    .continueWithTask(this::resolvePlatformVersion);
        }
        return appVersionTask
                .onSuccessTask(this::applyUpdatesAndVersion);
    }

    private Task continueRestore(Task task) throws Exception {
        return sync();
    }

    private Task applyUpdatesAndVersion(Task task) throws Exception {
        // Both branches yield a Long, so the cast holds; it is then narrowed to int for the
        // version storage.
        long backupAppVersion = (Long) task.getResult();
        // Setting the backup's version first makes the updates below start from the version the
        // restored data was written with.
        versionStorage.setVersion((int) backupAppVersion);

        //Apply the updates to the old data format
        Updates.applyUpdates(versionStorage, updatesById);

        //Move the app version to the current version number
        versionStorage.setVersion(35306);
        return null;
    }

    private Task resolvePlatformVersion(Task task) throws Exception {
        // A failed lookup keeps its error, so the restore chain fails.
        if (!task.isFaulted()) {
            if (deviceInfoProvider.getPlatform().equals("android")) {
                return Task.forResult(Long.valueOf(((VersionMap) task.getResult()).getAndroid()));
            } else if (deviceInfoProvider.getPlatform().equals("ios")) {
                return Task.forResult(Long.valueOf(((VersionMap) task.getResult()).getIos()));
            } else {
                // Only android and ios are read from the map; any other platform fails the
                // restore.
                return Task.forError(new Exception("Error - get version map - unrecognized platform"));
            }

        } else {
            return Task.forError(task.getError());
        }
    }

    @Override
    public final Task<Void> sync() {
        // After the sync succeeds, finishRestore reschedules reminders, clears the restoring flag
        // and empties the restore directory.
        return syncManager.sync(true, false).onSuccess(this::finishRestore);
    }

    private Void finishRestore(Task task) throws Exception {
        reminderManager.rescheduleAll();
        // Cleared only when the sync succeeds, since this runs as an onSuccess step.
        syncManager.setRestoringBackup(false);

        Analytics.trackEvent("Backup Restored");
        //Clean the temporary directory
        try {
            clearDirectory(fileStorage, RESTORE_DIR);
        } catch (Exception e) {
            Ln.e(LABEL, e, "restoreBackup() clean failed:" + e.getMessage());
        }
        return null;
    }

    private String buildBackupPath(String deviceId) {
        // Example: user "u1" and device "dev1" give "user/u1/backup/dev1".
        return "user/" + userStorage.getUserId() + "/" + BACKUP_DIR + "/" + deviceId + "";
    }

    /**
     * Deletes each entry listFiles returns, by name inside the directory; the directory itself
     * stays.
     */
    private static void clearDirectory(FileStorage fileStorage, String backupDir) {
        for (File backupFile : fileStorage.listFiles(backupDir)) {
            fileStorage.delete(backupDir, backupFile.getName());
        }
    }

    private Set<String> getBackedUpFilePaths() {
        // Returns the stored set, or a new empty one; addDatabaseFilePath adds to it and writes it
        // back.
        return keyValueStorage.getStringSet(BACKUP_FILES_PATH, new HashSet<>());
    }

    @Override
    public final DateTime getLastBackupDate() {
        return keyValueStorage.getDate(LAST_BACKUP_DATE);
    }

    @Override
    public final boolean isFirstBackupPerformed() {
        // False until finalizeBackup records a successful backup.
        return keyValueStorage.getBoolean(FIRST_BACKUP_PERFORMED, false);
    }

    @Override
    public final void addDatabaseFilePath() {
        // Adds the database name at most once and writes the set back only when it changed. This
        // registration lets backupLocalData keep running after the first backup.
        Set<String> filesPath = getBackedUpFilePaths();
        if (!filesPath.contains(DATABASE_FILE_NAME)) {
            filesPath.add(DATABASE_FILE_NAME);
            keyValueStorage.putStringSet(BACKUP_FILES_PATH, filesPath);
        }
    }

    @Override
    public final void scheduleBackup() {
        // Only anonymous users get a scheduled backup, matching the check in backupLocalData; the
        // scheduling runs in the background and its task is not awaited.
        if (userAuthManager.isAnonymous()) {
            Task.callInBackground(this::runBackupJob);
        }
    }

    private Void runBackupJob() throws Exception {
        // Schedules once; an existing job is left as it is.
        if (!backupJobManager.isScheduled()) {
            backupJobManager.schedule();
        }
        return null;
    }

    @Override
    public final boolean isBackupScheduled() {
        return backupJobManager.isScheduled();
    }

    @Override
    public final void clearLocalBackup() {
        // Only cancels the scheduled job; local files and stored keys stay.
        backupJobManager.cancel();
    }

    private void setLastBackupDate(DateTime date) {
        keyValueStorage.putDateTime(LAST_BACKUP_DATE, date);
    }

    private Object restoreFilesLocally(Task task) throws Exception {
        // The directory is listed once; both the database and the preference loops use this list.
        List<File> files = fileStorage.listFiles(RESTORE_DIR);

        //Restore the database
        for (File file : files) {
            if (file.getName().equals(DATABASE_FILE_NAME)) {
                java.io.File databaseFile = fileStorage.getFile(DefaultBackupManager.RESTORE_DIR, DATABASE_FILE_NAME);
                java.io.File destination = new java.io.File(database.getDatabasePath());
                // The exclusive lock is held while the live database is closed and overwritten,
                // and released even if the copy fails.
                database.acquireExclusiveLock();
                try {
                    database.close();
                    Files.copy(databaseFile, destination);
                } finally {
                    database.releaseExclusiveLock();
                }
                break;
            }
        }

        //Restore preferences files
        if (preferenceFileMapper.isPresent()) {
            PreferenceFileMapper preferenceFileMapper = this.preferenceFileMapper.get();
            for (File file : files) {
                if (!file.getName().equals(DATABASE_FILE_NAME)) {
                    // check key value storage by name, some file names include a _deviceId postfix so names
                    // starting with the default name are mapped to the default storage
                    String kvsName = Files.getNameWithoutExtension(file.getName());
                    String defaultName = deviceInfoProvider.getDefaultPreferencesName();
                    if (kvsName.startsWith(defaultName)) {
                        kvsName = defaultName;
                    }
                    // Parsed entries are merged into the named storage; the map must hold a
                    // storage for every preference file name after the default-name folding above.
                    keyValueStorageByName.get(kvsName).putAll(preferenceFileMapper.parse(file));
                }
            }
        }
        // Every storage is flushed, not only those written, and each must be a
        // DatabaseKeyValueStorage for the cast.
        for (Map.Entry<String, KeyValueStorage> entry : keyValueStorageByName.entrySet()) {
            ((DatabaseKeyValueStorage) entry.getValue()).flush();
        }
        return null;
    }

    /**
     * Runs only after the new device detail is saved. It records the date and first-backup flag,
     * empties the backup directory and tracks the event; if any of that throws, the directory is
     * still emptied and the error fails the chain, so the old remote files are not deleted.
     */
    private Object finalizeBackup(DateTime currentDate, Task task) throws Exception {
        try {
            Ln.i(LABEL, "cleanLocally");
            setLastBackupDate(currentDate);
            keyValueStorage.putBoolean(FIRST_BACKUP_PERFORMED, true);
            clearDirectory(fileStorage, BACKUP_DIR);
            Analytics.trackEvent("Backup Performed");
            return null;
        } catch (Exception e) {
            clearDirectory(fileStorage, BACKUP_DIR);
            throw e;
        }
    }

    /**
     * Example: at millis 1000 the remote name is "1000_sylavik.db", while the app file name
     * stays "sylavik.db" for restore.
     */
    private Task createBackupFile(DateTime currentTime, Task task) throws Exception {
        // The millisecond timestamp gives each backup a distinct remote name.
        String backupFileDate = String.valueOf(currentTime.getMillis());
        String folderName = fileStorage.getPath(BACKUP_DIR);
        java.io.File directory = new java.io.File(folderName);
        // Writes into the backup directory that clearBackupFiles emptied at the start of the
        // chain.
        database.copyDatabase(directory);

        String destinationFileName = backupFileDate + "_" + DATABASE_FILE_NAME;

        // Assumes copyDatabase wrote the copy as sylavik.db inside the backup directory.
        java.io.File databaseFile = new java.io.File(directory, DATABASE_FILE_NAME);
        Ln.i(LABEL, "PerformBackup add file:" + DATABASE_FILE_NAME + " backupFileName:" + destinationFileName);
        RemoteBackupFile item = new RemoteBackupFile(DATABASE_FILE_NAME, destinationFileName, databaseFile);
        return Task.forResult(item);
    }
}
