package co.sylavik.app.billing;

public interface SubscribeCallback {
    /**
     * Called on success subscription.
     *
     * @param subscriptionId the product id.
     * @param isUpgrade     true if the subscription upgraded an existing one.
     */
    void onSuccess(String subscriptionId, boolean isUpgrade);

    /**
     * Called when user is already subscribed to the requested subscription.
     */
    void onUserAlreadySubscribed();

    /**
     * Called when an error occured during subscription.
     */
    void onError();
}
