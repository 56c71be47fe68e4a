package co.sylavik.app.ui.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Tells a view the height of the status bar drawn over it, from the window insets it receives.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public interface OnStatusBarMarginObtained {
        void onObtained(int statusBarHeight);
    }

    public static void obtainStatusBarMargin(View view, final OnStatusBarMarginObtained listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            listener.onObtained(insets.getSystemWindowInsetTop());
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
