/*
 * On an event named exactly "Subscription Canceled", deletes the habits-since-purchase counter and
 * reports the event as handled. Other events are declined.
 */
package co.sylavik.shared.ruleengine.eventcounter;

import co.sylavik.shared.ruleengine.TriggeredEvent;

/**
 * A canceled subscription ends the count of habits completed since the purchase.
 */
class SubscriptionCanceledEventCounter extends EventCountHandler {
    static final String SUBSCRIPTION_CANCELED = "Subscription Canceled";
    private final EventCounterStorage storage;

    SubscriptionCanceledEventCounter(EventCounterStorage storage) {
        this.storage = storage;
    }

    @Override
    protected boolean tryHandle(TriggeredEvent event) {
        if (!SUBSCRIPTION_CANCELED.equals(event.getName())) {
            return false;
        }
        // Removing leaves no key at all, unlike a purchase, which writes 0. The key comes from the
        // same sinceKey call the habit counter uses.
        storage.storage.remove(HabitCompleteEventCounter.sinceKey(HabitCompleteEventCounter.HABIT_COMPLETE, PurchaseSuccessEventCounter.PURCHASE_SUCCESS));
        return true;
    }
}
