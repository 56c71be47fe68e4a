/*
 * Drives the Android settings screen, starting with loadSettings. It counts active rituals off the
 * UI thread, then on the UI thread reads the stored flags, user name, auth state and last backup
 * date and pushes them to the view in one showSettings call. Each setter writes one
 * StorableBoolean or the display name and does not refresh the view. The link methods leave the
 * app through ActivityUtils, while the navigation methods forward to the view only while it is
 * attached.
 */
package co.sylavik.app.ui.screen.setting;

import android.support.v7.app.AppCompatActivity;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.mvp.setting.SettingsContract;
import co.sylavik.shared.task.Task;

import org.joda.time.DateTime;

/**
 * The general settings: each switch writes the stored flag that the alarms, notifications and
 * rituals read; the links open the store page and the social pages.
 */
public class AndroidSettingsPresenter extends SettingsContract.Presenter {
    /**
     * Used for string resources and passed to each ActivityUtils link call.
     */
    private final AppCompatActivity activity;
    private final Repositories repositories;
    private final UserStorage userStorage;
    private final UserAuthManager userAuthManager;
    private final BackupManager backupManager;
    private final Feature feature;
    /**
     * These are seven separate flags that share one type. The constructor takes them in the same
     * order as the fields, so a swapped argument would still compile and tie a switch to the wrong
     * setting.
     */
    private final StorableBoolean soundEnabled;
    private final StorableBoolean pushEnabled;
    private final StorableBoolean vibrateEnabled;
    private final StorableBoolean ritualSoundEnabled;
    private final StorableBoolean backgroundSoundEnabled;
    private final StorableBoolean ttsEnabled;
    private final StorableBoolean overlayEnabled;

    public AndroidSettingsPresenter(AppCompatActivity activity, Repositories repositories, UserStorage userStorage,
                                    UserAuthManager userAuthManager, BackupManager backupManager, Feature feature, StorableBoolean soundEnabled,
                                    StorableBoolean pushEnabled, StorableBoolean vibrateEnabled, StorableBoolean ritualSoundEnabled,
                                    StorableBoolean backgroundSoundEnabled, StorableBoolean ttsEnabled, StorableBoolean overlayEnabled) {
        this.activity = activity;
        this.repositories = repositories;
        this.userStorage = userStorage;
        this.userAuthManager = userAuthManager;
        this.backupManager = backupManager;
        this.feature = feature;
        this.soundEnabled = soundEnabled;
        this.pushEnabled = pushEnabled;
        this.vibrateEnabled = vibrateEnabled;
        this.ritualSoundEnabled = ritualSoundEnabled;
        this.backgroundSoundEnabled = backgroundSoundEnabled;
        this.ttsEnabled = ttsEnabled;
        this.overlayEnabled = overlayEnabled;
    }

    /**
     * Nothing happens on start or stop, so settings load only when loadSettings is called.
     */
    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    public void loadSettings() {
        // The ritual count runs in the background, and the continuation runs on the UI thread
        // executor, where the view can be touched.
        Task.callInBackground(() -> repositories.rituals().getActive().size()).continueWith(task -> {
            // The view can detach while the count runs; in that case the result is dropped.
            if (viewHolder.isAttached()) {
                // With no backup yet, the date is null and the "none" string is shown. Otherwise a
                // relative time is shown, and either one is inserted into the
                // pref_sphere_backup_last text.
                DateTime lastSync = backupManager.getLastBackupDate();
                String lastSyncAt = activity.getString(R.string.pref_sphere_backup_last,
                        lastSync == null ? activity.getString(R.string.none) : TimeHelper.formatRelativeTime(lastSync));
                // task.getResult() is the active ritual count from the background step. The flags
                // are read here, when the screen is shown, not when loading began.
                viewHolder.getView().showSettings(task.getResult(), userStorage.getName(""), feature.isEnabled("qa_settings"), true,
                        soundEnabled.get(), pushEnabled.get(), vibrateEnabled.get(), ritualSoundEnabled.get(),
                        backgroundSoundEnabled.get(), ttsEnabled.get(), overlayEnabled.get(), userAuthManager.isAnonymous(), lastSyncAt);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void rateApp() {
        ActivityUtils.openPlayStore(activity);
    }

    @Override
    public void openInstagram() {
        ActivityUtils.openInstagram(activity);
    }

    @Override
    public void openFacebook() {
        ActivityUtils.openFacebookPage(activity);
    }

    @Override
    public void openYoutube() {
        ActivityUtils.openYoutube(activity);
    }

    @Override
    public void openTwitter() {
        ActivityUtils.openTwitter(activity);
    }

    @Override
    public void openCommunity() {
        ActivityUtils.openFacebookGroup(activity);
    }

    @Override
    public void openAdvancedSettings() {
        // All three navigation methods use the same guard, so a call while the view is detached
        // does nothing.
        if (viewHolder.isAttached()) {
            viewHolder.getView().openAdvancedSettings();
        }
    }

    @Override
    public void openRitualAlarms() {
        if (viewHolder.isAttached()) {
            viewHolder.getView().openRitualAlarms();
        }
    }

    @Override
    public void openAlarmSavingMode() {
        if (viewHolder.isAttached()) {
            // Asks the view to request the battery optimization exemption rather than opening a
            // screen itself.
            viewHolder.getView().requestBatteryOptimizationExemption();
        }
    }

    @Override
    public void setNotificationSound(boolean enabled) {
        // Each setter only writes its stored flag; nothing here refreshes the view.
        soundEnabled.set(enabled);
    }

    @Override
    public void setAlarmEnabled(boolean enabled) {
        pushEnabled.set(enabled);
    }

    @Override
    public void setAlarmVibrate(boolean enabled) {
        vibrateEnabled.set(enabled);
    }

    @Override
    public void setSoundEffects(boolean enabled) {
        ritualSoundEnabled.set(enabled);
    }

    @Override
    public void setBackgroundEffects(boolean enabled) {
        backgroundSoundEnabled.set(enabled);
    }

    @Override
    public void setCoachingVoice(boolean enabled) {
        ttsEnabled.set(enabled);
    }

    @Override
    public void setFloatingAlarm(boolean enabled) {
        overlayEnabled.set(enabled);
    }

    @Override
    public void setDisplayName(String name) {
        // The name is written to UserStorage only; loadSettings reads it back through getName.
        userStorage.setDisplayName(name);
    }

    @Override
    public void signOut() {
        userAuthManager.signOut();
    }
}
