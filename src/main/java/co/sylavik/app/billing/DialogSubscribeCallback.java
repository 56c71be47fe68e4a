/*
 * Extends the subscribe callback with a dialog continue-click notification.
 */
package co.sylavik.app.billing;

public interface DialogSubscribeCallback extends SubscribeCallback {
    void onDialogContinueClicked();
}
