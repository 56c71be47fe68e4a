/*
 * Click callbacks in which, unless overridden, the primary action closes the screen and the
 * secondary action runs the call to action.
 */
package co.sylavik.app.ui.screen.interstitial.viewmodel;

public interface OnActionClickListener {
    void onCtaClicked();

    void onCloseClicked();

    default void onPrimaryActionClick() {
        onCloseClicked();
    }

    default void onSecondaryActionClick() {
        onCtaClicked();
    }
}
