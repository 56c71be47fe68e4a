/*
 * A dialog with two radio rows for choosing the text-to-speech mode of a
 * TtsChoiceDialogPreference; it saves the choice itself. The view built in onCreateDialogView
 * reads the current mode from the preference's ttsModeStore and keeps exactly one of the two
 * buttons checked. The positive button writes the mode, refreshes the preference's summary and
 * dismisses; the negative button dismisses with nothing written. Closing through the base class
 * saves nothing, because onDialogClosed is empty.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.pref.TtsMode;

/**
 * Dialog for choosing the TTS voice of a {@link TtsChoiceDialogPreference}.
 */
public class TtsChoicePreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    /**
     * Creates the dialog for the preference with the given key.
     * @param preferenceId key of the preference to be modified by the dialog
     * @return the initialized dialog fragment
     */
    public static DialogFragment newInstance(String preferenceId) {
        final DialogFragment fragment = new TtsChoicePreferenceDialogFragment();
        final Bundle bundle = new Bundle(1);
        // PreferenceDialogFragmentCompat reads this "key" argument to look up the preference that
        // getPreference returns, so the target fragment must find a preference under this key.
        bundle.putString("key", preferenceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Nothing to do here, because the positive button's listener has already stored the mode
     * before it dismisses the dialog.
     */
    @Override
    public final void onDialogClosed(boolean save) {
        // ignore
    }

    @Override
    protected final View onCreateDialogView(Context context) {

        final TtsChoiceDialogPreference preference = (TtsChoiceDialogPreference) getPreference();
        // Inflates the layout that the preference set with setDialogLayoutResource, and every view
        // looked up below must exist in it.
        final View dialogView = super.onCreateDialogView(context);

        final RadioButton fabulousVoiceButton = (RadioButton) dialogView.findViewById(R.id.radioButtonFabulousVoice);
        final RadioButton googleVoiceButton = (RadioButton) dialogView.findViewById(R.id.radioButtonGoogleVoice);
        LinearLayout fabulousVoiceLayout = (LinearLayout) dialogView.findViewById(R.id.fabulousVoiceLayout);
        LinearLayout googleVoiceLayout = (LinearLayout) dialogView.findViewById(R.id.googleVoiceLayout);

        // A tap anywhere on a row checks that row's button and clears the other one, so exactly
        // one stays checked.
        fabulousVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                fabulousVoiceButton.setChecked(true);
                googleVoiceButton.setChecked(false);
            }
        });

        googleVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                googleVoiceButton.setChecked(true);
                fabulousVoiceButton.setChecked(false);
            }
        });

        // Tapping a radio button checks it by the widget's own behaviour, so these listeners only
        // clear the other button.
        fabulousVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                googleVoiceButton.setChecked(false);
            }
        });

        googleVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                fabulousVoiceButton.setChecked(false);
            }
        });

        // Any stored value other than TEXT_TO_SPEECH_HD, null included, opens the dialog with the
        // second button checked.
        if (preference.ttsModeStore.get() == TtsMode.TEXT_TO_SPEECH_HD) {
            fabulousVoiceButton.setChecked(true);
            googleVoiceButton.setChecked(false);
        }
        else {
            googleVoiceButton.setChecked(true);
            fabulousVoiceButton.setChecked(false);
        }

        final Button positiveButton = (Button) dialogView.findViewById(android.R.id.button1);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A checked first button maps to TEXT_TO_SPEECH_HD and anything else to
                // TEXT_TO_SPEECH. The summary string is also kept in summaryText, so the next bind
                // of the row shows the same text.
                TtsMode ttsMode = fabulousVoiceButton.isChecked() ? TtsMode.TEXT_TO_SPEECH_HD : TtsMode.TEXT_TO_SPEECH;
                preference.ttsModeStore.set(ttsMode);
                if(ttsMode == TtsMode.TEXT_TO_SPEECH) {
                    preference.summaryText = preference.getContext().getString(R.string.pref_tts_choice_google);
                    preference.summaryView.setText(preference.summaryText);
                } else {
                    preference.summaryText = preference.getContext().getString(R.string.pref_tts_choice_neovoice);
                    preference.summaryView.setText(preference.summaryText);
                }
                TtsChoicePreferenceDialogFragment.this.getDialog().dismiss();
            }
        });

        final Button negativeButton = (Button) dialogView.findViewById(android.R.id.button2);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TtsChoicePreferenceDialogFragment.this.getDialog().dismiss();
            }
        });

        return dialogView;
    }

}
