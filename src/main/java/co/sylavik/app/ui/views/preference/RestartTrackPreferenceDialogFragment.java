/*
 * Builds the restart dialog for RestartTrackDialogPreference and routes its two in-layout buttons
 * to the preference's listeners. newInstance stores the key under "key" so the base class can find
 * the preference. onCreateDialogView wires restartTrackButton to positiveListener and
 * cancelTrackButton to negativeListener, and each dismisses the dialog afterwards. Closing and
 * binding do nothing, so this fragment persists nothing.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.View;

import co.sylavik.mmf.app.R;

public class RestartTrackPreferenceDialogFragment extends PreferenceDialogFragmentCompat {
    public static DialogFragment newInstance(String key) {
        final RestartTrackPreferenceDialogFragment fragment = new RestartTrackPreferenceDialogFragment();
        final Bundle b = new Bundle(1);
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
    }

    /**
     * Empty override that replaces the base binding step; all wiring happens in
     * onCreateDialogView.
     */
    @Override
    protected final void onBindDialogView(View v) {
    }

    @Override
    protected final View onCreateDialogView(Context context) {
        View view = super.onCreateDialogView(context);
        final View restartButton = view.findViewById(R.id.restartTrackButton);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one assigned after the dialog opened is
                // still used. Its which argument is the view id, not a DialogInterface button
                // constant.
                if (((RestartTrackDialogPreference) getPreference()).positiveListener != null) {
                    ((RestartTrackDialogPreference) getPreference()).positiveListener.onClick(RestartTrackPreferenceDialogFragment.this.getDialog(), restartButton.getId());
                }
                // Dismissal happens whether or not a listener is set, and only after the listener
                // returns.
                RestartTrackPreferenceDialogFragment.this.getDialog().dismiss();
            }
        });
        View cancelButton = view.findViewById(R.id.cancelTrackButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((RestartTrackDialogPreference) getPreference()).negativeListener != null) {
                    ((RestartTrackDialogPreference) getPreference()).negativeListener.onClick(RestartTrackPreferenceDialogFragment.this.getDialog(), v.getId());
                }
                RestartTrackPreferenceDialogFragment.this.getDialog().dismiss();
            }
        });
        return view;
    }
}
