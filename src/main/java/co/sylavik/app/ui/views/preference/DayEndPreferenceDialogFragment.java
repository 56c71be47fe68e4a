/*
 * Lets the user choose the day-end option from two radio rows and applies the choice when the
 * dialog closes. Tapping either radio button or its surrounding row stores 0 (midnight) or 2 (next
 * day) in selectedValue, sets selectionMade and dismisses at once. onDialogClosed then passes the
 * value to DayEndDialogPreference.persistSelectedOption. The cancel handler clears selectionMade,
 * so closing through it leaves the preference unchanged.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import co.sylavik.mmf.app.R;

public class DayEndPreferenceDialogFragment extends PreferenceDialogFragmentCompat {
    /**
     * Only meaningful while selectionMade is true; holds 0 or 2 as set by the click handlers.
     */
    int selectedValue;
    /**
     * Starts false and is set only by the choice handlers, so closing with back or an outside tap
     * persists nothing.
     */
    boolean selectionMade;

    public static DialogFragment newInstance(String key) {
        final DayEndPreferenceDialogFragment fragment = new DayEndPreferenceDialogFragment();
        final Bundle b = new Bundle(1);
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // Checks selectionMade instead of positiveResult because the choices dismiss the dialog
        // themselves rather than through a stock button.
        if (selectionMade) {
            ((DayEndDialogPreference) getPreference()).persistSelectedOption(selectedValue);
        }
    }

    @Override
    protected final View onCreateDialogView(Context context) {
        final DayEndDialogPreference preference = (DayEndDialogPreference) getPreference();
        final View v = super.onCreateDialogView(context);
        final RadioButton midnightButton = (RadioButton) v.findViewById(R.id.midnightButton);
        final RadioButton nextDayButton = (RadioButton) v.findViewById(R.id.nextDayButton);
        final LinearLayout midnightLayout = (LinearLayout) v.findViewById(R.id.midnightLayout);
        final LinearLayout nextDayLayout = (LinearLayout) v.findViewById(R.id.nextDayLayout);
        final TextView nextDayText = (TextView) v.findViewById(R.id.nextDayText);
        //noinspection deprecation
        nextDayText.setText(Html.fromHtml(context.getString(R.string.pref_day_end_2am_hint)));
        // A tap on the radio button already checks it, so this handler only unchecks the other
        // one. The row handlers below must check both buttons explicitly.
        midnightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextDayButton.setChecked(false);
                selectionMade = true;
                selectedValue = 0;
                // The fields are set before dismiss because dismissing leads to onDialogClosed,
                // which reads them.
                DayEndPreferenceDialogFragment.this.getDialog().dismiss();
            }
        });
        midnightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                midnightButton.setChecked(true);
                nextDayButton.setChecked(false);
                selectionMade = true;
                selectedValue = 0;
                DayEndPreferenceDialogFragment.this.getDialog().dismiss();
            }
        });
        nextDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                midnightButton.setChecked(false);
                selectionMade = true;
                selectedValue = 2;
                DayEndPreferenceDialogFragment.this.getDialog().dismiss();
            }
        });
        nextDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextDayButton.setChecked(true);
                midnightButton.setChecked(false);
                selectionMade = true;
                selectedValue = 2;
                DayEndPreferenceDialogFragment.this.getDialog().dismiss();
            }
        });

        // The starting check state mirrors the stored option: 0 checks midnight, and any other
        // value checks the next-day button.
        if (preference.selectedOption == 0) {
            midnightButton.setChecked(true);
        } else {
            nextDayButton.setChecked(true);
        }
        // The view with id android.R.id.button1 in this layout acts as cancel. It clears
        // selectionMade before dismissing so onDialogClosed skips persisting.
        Button cancelButton = (Button) v.findViewById(android.R.id.button1);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionMade = false;
                DayEndPreferenceDialogFragment.this.getDialog().dismiss();
            }
        });
        return v;
    }

}
