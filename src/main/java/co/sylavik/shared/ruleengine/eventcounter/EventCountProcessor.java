/*
 * Builds the chain of event-count handlers, all sharing one storage, and exposes its first link as
 * head for dispatching.
 */
package co.sylavik.shared.ruleengine.eventcounter;

public class EventCountProcessor {
    public EventCountHandler head;

    public EventCountProcessor(EventCounterStorage eventCounterStorage) {
        // Order matters: addHandler appends to the tail, so the regular counter is offered each
        // event first and the app-update counter last.
        addHandler(new RegularEventCounter(eventCounterStorage));
        addHandler(new HabitCompleteEventCounter(eventCounterStorage));
        addHandler(new PurchaseSuccessEventCounter(eventCounterStorage));
        addHandler(new SubscriptionCanceledEventCounter(eventCounterStorage));
        addHandler(new AppUpdateEventCounter(eventCounterStorage));
    }

    private void addHandler(EventCountHandler handler) {
        if (head != null) {
            EventCountHandler temp = head;
            while (temp.next != null) {
                temp = temp.next;
            }
            temp.next = handler;
        } else {
            head = handler;
        }
    }


}
