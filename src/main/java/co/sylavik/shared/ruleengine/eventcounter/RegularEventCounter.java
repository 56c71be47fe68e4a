package co.sylavik.shared.ruleengine.eventcounter;

import co.sylavik.shared.ruleengine.TriggeredEvent;

/**
 * Counts every named event and keeps its first and last time; lets the next counters see the event too.
 */
class RegularEventCounter extends EventCountHandler {
    private final EventCounterStorage storage;

    RegularEventCounter(EventCounterStorage storage) {
        this.storage = storage;
    }

    @Override
    protected boolean tryHandle(TriggeredEvent event) {
        if (event.getName() != null && !event.getName().isEmpty()) {
            storage.recordEvent(event.getName());
        }
        return false;
    }
}
