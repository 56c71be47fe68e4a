/*
 * Opens the settings screen under Robolectric, clicks the sound effects checkbox, then opens a
 * fresh screen to check that the change was kept and that the other two checkboxes did not move.
 * The fresh screen's values load asynchronously, so the test first polls until the ritual alarms
 * summary stops being a single blank before it reads any checkbox.
 */
package co.sylavik.app.ui.screen.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;

import co.sylavik.app.SylaVikApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = SylaVikApplication.class)
public class SettingsActivityTest {

    /**
     * setup() takes the activity through create, start and resume, and idling the main looper lets
     * the fragment transaction commit. get(0) throws if no fragment is attached, and the cast
     * fails if the first fragment is not a PreferenceFragmentCompat.
     */
    private static PreferenceFragmentCompat open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aSoundToggleIsKeptAndLeavesTheOtherSettings() throws Exception {
        ((CheckBoxPreference) open().findPreference("sound_effects")).performClick();

        PreferenceFragmentCompat again = open();
        // The stored values arrive with the alarm count, which replaces the blank summary.
        for (int i = 0; i < 50 && " ".contentEquals(again.findPreference("ritual_alarms").getSummary()); i++) {
            // Each pass sleeps 20 ms of real time and then drains the main looper, so the loop
            // waits at most about 50 × 20 = 1000 ms for work posted from other threads.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // This fails when the loop ran out with the summary still blank, so a timeout is reported
        // apart from wrong checkbox values.
        assertNotEquals(" ", again.findPreference("ritual_alarms").getSummary().toString());
        // The single click is expected to leave sound effects unchecked, while both other boxes
        // must still read checked.
        assertFalse(((CheckBoxPreference) again.findPreference("sound_effects")).isChecked());
        assertTrue(((CheckBoxPreference) again.findPreference("background_effects")).isChecked());
        assertTrue(((CheckBoxPreference) again.findPreference("coaching_voice_coach")).isChecked());
    }
}
