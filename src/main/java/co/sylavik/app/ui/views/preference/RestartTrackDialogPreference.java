/*
 * A DialogPreference whose dialog uses dialog_restart_track with no stock buttons or title. Its
 * two listener fields are called by RestartTrackPreferenceDialogFragment when the layout's own
 * restart and cancel views are clicked.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import co.sylavik.mmf.app.R;

public class RestartTrackDialogPreference extends DialogPreference {
    DialogInterface.OnClickListener negativeListener;
    /**
     * Called with the dialog and the restart view's id when that view is clicked; when null, the
     * click only dismisses.
     */
    public DialogInterface.OnClickListener positiveListener;

    public RestartTrackDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public RestartTrackDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        setDialogLayoutResource(R.layout.dialog_restart_track);
        setPositiveButtonText(null);
        setNegativeButtonText(null);
        setDialogTitle(null);
    }
}
