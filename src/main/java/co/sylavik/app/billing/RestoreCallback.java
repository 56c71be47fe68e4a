package co.sylavik.app.billing;

public interface RestoreCallback {

    /**
     * Called after a restored purchase was activated.
     */
    void onRestoreFinished();

    /**
     * Called when the stored subscription is no longer active.
     */
    void onSubscriptionExpired();

    /**
     * Called at the end of every restore check.
     */
    void onRestoreCheckComplete();
}
