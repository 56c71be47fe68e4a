/*
 * What the interstitial view model reports back: its animation finished, or the screen should be
 * dismissed.
 */
package co.sylavik.app.ui.screen.interstitial.viewmodel;

public interface OnActionResultListener {
    void onAnimationCompleted();

    void onDismissClicked();
}
