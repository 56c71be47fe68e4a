/*
 * Drives the text-to-speech choice through the real settings screen. It builds SettingsActivity,
 * finds its general fragment, and clicks the "tts_choice" preference. It then finds the dialog
 * fragment that opens, picks a voice by clicking its row, and confirms with the positive button.
 * It checks the stored TtsMode and the summary text each time. The round runs twice, first the
 * Google voice and then the HD voice, idling the main looper after each click so fragment
 * transactions and click handling complete.
 */
package co.sylavik.app.ui.views.preference;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import co.sylavik.app.ui.screen.setting.SettingsActivity;
import co.sylavik.app.ui.screen.setting.SettingsGeneralFragment;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.pref.TtsMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TtsChoiceDialogPreferenceTest {

    @Test
    public void choosingAVoiceKeepsItAndShowsItAsTheSummary() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        SettingsGeneralFragment general = null;
        // The last matching fragment is kept; if none matches, the lookup below fails with a null
        // pointer.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsGeneralFragment) general = (SettingsGeneralFragment) fragment;
        }
        TtsChoiceDialogPreference voice = (TtsChoiceDialogPreference) general.findPreference("tts_choice");
        // Scrolling and then idling lets the list lay out the preference row, whose summary view
        // is read at the end.
        general.scrollToPreference(voice);
        ShadowLooper.idleMainLooper();
        voice.performClick();
        // Idling commits the transaction that shows the dialog fragment, so it can be found next.
        ShadowLooper.idleMainLooper();
        Dialog dialog = null;
        // The dialog fragment is found in the general fragment's own fragment manager.
        for (Fragment fragment : general.getFragmentManager().getFragments()) {
            if (fragment instanceof TtsChoicePreferenceDialogFragment) dialog = ((DialogFragment) fragment).getDialog();
        }
        // the voices and buttons read as the preference names them
        assertEquals(activity.getString(R.string.pref_tts_choice_neovoice), ((TextView) dialog.findViewById(R.id.radioButtonFabulousVoice)).getText().toString());
        assertEquals(activity.getString(R.string.pref_tts_choice_google), ((TextView) dialog.findViewById(R.id.radioButtonGoogleVoice)).getText().toString());
        // button1 is the positive button and button2 the negative one.
        assertEquals("OK Cancel", ((TextView) dialog.findViewById(android.R.id.button1)).getText() + " " + ((TextView) dialog.findViewById(android.R.id.button2)).getText());
        // The row's layout is clicked rather than the radio button, so a tap anywhere on the row
        // picks the voice.
        dialog.findViewById(R.id.googleVoiceLayout).performClick();
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();

        // The choice is stored only after OK and the idle that follows it.
        assertEquals(TtsMode.TEXT_TO_SPEECH, voice.ttsModeStore.get());
        assertEquals(activity.getString(R.string.pref_tts_choice_google), voice.summaryView.getText().toString());

        // the HD voice, chosen next, is kept and shown too
        voice.performClick();
        ShadowLooper.idleMainLooper();
        // Each click opens a new dialog fragment, so the dialog has to be looked up again.
        for (Fragment fragment : general.getFragmentManager().getFragments()) {
            if (fragment instanceof TtsChoicePreferenceDialogFragment) dialog = ((DialogFragment) fragment).getDialog();
        }
        dialog.findViewById(R.id.fabulousVoiceLayout).performClick();
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TtsMode.TEXT_TO_SPEECH_HD, voice.ttsModeStore.get());
        assertEquals(activity.getString(R.string.pref_tts_choice_neovoice), voice.summaryView.getText().toString());
    }
}
