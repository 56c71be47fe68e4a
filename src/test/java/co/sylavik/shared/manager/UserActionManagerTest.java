/*
 * Exercises UserActionManager.updateRitualState on a database opened through Robolectric's
 * application. setUp wires every repository the manager needs around one Database and saves a
 * morning ritual. Each test then completes that ritual at chosen times and reads its streak and
 * last-done time from the same Ritual object. tearDown closes the database after each test.
 */
package co.sylavik.shared.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * A ritual's streak: one more each day it is completed, unchanged by a second completion the same
 * day, back to one after a day its alarm rang and it was not done. 2026-12-14 is a Monday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserActionManagerTest {
    /**
     * Fixed at 08:00, so adding hours keeps completions on one day and adding whole days moves
     * them to the next.
     */
    private static final DateTime MONDAY_8AM = new DateTime(2026, 12, 14, 8, 0);

    private Database database;
    private RitualRepository rituals;
    private ReminderRepository reminders;
    private UserActionManager manager;
    private Ritual ritual;

    @Before
    public void setUp() {
        // A new Database is built before each test and closed in tearDown.
        database = new Database(new OpenHelperCreator(RuntimeEnvironment.getApplication()), null);
        rituals = new RitualRepository(database);
        reminders = new ReminderRepository(database);
        // The same Database backs every repository, so the stat repository and the manager see the
        // ritual and reminders that the tests save.
        UserHabitRepository userHabits = new UserHabitRepository(database, new HabitRepository(database, null));
        manager = new UserActionManager(new StatRepository(database, userHabits, rituals, reminders), rituals, userHabits,
                new UserActionRepository(database), reminders);
        ritual = new Ritual().setName("Morning").setType(RitualType.MORNING);
        // Saved before each test, so the ritual exists in storage before the manager updates it.
        rituals.save(ritual);
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void streakGrowsOnConsecutiveDaysAndIgnoresASecondCompletionTheSameDay() {
        manager.updateRitualState(ritual, ActionType.RITUAL_COMPLETE, MONDAY_8AM);
        assertEquals(Integer.valueOf(1), ritual.getStreak());
        // Two hours later on the same day, the streak stays at 1.
        manager.updateRitualState(ritual, ActionType.RITUAL_COMPLETE, MONDAY_8AM.plusHours(2));
        assertEquals(Integer.valueOf(1), ritual.getStreak());
        // The next day, 1 becomes 2 and lastDone moves to this completion.
        manager.updateRitualState(ritual, ActionType.RITUAL_COMPLETE, MONDAY_8AM.plusDays(1));
        assertEquals(Integer.valueOf(2), ritual.getStreak());
        assertEquals(MONDAY_8AM.plusDays(1), ritual.getLastDone());
    }

    @Test
    public void streakRestartsAfterADayTheAlarmRangAndTheRitualWasNotDone() {
        // An enabled repeating alarm for the ritual at 7:00, an hour before each completion, so
        // the days on which it rang can break the streak.
        reminders.save(ReminderSpec.setRepeatingTime(ReminderSpec.setRitual(new Reminder(), ritual).setType(ReminderType.ALARM).setEnabled(true),
                7, 0, 0x11111));
        manager.updateRitualState(ritual, ActionType.RITUAL_COMPLETE, MONDAY_8AM);
        manager.updateRitualState(ritual, ActionType.RITUAL_COMPLETE, MONDAY_8AM.plusDays(1));
        assertEquals(Integer.valueOf(2), ritual.getStreak());
        // Wednesday missed, Thursday done
        manager.updateRitualState(ritual, ActionType.RITUAL_COMPLETE, MONDAY_8AM.plusDays(3));
        // The missed day resets the count, so 2 becomes 1, not 3.
        assertEquals(Integer.valueOf(1), ritual.getStreak());
    }
}
