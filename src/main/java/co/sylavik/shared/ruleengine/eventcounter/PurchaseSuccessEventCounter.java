/*
 * On an event named exactly "Purchase Success", sets the habits-since-purchase counter to 0 and
 * reports the event as handled. Other events are declined untouched.
 */
package co.sylavik.shared.ruleengine.eventcounter;

import co.sylavik.shared.ruleengine.TriggeredEvent;

/**
 * A purchase starts the count of habits completed since it anew.
 */
class PurchaseSuccessEventCounter extends EventCountHandler {
    static final String PURCHASE_SUCCESS = "Purchase Success";
    private final EventCounterStorage storage;

    PurchaseSuccessEventCounter(EventCounterStorage storage) {
        this.storage = storage;
    }

    @Override
    protected boolean tryHandle(TriggeredEvent event) {
        if (!PURCHASE_SUCCESS.equals(event.getName())) {
            return false;
        }
        // The key comes from HabitCompleteEventCounter.sinceKey, so it matches the one that
        // counter raises.
        storage.storage.putInt(HabitCompleteEventCounter.sinceKey(HabitCompleteEventCounter.HABIT_COMPLETE, PURCHASE_SUCCESS), 0);
        return true;
    }
}
