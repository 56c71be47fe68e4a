/*
 * Runs backup and restore for the view. Each first passes mayProceed, then shows its controls and
 * starts an asynchronous job. The job's outcome is delivered on the UI thread only if a view is
 * still attached. Backup goes through BackupManager and reports the new last-backup date. Restore
 * asks UserApi for the backup devices and hands them over with this device's name. loadBackupState
 * reads the same sources synchronously on the calling thread.
 */
package co.sylavik.shared.mvp.setting;

import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.task.Task;

/**
 * Backup and restore need the internet, a signed-in user and the premium plan, checked in that
 * order.
 */
public class SettingsSpherePresenter extends SettingsSphereContract.Presenter {
    private final BackupManager backupManager;
    private final UserAuthManager userAuthManager;
    private final UserStorage userStorage;
    private final UserApi userApi;
    private final DeviceInfoProvider deviceInfoProvider;

    public SettingsSpherePresenter(BackupManager backupManager, UserAuthManager userAuthManager, UserStorage userStorage,
                                   UserApi userApi, DeviceInfoProvider deviceInfoProvider) {
        this.backupManager = backupManager;
        this.userAuthManager = userAuthManager;
        this.userStorage = userStorage;
        this.userApi = userApi;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    public void loadBackupState() {
        if (viewHolder.isAttached()) {
            // The second argument is isAnonymous() as it stands, and the third is the premium flag
            // with null read as false.
            viewHolder.getView().showBackupState(backupManager.getLastBackupDate(), userAuthManager.isAnonymous(), isPremium());
        }
    }

    @Override
    public void backup(boolean online) {
        // mayProceed has already told the view why when it returns false, so this method just
        // stops.
        if (!mayProceed(online)) {
            return;
        }
        // getView needs no check here, because mayProceed returns true only while a view is
        // attached.
        viewHolder.getView().showBackupControls(false);
        backupManager.backupLocalData().continueWith(task -> {
            // The view may have detached while the backup ran; in that case the outcome is
            // dropped.
            if (viewHolder.isAttached()) {
                if (task.isFaulted()) {
                    viewHolder.getView().showBackupFailed();
                } else {
                    // The date is read again after the backup finishes, so the view gets the time
                    // just recorded.
                    viewHolder.getView().onBackupCompleted(backupManager.getLastBackupDate());
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void restore(boolean online) {
        if (!mayProceed(online)) {
            return;
        }
        viewHolder.getView().showBackupControls(true);
        userApi.getBackupDevices().continueWith(task -> {
            if (viewHolder.isAttached()) {
                // A null device map is reported the same way as a failed request.
                if (task.isFaulted() || task.getResult() == null) {
                    viewHolder.getView().showSyncFailed();
                } else {
                    viewHolder.getView().onBackupsFound(task.getResult(), deviceInfoProvider.getDeviceName());
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * With no view it returns false silently. Otherwise, the first failing check sends its own
     * message and stops the rest: offline shows the internet message, isAnonymous() returning
     * false opens the login screen, and no premium flag shows the setup prompt.
     */
    private boolean mayProceed(boolean online) {
        if (!viewHolder.isAttached()) {
            return false;
        }
        if (!online) {
            viewHolder.getView().showInternetRequiredMessage();
            return false;
        }
        if (!userAuthManager.isAnonymous()) {
            viewHolder.getView().openLoginScreen();
            return false;
        }
        if (!isPremium()) {
            viewHolder.getView().onBackupSetupRequired();
            return false;
        }
        return true;
    }

    private boolean isPremium() {
        // A null or false flag counts as not premium.
        return Boolean.TRUE.equals(userStorage.isPremium());
    }
}
