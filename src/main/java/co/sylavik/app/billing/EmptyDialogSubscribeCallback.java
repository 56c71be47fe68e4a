/*
 * Callback whose every method does nothing, so callers can pass it as is or subclass it and
 * override only the events they care about.
 */
package co.sylavik.app.billing;

public class EmptyDialogSubscribeCallback implements DialogSubscribeCallback {
    @Override
    public void onDialogContinueClicked() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(String productId, boolean sphereConfigChanged) {
    }

    @Override
    public void onUserAlreadySubscribed() {
    }
}
