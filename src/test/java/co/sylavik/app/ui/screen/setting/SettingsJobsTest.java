/*
 * Starts the advanced, general and QA settings activities from explicit intents, drives their
 * preferences and dialogs with clicks, and checks the results in stored values fetched by name
 * through RitualTestKit.provided. Because clicks often finish their work later on the looper,
 * settle() is called between a click and the checks that depend on it. The sign-out test also
 * seeds a device id, a user id and a completed sign-in before the screen starts.
 */
package co.sylavik.app.ui.screen.setting;

import static co.sylavik.app.ui.screen.RitualTestKit.click;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.start;
import static co.sylavik.app.ui.screen.RitualTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.TextView;

import co.sylavik.app.firebase.FirebaseEmailAuthProvider;
import co.sylavik.app.ui.views.preference.HabitHeadsCheckBoxPreference;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Settings, advanced and QA settings, started with the intents the app builds. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The condition is always false, so idleUntil never stops early and settle always waits out
     * the full limits it is given.
     */
    static void settle() throws InterruptedException {
        idleUntil(() -> false, 10, 200);
    }

    /** Choosing midnight as the day's end saves it as the day start hour. */
    @Test
    public void advancedSettingsSaveTheDayEnd() throws Exception {
        AdvancedSettingsActivity activity = start(AdvancedSettingsActivity.class, new Intent(app, AdvancedSettingsActivity.class));
        click(activity, app.getString(R.string.pref_day_end_2am_text));
        settle();
        // The day-end choice opens a dialog, and the midnight button is looked up in the decor
        // view of the most recently shown dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.midnightButton).performClick();
        settle();
        // Midnight as the day's end is stored as day start hour 0. The int cast unboxes the value,
        // so a null stored value would throw a NullPointerException.
        assertEquals(0, (int) ((StorableInteger) provided("storableInteger_dayStartHour")).get());
        assertTrue(shows(activity, app.getString(R.string.pref_day_end_midnight)));
    }

    /**
     * The ritual sound switch, the habit heads preference and, with the overlay permission granted, the
     * overlay switch each keep the key their readers use (the popup alarm opens its head by the overlay one).
     */
    @Test
    public void ritualSoundHabitHeadsAndOverlayKeepTheirOwnKeys() throws Exception {
        // Set before the activity starts, so the overlay switch is built with the permission
        // already granted.
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity activity = start(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        PreferenceFragmentCompat general = (PreferenceFragmentCompat) activity.getSupportFragmentManager().getFragments().get(0);
        general.findPreference("sound_effects").performClick();
        // The new preference instance is made only to reach its StorableBoolean, and writing false
        // there sets the value later read as storableBoolean_headEnabledStorage.
        new HabitHeadsCheckBoxPreference(activity).storableBoolean.set(false);
        StorableBoolean overlayEnabled = provided("storableBoolean_overlayEnabled");
        // Two clicks show that each click flips the same stored overlay flag, first to false and
        // then back to true.
        general.findPreference("floating_alarm_notification").performClick();
        assertFalse(overlayEnabled.get());
        general.findPreference("floating_alarm_notification").performClick();
        assertTrue(overlayEnabled.get());
        // The sound effects click wrote false to ritualSoundEnabled, while soundEnabled and
        // pathActivated, which nothing here changes, still read true.
        assertFalse(((StorableBoolean) provided("storableBoolean_ritualSoundEnabled")).get());
        assertTrue(((StorableBoolean) provided("storableBoolean_soundEnabled")).get());
        assertFalse(((StorableBoolean) provided("storableBoolean_headEnabledStorage")).get());
        assertTrue(((StorableBoolean) provided("storableBoolean_pathActivated")).get());
    }

    /** The QA premium switch asks the store, which holds nothing bought: premium stays off. */
    @Test
    public void qaPremiumSwitchDoesNotGrantPremiumWithoutAPurchase() throws Exception {
        // The activity is named by a class-name string rather than a class literal.
        Intent intent = new Intent().setClassName(app, "co.sylavik.app.ui.screen.setting.QaSettingsActivity");
        QaSettingsActivity activity = start(QaSettingsActivity.class, intent);
        // The QA fragment is found by its container id, not by its position in the fragment list.
        PreferenceFragmentCompat qa = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        qa.findPreference("premium_switch").performClick();
        settle();
        // Boolean.TRUE.equals counts null as not premium, so the check passes whether isPremium
        // returns false or null.
        assertFalse(Boolean.TRUE.equals(((UserStorage) provided("userStorage")).isPremium()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The settings a user sees leave out the QA settings, which only remote config turns on. */
    @Test
    public void settingsLeaveOutTheQaSettings() throws Exception {
        SettingsActivity activity = start(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        settle();
        // The loop returns at the first SettingsGeneralFragment it finds, and the AssertionError
        // below is reached only if no fragment of that type exists.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsGeneralFragment) {
                assertFalse(((SettingsGeneralFragment) fragment).findPreference("qa_settings").isVisible());
                return;
            }
        }
        throw new AssertionError("No general settings shown");
    }

    /** Signing out asks first, its title in teal blue over the dialog's pale picture. */
    @Test
    public void signOutAsksUnderAReadableTitle() throws Exception {
        LocalBackend.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone1");
        ((UserStorage) provided("userStorage")).setUserId("u42");
        UserAuthManager auth = provided("userAuthManager");
        // This waits only for isCompleted to turn true and does not check that sign-in succeeded;
        // the title wait below shows whether the screen sees a signed-in user.
        waitFor(auth.signIn(new FirebaseEmailAuthProvider("ana@example.org", "secret1"))::isCompleted);
        SettingsActivity activity = start(SettingsActivity.class, SettingsActivity.createIntent(app));
        PreferenceFragmentCompat general = (PreferenceFragmentCompat) activity.getSupportFragmentManager().getFragments().get(0);
        // Clicking before the title turns to the sign-out text would run whatever action the
        // preference offers in its earlier state.
        waitFor(() -> app.getString(R.string.pref_account_sign_out).contentEquals(general.findPreference("signInOut").getTitle()));
        general.findPreference("signInOut").performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle);
        assertEquals(app.getString(R.string.pref_account_sign_out_dialog_title), title.getText().toString());
        // The check compares the resolved colour value, not the resource id.
        assertEquals(ContextCompat.getColor(app, R.color.teal_blue), title.getCurrentTextColor());
    }
}
