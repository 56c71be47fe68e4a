/*
 * Subscribe callback whose methods all do nothing, usable as a default or base class.
 */
package co.sylavik.app.billing;

public class EmptySubscribeCallback implements SubscribeCallback {
    @Override
    public void onError() {
    }

    @Override
    public void onSuccess(String sku, boolean sphereConfigChanged) {
    }

    @Override
    public void onUserAlreadySubscribed() {
    }
}
