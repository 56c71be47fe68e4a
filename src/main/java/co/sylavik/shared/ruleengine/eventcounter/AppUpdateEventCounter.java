package co.sylavik.shared.ruleengine.eventcounter;

import co.sylavik.shared.ruleengine.TriggeredEvent;

/**
 * Counts app updates per version, as "App Update_" plus the version the app was updated to.
 */
class AppUpdateEventCounter extends EventCountHandler {
    static final String APP_UPDATE = "App Update";
    private final EventCounterStorage storage;

    AppUpdateEventCounter(EventCounterStorage storage) {
        this.storage = storage;
    }

    @Override
    protected boolean tryHandle(TriggeredEvent event) {
        if (!APP_UPDATE.equals(event.getName())) {
            return false;
        }
        storage.recordEvent(APP_UPDATE + "_" + event.properties("Version"));
        return true;
    }
}
