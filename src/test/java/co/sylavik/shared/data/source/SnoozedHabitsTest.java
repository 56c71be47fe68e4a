/*
 * Tests which user habits of a ritual count as snoozed, with the Joda clock frozen at noon on a
 * fixed day. setUp saves one ritual, and the add helper attaches user habits to it in call order
 * with chosen snooze and done times. The test compares the list and the count against a case for
 * each combination of snoozing and completion.
 */
package co.sylavik.shared.data.source;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnoozedHabitsTest {

    /**
     * The frozen current time; setUp fixes the Joda clock to it and tearDown restores the system
     * clock, so the frozen time does not leak into other tests in the same JVM.
     */
    private static final DateTime NOON = new DateTime(2024, 3, 5, 12, 0);
    private Database database;
    private UserHabitRepository userHabits;
    private Ritual ritual;

    @Before
    public void setUp() {
        DateTimeUtils.setCurrentMillisFixed(NOON.getMillis());
        database = new Database(new OpenHelperCreator(RuntimeEnvironment.getApplication()), new PlatformMigrationFactory());
        userHabits = new UserHabitRepository(database, new HabitRepository(database, null));
        // The ritual is saved before any user habit is added, because each user habit links to its
        // id.
        ritual = new Ritual().setName("Morning").setType(RitualType.MORNING);
        new RitualRepository(database).save(ritual);
    }

    @After
    public void tearDown() {
        database.close();
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * The habit's id and name are both the given name. Positions follow the order of the add
     * calls, and that order is the one the snoozed list must keep.
     */
    private void add(String name, DateTime lastSnooze, DateTime lastDone) {
        Habit habit = new Habit().setId(name).setName(name);
        database.persist(habit);
        UserHabit userHabit = UserHabitSpec.setRitual(UserHabitSpec.setHabit(new UserHabit(), habit), ritual)
                .setPosition(userHabits.getNextPosition(ritual)).setLastDone(lastDone);
        // The last snooze is stored as epoch milliseconds through the raw property, or as null
        // when there is none.
        userHabit.set(UserHabit.lastSnoozeProperty, lastSnooze == null ? null : lastSnooze.getMillis());
        userHabits.create(userHabit);
    }

    @Test
    public void onlyHabitsSnoozedTodayAndNotDoneSinceAreSnoozed() {
        // Snoozed at 11:00 today and never done, so it counts.
        add("snoozed", NOON.minusHours(1), null);
        // Snoozed at 10:00 but done at 11:00, after the snooze, so it is left out.
        add("doneAfterSnooze", NOON.minusHours(2), NOON.minusHours(1));
        // Snoozed at 11:00 after being done at 9:00, so it counts.
        add("snoozedAfterDone", NOON.minusHours(1), NOON.minusHours(3));
        // A snooze from yesterday no longer counts.
        add("snoozedYesterday", NOON.minusDays(1), null);
        add("neverSnoozed", null, null);

        List<UserHabit> snoozed = userHabits.getSnoozedHabits(ritual);
        assertEquals(2, snoozed.size());
        // The two snoozed habits hold positions 0 and 2 and come back in that order.
        assertEquals("snoozed", UserHabitSpec.getHabitName(snoozed.get(0)));
        assertEquals("snoozedAfterDone", UserHabitSpec.getHabitName(snoozed.get(1)));
        assertEquals(2, userHabits.countSnoozedHabits(ritual.getId()));
    }
}
