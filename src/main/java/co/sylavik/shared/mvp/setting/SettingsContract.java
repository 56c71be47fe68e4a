/*
 * Declares the settings screen's two sides. The presenter is an abstract class on SimplePresenter,
 * with one setter per toggle plus actions that open other places. The view draws every value in a
 * single showSettings call and has methods to open other screens and system pages.
 */
package co.sylavik.shared.mvp.setting;

import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.SimplePresenter;

/**
 * The general settings: sounds, alarms, voice, account and the links out of the app.
 */
public interface SettingsContract {

    interface View extends BaseView {
        void openAppSettings();

        void openNotificationSettings();

        void openSoundSettings();

        void openBatterySettings();

        void openOverlaySettings();

        void openVibrationSettings();

        /**
         * All thirteen values arrive together, so each call can redraw the whole screen.
         * alarmCount is an Integer rather than an int, so its type admits null.
         */
        void showSettings(Integer alarmCount, String displayName, boolean showQASettings, boolean showRateApp,
                          boolean notificationSound, boolean alarmEnabled, boolean alarmVibrate, boolean soundEffects,
                          boolean backgroundEffects, boolean coachingVoice, boolean floatingAlarm, boolean userBound, String userLastSyncAt);

        void openRitualAlarms();

        void openAdvancedSettings();

        void requestBatteryOptimizationExemption();
    }

    /**
     * As an abstract class rather than an interface, subclasses inherit SimplePresenter's
     * viewHolder and the onStart and onStop hooks that SettingsSpherePresenter overrides.
     */
    abstract class Presenter extends SimplePresenter<View> {
        public abstract void loadSettings();

        public abstract void rateApp();

        public abstract void openInstagram();

        public abstract void openFacebook();

        public abstract void openYoutube();

        public abstract void openTwitter();

        public abstract void openCommunity();

        public abstract void openAdvancedSettings();

        public abstract void openRitualAlarms();

        public abstract void openAlarmSavingMode();

        /**
         * Each setter from here through setFloatingAlarm receives the new state of one toggle that
         * showSettings displays.
         */
        public abstract void setNotificationSound(boolean enabled);

        public abstract void setAlarmEnabled(boolean enabled);

        public abstract void setAlarmVibrate(boolean enabled);

        public abstract void setSoundEffects(boolean enabled);

        public abstract void setBackgroundEffects(boolean enabled);

        public abstract void setCoachingVoice(boolean enabled);

        public abstract void setFloatingAlarm(boolean enabled);

        /**
         * The name given here is the displayName that showSettings later receives.
         */
        public abstract void setDisplayName(String name);

        public abstract void signOut();
    }
}
