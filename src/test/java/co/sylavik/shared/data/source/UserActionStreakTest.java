/*
 * Tests how UserActionRepository reads stored actions. Actions are saved for two ritual ids and
 * for two user-habit row ids at times around a fixed day. The test then checks the ritual streak
 * counted back from a date, and each habit's done state for one day.
 */
package co.sylavik.shared.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;
import co.sylavik.shared.util.ImmutablePair;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserActionStreakTest {

    /**
     * A fixed morning, March 10 at 9:00, that every saved action and query time is taken relative
     * to.
     */
    private static final DateTime DAY = new DateTime(2021, 3, 10, 9, 0);
    private Database database;
    private UserActionRepository actions;

    @Before
    public void setUp() {
        database = new Database(new OpenHelperCreator(RuntimeEnvironment.getApplication()), new PlatformMigrationFactory());
        actions = new UserActionRepository(database);
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Every save is asserted, so a failed write stops the test before its queries run.
     */
    private void act(ActionType type, Long ritualId, Long userHabitId, DateTime date) {
        assertTrue(actions.save(new UserAction().setActionType(type).setRitualId(ritualId).setUserHabitId(userHabitId).setDate(date)));
    }

    @Test
    public void streakCountsConsecutiveCompletedDaysBackFromTheDateAndStopsAtAGap() {
        act(ActionType.RITUAL_COMPLETE, 1L, null, DAY);
        // At 23:00 on March 9, this completion still belongs to March 9, the day before DAY.
        act(ActionType.RITUAL_COMPLETE, 1L, null, DAY.minusDays(1).withHourOfDay(23));
        act(ActionType.RITUAL_SKIP, 1L, null, DAY.minusDays(2));
        act(ActionType.RITUAL_COMPLETE, 1L, null, DAY.minusDays(3));
        // A completion for ritual 2 on March 8 must not fill the gap that the skip leaves for
        // ritual 1.
        act(ActionType.RITUAL_COMPLETE, 2L, null, DAY.minusDays(2));
        // Counting back from March 10 finds completions on March 10 and March 9, then the skip on
        // March 8 ends the run, giving 2.
        assertEquals(2, actions.countRitualStreak(1L, DAY.withHourOfDay(20), 0));
        // With 3 passed as the last argument the expected result is 5, which is the 2 counted days
        // plus 3.
        assertEquals(5, actions.countRitualStreak(1L, DAY, 3));
        // March 11 has no completion, so the count is 0. The completion on March 10 does not carry
        // a streak into a day that has none.
        assertEquals(0, actions.countRitualStreak(1L, DAY.plusDays(1), 0));
    }

    @Test
    public void habitsDoneStateTellsEachHabitWhetherItWasCompletedThatDay() {
        UserHabit done = new UserHabit(), undone = new UserHabit();
        // The row ids 7 and 8 match the userHabitId of the actions saved below.
        done.setRowId(7);
        undone.setRowId(8);
        act(ActionType.HABIT_COMPLETE, 1L, 7L, DAY);
        act(ActionType.HABIT_SKIP, 1L, 8L, DAY);
        // Habit 8's completion on March 9 is outside the day asked about, so only its skip on
        // March 10 counts, and it reads false.
        act(ActionType.HABIT_COMPLETE, 1L, 8L, DAY.minusDays(1));
        List<ImmutablePair<UserHabit, Boolean>> states = actions.getHabitsDoneState(Arrays.asList(done, undone), DAY.withHourOfDay(22));
        assertTrue(states.get(0).right);
        assertFalse(states.get(1).right);
        // The pairs keep the order of the input list and carry the same UserHabit objects.
        assertEquals(undone, states.get(1).left);
    }
}
