/*
 * Builds long-duration Snackbars anchored either to a given view or to an activity's
 * android.R.id.content frame. The show variants display the bar and return it, so callers can
 * still change or dismiss it.
 */
package co.sylavik.app.ui.util;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Short messages at the bottom of a screen.
 */
public final class SnackBarUtils {
    private SnackBarUtils() {
    }

    public static Snackbar make(View view, CharSequence message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    }

    public static Snackbar make(Activity activity, CharSequence message) {
        return make(activity.findViewById(android.R.id.content), message);
    }

    public static Snackbar show(View view, CharSequence message) {
        Snackbar snackbar = make(view, message);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar show(Activity activity, CharSequence message) {
        return show(activity.findViewById(android.R.id.content), message);
    }
}
