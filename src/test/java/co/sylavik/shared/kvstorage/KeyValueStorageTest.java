/*
 * Tests the key-value storage layer on a real database. The tests check that values survive a new
 * factory, that storages with different names stay apart, that a storage loaded earlier can be
 * refreshed, and that storage, StorableBoolean and SubKeyValueStorage listeners see changes. The
 * last test wraps a storage in UserStorage and checks its defaults and what it keeps after being
 * set.
 */
package co.sylavik.shared.kvstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.compat.Optional;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KeyValueStorageTest {
    private Database database;

    @Before
    public void setUp() {
        database = new Database(new OpenHelperCreator(RuntimeEnvironment.getApplication()), new PlatformMigrationFactory());
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void valuesOutliveTheStorageAndStayUnderTheirOwnName() {
        KeyValueStorageFactory factory = new KeyValueStorageFactory(database);
        KeyValueStorage user = factory.create("user");
        // Within one factory, a name maps to one cached storage instance.
        assertSame(user, factory.create("user"));
        DateTime date = new DateTime(2019, 3, 1, 8, 30);
        user.putBoolean("premium", true);
        user.putInt("firstAppVersion", 35306);
        user.putLong("eventLastTime_App", 1234567890123L);
        user.putString("display_name", "Ada");
        user.putStringSet("receivedPushIds", new HashSet<>(Arrays.asList("a", "b")));
        user.putDateTime("firstrun_date", date);
        user.putString("gone", "soon");
        user.remove("gone");
        // A storage under another name writes the same key. The "user" storage must not see that
        // value.
        new KeyValueStorageFactory(database).create("uipref").putString("display_name", "other storage");

        // A new factory gives a new instance, so the values below must come from the database
        // rather than memory.
        KeyValueStorage reread = new KeyValueStorageFactory(database).create("user");
        assertNotSame(user, reread);
        assertTrue(reread.getBoolean("premium", false));
        assertEquals(35306, reread.getInt("firstAppVersion", 0));
        assertEquals(1234567890123L, reread.getLong("eventLastTime_App", -1));
        assertEquals("Ada", reread.getString("display_name", null));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), reread.getStringSet("receivedPushIds", null));
        assertEquals(date.getMillis(), reread.getDate("firstrun_date").getMillis());
        assertFalse(reread.contains("gone"));
        assertEquals("fallback", reread.getString("missing", "fallback"));
        // The key holds a string, so getInt falls back to the default of 7.
        assertEquals(7, reread.getInt("display_name", 7));
        // Only "display_name" in the "user" storage matches the prefix. The "uipref" entry with
        // the same key is not counted.
        assertEquals(1, reread.getAllWithPrefix("display").size());

        Map<String, Object> restored = new HashMap<>();
        restored.put("display_name", "Grace");
        user.putAll(restored);
        assertEquals("Grace", user.getString("display_name", null));
        // reread holds the values it loaded earlier, so it still returns "Ada" after user wrote
        // "Grace". After flush, it returns the value user stored.
        assertEquals("Ada", reread.getString("display_name", null));
        ((DatabaseKeyValueStorage) reread).flush();
        assertEquals("Grace", reread.getString("display_name", null));
    }

    @Test
    public void listenersAndStorablesSeeEachChange() {
        KeyValueStorage storage = new KeyValueStorageFactory(database).create("uipref");
        List<String> changed = new ArrayList<>();
        // Records the key of every change the storage reports while the listener is attached.
        KeyValueStorage.OnKeyValueStorageListener listener = (s, key) -> changed.add(key);
        storage.addListener(listener);

        // The default is true until a value is stored. Setting false notifies this storable's own
        // listener once, and also reaches the storage listener under "soundEnabled".
        StorableBoolean sound = new StorableBoolean(storage, "soundEnabled", true);
        List<Boolean> heard = new ArrayList<>();
        sound.addOnChangedListener(heard::add);
        assertTrue(sound.get());
        sound.set(false);
        assertFalse(sound.get());
        assertEquals(Arrays.asList(false), heard);

        // Group keys live in the same storage. The group listener gets the group and the key,
        // while the storage listener sees the combined key from buildKey.
        SubKeyValueStorage groups = new SubKeyValueStorage(storage);
        List<String> groupChanges = new ArrayList<>();
        groups.listeners.add((group, key) -> groupChanges.add(group.get() + ":" + key));
        groups.putString("SkillManager", "currentSkillTrack", "track1");
        assertEquals("track1", groups.getString("SkillManager", "currentSkillTrack", null));
        // The same key under another group stays unset, so groups do not share values.
        assertNull(groups.getString("Onboarding", "currentSkillTrack", null));
        assertEquals(Arrays.asList("SkillManager:currentSkillTrack"), groupChanges);

        storage.removeListener(listener);
        storage.putInt("ignored", 1);
        // The int written after removeListener is not recorded, so the list holds only the two
        // earlier changes.
        assertEquals(Arrays.asList("soundEnabled", SubKeyValueStorage.buildKey("SkillManager", "currentSkillTrack")), changed);
    }

    @Test
    public void userStorageFallsBackToDefaultsAndKeepsPurchases() {
        // The JSON mapper throws on any use, so any of these calls that went through JSON would
        // fail the test.
        UserStorage userStorage = new UserStorage(new KeyValueStorageFactory(database).create("user"), new JSONMapper() {
            @Override
            protected String toJson(Object o, java.lang.reflect.Type type) {
                throw new UnsupportedOperationException();
            }

            @Override
            protected <T> T fromJson(String json, java.lang.reflect.Type type) {
                throw new UnsupportedOperationException();
            }
        });
        assertEquals("Traveler", userStorage.getName("Traveler"));
        assertFalse(userStorage.isLoggedIn());
        assertFalse(userStorage.isPremium());
        assertEquals(Optional.empty(), userStorage.getFreeTrialDuration());
        assertNull(userStorage.getChallengeRitualConfig());

        userStorage.setDisplayName("Ada");
        userStorage.setAuthUid("auth-1");
        userStorage.setPremium(true);
        userStorage.setSubscriptionId("sphere_yearly");
        userStorage.setLastPushNotificationId("pn1");
        // Each push id is added to a set rather than replacing the last, so both ids are kept.
        userStorage.setLastPushNotificationId("pn2");
        // The trial period is written straight into the underlying storage as an ISO-8601 period,
        // and "P7D" reads back as 7 days.
        userStorage.keyValueStorage.put("latestedPurchasedProductTrialPeriod", "P7D");
        assertEquals("Ada", userStorage.getName("Traveler"));
        assertTrue(userStorage.isLoggedIn());
        assertTrue(userStorage.isPremium());
        // Storing a subscription id is what isSubscribed is expected to reflect here.
        assertTrue(userStorage.isSubscribed());
        assertEquals(new HashSet<>(Arrays.asList("pn1", "pn2")), userStorage.getReceivedPushIds());
        assertEquals(7, userStorage.getFreeTrialDuration().get().getDays());
    }
}
