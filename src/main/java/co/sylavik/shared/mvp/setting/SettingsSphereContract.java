/*
 * Declares the backup screen: the presenter loads the backup state and runs backup or restore,
 * each told whether the device is online. The view answers with results, failures, or a prompt to
 * sign in or set up.
 */
package co.sylavik.shared.mvp.setting;

import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.SimplePresenter;

import org.joda.time.DateTime;

import java.util.Map;

/**
 * The premium settings: cloud backup and restore of the user's data.
 */
public interface SettingsSphereContract {

    interface View extends BaseView {
        void showSyncFailed();

        /**
         * SettingsSpherePresenter passes the map it gets from UserApi, along with this device's
         * name from DeviceInfoProvider.
         */
        void onBackupsFound(Map<String, RemoteDeviceDetail> backups, String deviceName);

        void showBackupFailed();

        void onBackupCompleted(DateTime backupTime);

        void showBackupState(DateTime backupTime, boolean userLoggedIn, boolean joinedSphere);

        void onBackupSetupRequired();

        void openLoginScreen();

        /**
         * SettingsSpherePresenter passes false when starting a backup and true when starting a
         * restore.
         */
        void showBackupControls(boolean forRestore);

        void showInternetRequiredMessage();
    }

    abstract class Presenter extends SimplePresenter<View> {
        public abstract void loadBackupState();

        public abstract void backup(boolean online);

        public abstract void restore(boolean online);
    }
}
