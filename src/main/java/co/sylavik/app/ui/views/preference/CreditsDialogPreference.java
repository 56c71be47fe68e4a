package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

import co.sylavik.mmf.app.R;

/**
 * Credits dialog preference. Both constructors run the same setup, so XML-inflated and styled
 * instances end up identical.
 */
public class CreditsDialogPreference extends DialogPreference {

    public CreditsDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CreditsDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        f = R.layout.dialog_preference_credits;
        z = R.layout.preference_about_us;
        d = j.getString(R.string.ok);
        e = null;
        b("Lead a Fabulous Life");
    }

}
