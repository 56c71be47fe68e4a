/*
 * Keeps per-event statistics in a key-value store: a count, a first-seen time and a last-seen time
 * per event name, each under a prefixed key built from the name with spaces removed. recordEvent
 * updates all three, the getters read them back with 0 for missing counts, and getLastTime turns a
 * missing time into null.
 */
package co.sylavik.shared.ruleengine.eventcounter;

import co.sylavik.shared.kvstorage.KeyValueStorage;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Event counter storage and operations
 */
public class EventCounterStorage {
    public final KeyValueStorage storage;

    public EventCounterStorage(final KeyValueStorage storage) {
        this.storage = storage;
    }

    final void recordEvent(String eventName) {

        // Increasing count
        storage.putInt("eventCount_" + stripSpaces(eventName), getCount(eventName) + 1);

        long eventTimeMs = new Date().getTime();

        // Saving the first time we saw this event
        boolean hasFirstTime = storage.getLong("eventFirstTime_" + stripSpaces(eventName), -1L) != -1L;
        if (!hasFirstTime) {
            storage.putLong("eventFirstTime_" + stripSpaces(eventName), eventTimeMs);
        }

        // Saving the last time we saw this event
        storage.putLong("eventLastTime_" + stripSpaces(eventName), eventTimeMs);

    }

    public final int getCount(String eventName) {
        return storage.getInt("eventCount_" + stripSpaces(eventName), 0);
    }

    public final int getCountSince(String eventName, String referenceEvent) {
        return storage.getInt("eventCount_" + stripSpaces(eventName) + "_since_" + stripSpaces(referenceEvent), 0);
    }

    public final DateTime getLastTime(String eventName) {
        final long lastTimeMillis = getLastTimeMillis(eventName);
        if (lastTimeMillis != -1) {
            return new DateTime(lastTimeMillis);
        }
        return null;

    }

    public final long getLastTimeMillis(String eventName) {
        return storage.getLong("eventLastTime_" + stripSpaces(eventName), -1L);

    }

    /**
     * Only the space character is removed, so "App Open" and "AppOpen" share the key
     * eventCount_AppOpen; a null name throws NullPointerException.
     */
    public static String stripSpaces(String s) {
        return s.replace(" ", "");
    }

}
