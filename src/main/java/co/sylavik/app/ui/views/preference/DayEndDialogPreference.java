/*
 * Keeps the day-end choice as an int and shows it as the row summary. The dialog body comes from
 * dialog_pref_day_end, with no stock buttons or title. setSelectedOption only refreshes the row,
 * while persistSelectedOption also reports the value to the change listener.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import co.sylavik.app.di.Napkin;
import co.sylavik.mmf.app.R;

public class DayEndDialogPreference extends DialogPreference {
    /**
     * 0 selects the midnight summary; any other value selects the pref_day_end_2am_text summary.
     */
    public int selectedOption;

    public DayEndDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        Napkin.getComponent(context);
        setDialogLayoutResource(R.layout.dialog_pref_day_end);
        setPositiveButtonText(null);
        setNegativeButtonText(null);
        setDialogTitle(null);
        setSummary(getSummary());
    }

    @Override
    public final CharSequence getSummary() {
        if (selectedOption == 0) {
            return getContext().getString(R.string.pref_day_end_midnight);
        }
        return getContext().getString(R.string.pref_day_end_2am_text);
    }

    public final void setSelectedOption(int option) {
        selectedOption = option;
        notifyChanged();
    }

    /**
     * Package-private for the dialog fragment. The result of callChangeListener is ignored, so
     * selectedOption changes even if a listener rejects the value.
     */
    final void persistSelectedOption(int option) {
        selectedOption = option;
        notifyChanged();
        callChangeListener(Integer.valueOf(option));
    }
}
