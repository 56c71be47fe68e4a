/*
 * Read-only holder of web subscription state: an active flag, subscription id, product id, and
 * long activation and period-end values, with no setters.
 */
package co.sylavik.shared.data.source.remote.model.functionapi;

public class WebSubscription
{
    boolean hasActiveSubscription;

    String subscriptionUuid;
    String productId;
    long currentPeriodEndsAt;
    long activatedAt;

    public boolean hasActiveSubscription()
    {
        return hasActiveSubscription;
    }

    public String getSubscriptionUuid()
    {
        return subscriptionUuid;
    }

    public String getProductId()
    {
        return productId;
    }

    public long getCurrentPeriodEndsAt()
    {
        return currentPeriodEndsAt;
    }

    public long getActivatedAt()
    {
        return activatedAt;
    }
}
