/*
 * Base link in a chain of event counters: dispatch offers an event to each handler in next order
 * until one accepts it.
 */
package co.sylavik.shared.ruleengine.eventcounter;

import co.sylavik.shared.ruleengine.TriggeredEvent;

public abstract class EventCountHandler {

    EventCountHandler next;

    EventCountHandler() {
    }

    public final void dispatch(TriggeredEvent event) {
        //Handle request
        EventCountHandler handler = this;
        while (true) {
            // A true result stops the walk; if no handler accepts, the event is dropped.
            if (handler.tryHandle(event)) {
                break;
            }
            if (handler.next == null) {
                break;
            }
            handler = handler.next;
        }
    }

    protected abstract boolean tryHandle(TriggeredEvent event);

}
