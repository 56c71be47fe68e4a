/*
 * Raises a stored counter by one for each event named exactly "Habit Complete" and declines every
 * other event. The purchase and cancellation counters build the same key through sinceKey, so they
 * can reset or drop this count.
 */
package co.sylavik.shared.ruleengine.eventcounter;

import co.sylavik.shared.ruleengine.TriggeredEvent;

/**
 * Counts the habits completed since the last purchase.
 */
class HabitCompleteEventCounter extends EventCountHandler {
    static final String HABIT_COMPLETE = "Habit Complete";
    private final EventCounterStorage storage;

    HabitCompleteEventCounter(EventCounterStorage storage) {
        this.storage = storage;
    }

    @Override
    protected boolean tryHandle(TriggeredEvent event) {
        if (!HABIT_COMPLETE.equals(event.getName())) {
            return false;
        }
        String key = sinceKey(HABIT_COMPLETE, PurchaseSuccessEventCounter.PURCHASE_SUCCESS);
        // Writes one more than getCountSince reports for this key pair, so each completion adds
        // one to the stored value.
        storage.storage.putInt(key, storage.getCountSince(HABIT_COMPLETE, PurchaseSuccessEventCounter.PURCHASE_SUCCESS) + 1);
        return true;
    }

    static String sinceKey(String eventName, String referenceEvent) {
        return "eventCount_" + EventCounterStorage.stripSpaces(eventName) + "_since_" + EventCounterStorage.stripSpaces(referenceEvent);
    }
}
