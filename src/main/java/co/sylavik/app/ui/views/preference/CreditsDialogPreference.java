/*
 * Sets up a DialogPreference for credits: the settings row uses preference_about_us, the dialog
 * body uses dialog_preference_credits, and only a positive button is labelled.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import co.sylavik.mmf.app.R;

public class CreditsDialogPreference extends DialogPreference {

    public CreditsDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CreditsDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Both constructors call this so either inflation path gets the same layouts, button labels
     * and fixed title. A null negative text leaves the dialog without a negative button.
     */
    private void initialize() {
        setDialogLayoutResource(R.layout.dialog_preference_credits);
        setLayoutResource(R.layout.preference_about_us);
        setPositiveButtonText(getContext().getString(R.string.ok));
        setNegativeButtonText(null);
        setTitle("Lead a Fabulous Life");
    }

}
