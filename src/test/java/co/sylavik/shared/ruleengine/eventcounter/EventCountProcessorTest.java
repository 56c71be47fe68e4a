/*
 * Checks how EventCountProcessor records events into EventCounterStorage. Each event is dispatched
 * into the processor's head, and the storage is then read for totals, last times and counts since
 * a resetting event. The storage sits on a key-value store in a Database built with platform
 * migrations before each test and closed after it.
 */
package co.sylavik.shared.ruleengine.eventcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.ruleengine.TriggeredEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventCountProcessorTest {
    private Database database;
    private EventCounterStorage storage;
    private EventCountProcessor processor;

    @Before
    public void setUp() {
        database = new Database(new OpenHelperCreator(RuntimeEnvironment.getApplication()), new PlatformMigrationFactory());
        storage = new EventCounterStorage(new KeyValueStorageFactory(database).create("eventCounter"));
        processor = new EventCountProcessor(storage);
    }

    @After
    public void tearDown() {
        database.close();
    }

    private void track(String name, Object... properties) {
        // Properties are given as alternating name and value, as in "Version", 35306.
        processor.head.dispatch(TriggeredEvent.withNameAndProperties(name, new Analytics.EventProperties(properties)));
    }

    @Test
    public void everyNamedEventIsCountedWithItsLastTime() {
        track("Ritual Start");
        track("Ritual Start");
        // An event with an empty name is not counted, so its count stays 0.
        track("");
        assertEquals(2, storage.getCount("Ritual Start"));
        assertNotNull(storage.getLastTime("Ritual Start"));
        // An event that was never tracked has no last time.
        assertNull(storage.getLastTime("Ritual Skip"));
        assertEquals(0, storage.getCount(""));
    }

    @Test
    public void habitsAreCountedSinceTheLastPurchase() {
        track("Habit Complete");
        // Before any purchase, the count since a purchase covers every completion.
        assertEquals(1, storage.getCountSince("Habit Complete", "Purchase Success"));
        track("Purchase Success");
        // A purchase resets the since-count to 0, while the total keeps growing and reaches 3 at
        // the end.
        assertEquals(0, storage.getCountSince("Habit Complete", "Purchase Success"));
        track("Habit Complete");
        track("Habit Complete");
        assertEquals(2, storage.getCountSince("Habit Complete", "Purchase Success"));
        assertEquals(3, storage.getCount("Habit Complete"));
        track("Subscription Canceled");
        // A cancelled subscription also zeroes the count since the last purchase.
        assertEquals(0, storage.getCountSince("Habit Complete", "Purchase Success"));
    }

    @Test
    public void appUpdatesAreCountedPerVersion() {
        track("App Update", "Version", 35306);
        // The Version property adds a second counter named with the version after an underscore,
        // next to the plain total of 1; other versions stay at 0.
        assertEquals(1, storage.getCount("App Update_35306"));
        assertEquals(0, storage.getCount("App Update_35305"));
        assertEquals(1, storage.getCount("App Update"));
    }
}
