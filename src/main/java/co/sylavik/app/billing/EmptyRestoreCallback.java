/*
 * Restore callback whose methods all do nothing, usable as a default or base.
 */
package co.sylavik.app.billing;

public class EmptyRestoreCallback implements RestoreCallback {
    @Override
    public void onSubscriptionExpired() {
    }

    @Override
    public void onRestoreCheckComplete() {
    }

    @Override
    public void onRestoreFinished() {
    }
}
