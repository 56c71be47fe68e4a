/*
 * Moves a close button down by the status-bar margin once that margin is reported.
 */
package co.sylavik.app.ui.screen.interstitial.viewmodel;

import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.ui.util.StatusBarUtils;

public final class CloseButtonTopMarginSetter implements StatusBarUtils.OnStatusBarMarginObtained {
    private final View closeButton;

    public CloseButtonTopMarginSetter(View closeButton) {
        this.closeButton = closeButton;
    }

    @Override
    public void onObtained(int margin) {
        // Params that are not margin params, or none at all, leave the button untouched;
        // requestLayout is needed because editing the params in place does not trigger a new
        // layout.
        if (closeButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) closeButton.getLayoutParams()).topMargin = margin;
            closeButton.requestLayout();
        }
    }
}
