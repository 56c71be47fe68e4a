/*
 * Tests the local repositories against a real SQLite database that Robolectric provides, opened
 * before each test and closed after it. setUp builds the ritual, habit and user-habit repositories
 * on that one database. Tests that need another repository build it on the same database. Each
 * test writes rows, either through a repository or straight through database.persist. It then
 * reads them back through the repository queries, checking order, soft deletion, counts and remote
 * sync.
 */
package co.sylavik.shared.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillGoalSpec;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;
import co.sylavik.shared.data.source.local.content.PopulateQuery;
import co.sylavik.shared.data.source.remote.entities.RemoteHabit;
import co.sylavik.shared.device.PlatformTypeProvider;
import co.sylavik.shared.data.source.local.migration.PlatformMigrationFactory;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric supplies an Android Application, so OpenHelperCreator can open a database in a plain
 * JVM test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoriesTest {

    private Database database;
    private RitualRepository rituals;
    private UserHabitRepository userHabits;
    private HabitRepository habits;

    @Before
    public void setUp() {
        // A new Database is built for every test and closed in tearDown, so no test shares a
        // database handle with another.
        database = new Database(new OpenHelperCreator(RuntimeEnvironment.getApplication()), new PlatformMigrationFactory());
        rituals = new RitualRepository(database);
        habits = new HabitRepository(database, null);
        // The same HabitRepository instance goes into UserHabitRepository. The user-habit tests
        // read habit names off the rows that this repository returns.
        userHabits = new UserHabitRepository(database, habits);
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Saves a ritual named after its type, with a fixed creation time, and asserts the save
     * worked, so callers always get back a persisted Ritual with an id.
     */
    private Ritual ritual(RitualType type) {
        Ritual ritual = new Ritual().setName(type.name()).setType(type).setCreatedAt(new DateTime(2020, 1, 1, 8, 0));
        assertTrue(rituals.save(ritual));
        return ritual;
    }

    @Test
    public void ritualsAreStoredUpdatedAndFoundByTypeButNotOnceDeleted() {
        Ritual morning = ritual(RitualType.MORNING);
        ritual(RitualType.EVENING);
        assertEquals(2, rituals.getAll().size());
        assertEquals(morning.getId(), rituals.getByType(RitualType.MORNING).getId());
        // Both the MORNING and the EVENING ritual are expected among the golden-triangle rituals.
        assertEquals(2, rituals.getGoldenTriangleRituals().size());

        morning.setStreak(3);
        assertTrue(rituals.update(morning));
        Ritual read = rituals.findById(morning.getId());
        assertEquals(Integer.valueOf(3), read.getStreak());
        // The full-screen alarm flag is never set in this test, so true is what a newly saved
        // ritual reads back with.
        assertTrue(read.getFullScreenAlarm());

        // Deletion here is a soft delete: the deleted flag is set and the row saved again.
        // getByType and getAll must then leave the row out, so 2 rituals become 1.
        morning.set(Ritual.deletedProperty, true);
        rituals.save(morning);
        assertNull(rituals.getByType(RitualType.MORNING));
        assertEquals(1, rituals.getAll().size());
    }

    @Test
    public void userHabitsOfARitualComeInPositionWithTheirHabit() {
        Ritual ritual = ritual(RitualType.MORNING);
        Habit water = new Habit().setId("w").setName("Drink Water");
        Habit yoga = new Habit().setId("y").setName("Yoga");
        // The habits are written straight through the database, bypassing HabitRepository.
        // hasHabits is true only when every id given exists, so "z" makes the second check false.
        assertTrue(database.persist(water) && database.persist(yoga));
        assertTrue(habits.hasHabits(java.util.Arrays.asList("w", "y")));
        assertFalse(habits.hasHabits(java.util.Arrays.asList("w", "z")));

        assertEquals(0, userHabits.getNextPosition(ritual));
        // The array order decides the positions: yoga takes 0 and water takes 1, and
        // findByRitualId must return them in that order.
        for (Habit habit : new Habit[]{yoga, water}) {
            UserHabit userHabit = UserHabitSpec.setRitual(UserHabitSpec.setHabit(new UserHabit(), habit), ritual)
                    .setPosition(userHabits.getNextPosition(ritual));
            assertTrue(userHabits.create(userHabit));
        }
        // A deleted user habit for water is created with no position. It must not show up in the
        // list or the count, and it must not move the next position.
        UserHabit deleted = UserHabitSpec.setRitual(UserHabitSpec.setHabit(new UserHabit(), water), ritual).setDeleted(true);
        userHabits.create(deleted);

        java.util.List<UserHabit> list = userHabits.findByRitualId(ritual.getId());
        assertEquals(2, list.size());
        assertEquals("Yoga", UserHabitSpec.getHabitName(list.get(0)));
        assertEquals("Drink Water", UserHabitSpec.getHabitName(list.get(1)));
        assertEquals(2, userHabits.countByRitual(ritual.getId()));
        // The next position is still 2 after the deleted row, so only the two live rows count
        // towards it.
        assertEquals(2, userHabits.getNextPosition(ritual));
    }

    @Test
    public void missedReminderDaysAndCompletionsAreCounted() {
        ReminderRepository reminders = new ReminderRepository(database);
        Ritual ritual = ritual(RitualType.MORNING);
        // lastDone is set only on the in-memory ritual after it was saved. The reminder counts
        // below are given this object.
        ritual.setLastDone(new DateTime(2020, 1, 6, 8, 0));
        // An enabled alarm reminder that repeats at 7:00, with the day mask as the last argument.
        Reminder daily = ReminderSpec.setRepeatingTime(ReminderSpec.setRitual(new Reminder(), ritual), 7, 0, 0x1111111)
                .setType(ReminderType.ALARM).setEnabled(true);
        assertTrue(reminders.save(daily));
        assertTrue(reminders.hasActiveReminder(ritual));
        assertEquals(daily.getId(), reminders.getAlarmReminder(ritual).getId());
        // lastDone is 8:00 on January 6. Asking at 8:00 on January 7 expects 0 missed reminders,
        // and asking at 8:00 on January 9 expects 2.
        assertEquals(0, reminders.countRitualRemindersSince(ritual, new DateTime(2020, 1, 7, 8, 0)));
        assertEquals(2, reminders.countRitualRemindersSince(ritual, new DateTime(2020, 1, 9, 8, 0)));

        UserActionRepository actions = new UserActionRepository(database);
        DateTime done = new DateTime(2020, 1, 9, 8, 0);
        actions.save(new UserAction().setRitualId(ritual.getId()).setActionType(ActionType.RITUAL_COMPLETE).setDate(done));
        // The completion at 8:00 on January 9 falls inside the window from that day's midnight to
        // the next midnight. The following day's window finds nothing.
        assertTrue(actions.isRitualCompleted(ritual.getId(), done.withTimeAtStartOfDay(), done.plusDays(1).withTimeAtStartOfDay()));
        assertFalse(actions.isRitualCompleted(ritual.getId(), done.plusDays(1).withTimeAtStartOfDay(), done.plusDays(2)));
    }

    @Test
    public void aCardIsAddedOnceAndDeletedCardsAreLeftOut() {
        CardRepository cards = new CardRepository(database);
        Card rate = cards.addCard(CardType.RATE);
        // Adding a card type that is already stored returns the existing card, with the same id,
        // rather than a second row.
        assertEquals(rate.getId(), cards.addCard(CardType.RATE).getId());
        cards.addCard(CardType.SWIPE);
        assertEquals(2, cards.getAll().size());
        // Once the RATE card is deleted, getCardByType returns null for it and getAll returns only
        // the SWIPE card.
        cards.delete(rate);
        assertNull(cards.getCardByType(CardType.RATE));
        assertEquals(1, cards.getAll().size());
    }

    @Test
    public void ritualStatsKeepTheBestOutcomeOfADayAndTheBestStreak() {
        StatRepository stats = new StatRepository(database, userHabits, rituals, new ReminderRepository(database));
        Ritual ritual = ritual(RitualType.MORNING);
        DateTime day = new DateTime(2020, 3, 2, 9, 0);
        // NONE is the answer for a day with no recorded stats.
        assertEquals(ActionType.NONE, stats.getRitualAction(day, ritual.getId()));

        stats.recordRitualStats(ritual, ActionType.RITUAL_COMPLETE, day, 100F, 4);
        // A skip with streak 1 is recorded two hours after a completion with streak 4 on the same
        // day. The day must still read RITUAL_COMPLETE, and the streak must stay 4.
        stats.recordRitualStats(ritual, ActionType.RITUAL_SKIP, day.plusHours(2), 0F, 1);
        assertEquals(ActionType.RITUAL_COMPLETE, stats.getRitualAction(day, ritual.getId()));
        assertEquals(Integer.valueOf(4), stats.getRitualStreak(ritual));

        stats.recordRitualStats(ritual, ActionType.RITUAL_SKIP, day.plusDays(1), 0F, 0);
        assertEquals(ActionType.RITUAL_SKIP, stats.getRitualAction(day.plusDays(1), ritual.getId()));
        // Three records fall across two days in the window from March 1 to March 4, and 2 actions
        // come back: one per day, not one per call.
        assertEquals(2, stats.getRitualActions(day.minusDays(1), day.plusDays(2), ritual.getId()).size());
    }

    @Test
    public void seededJourneyLevelsAreFoundByTrackWithTheirSkillAndGoal() {
        // Each seed statement runs on the raw SQLiteDatabase, in order, before any repository
        // reads.
        for (String sql : new PopulateQuery().getSql()) {
            database.getDatabase().execSQL(sql);
        }
        SkillTrackRepository tracks = new SkillTrackRepository(database, null);
        SkillGoalRepository goals = new SkillGoalRepository(database, null);
        SkillRepository skills = new SkillRepository(database, null, null, tracks);
        SkillLevelRepository levels = new SkillLevelRepository(database, goals, skills, null, null);

        SkillTrack track = tracks.getAll().get(0);
        List<SkillLevel> trackLevels = levels.findPublishedByTrackId(track.getId());
        assertFalse(trackLevels.isEmpty());
        // Every level of the first seeded track is expected to be published, since both queries
        // return the same number of levels.
        assertEquals(levels.findByTrackId(track.getId()).size(), trackLevels.size());
        for (SkillLevel level : trackLevels) {
            assertEquals(track.getId(), SkillLevelSpec.getSkillTrack(level).getId());
        }
        List<SkillLevel> trackGoals = levels.findGoalsByTrackId(track.getId());
        assertFalse(trackGoals.isEmpty());
        SkillGoal goal = SkillLevelSpec.getSkillGoal(trackGoals.get(0));
        assertTrue(goal.getRequiredCount() > 0);
        assertFalse(SkillGoalSpec.getHabitIdList(goal).isEmpty());
        // The goal's habit ids must all exist among the seeded habits.
        assertTrue(habits.hasHabits(SkillGoalSpec.getHabitIdList(goal)));
        // On a fresh seed, no goal of the track is in progress.
        assertNull(levels.findInProgressGoalByTrackId(track.getId()));
    }

    /**
     * Builds a remote habit with a fixed creation time. The updatedAt value is what decides
     * whether a sync replaces the local row.
     */
    private static RemoteHabit remote(String id, long updatedAt, String name, boolean deleted) {
        RemoteHabit remote = new RemoteHabit();
        remote.setObjectId(id);
        remote.setCreatedAt(500);
        remote.setUpdatedAt(updatedAt);
        remote.setName(name);
        remote.setDeleted(deleted);
        return remote;
    }

    @Test
    public void habitSyncAppliesOnlyNewerRowsAndMarksRemoteDeletions() throws Exception {
        PlatformTypeProvider.resetPlatformType();
        habits.applyRemoteHabits(java.util.Arrays.asList(remote("a", 1000, "Walk", false), remote("b", 1000, "Read", false)), false);
        assertEquals(2, habits.getHabits().size());

        // "a" arrives with the same updatedAt of 1000, so it keeps "Walk". "b" arrives with 2000,
        // newer than its stored 1000, so it becomes "Read more". A synced habit reads back as not
        // custom.
        habits.applyRemoteHabits(java.util.Arrays.asList(remote("a", 1000, "Stale", false), remote("b", 2000, "Read more", false)), false);
        assertEquals("Walk", habits.findById("a").getName());
        assertEquals("Read more", habits.findById("b").getName());
        assertFalse(habits.findById("b").getCustom());

        // With the last argument true, the row is applied even though its updatedAt of 1000 is no
        // newer than the stored one.
        habits.applyRemoteHabits(java.util.Collections.singletonList(remote("a", 1000, "Forced", false)), true);
        assertEquals("Forced", habits.findById("a").getName());

        // A newer row with the deleted flag drops "a" from getHabits, leaving only "b".
        habits.applyRemoteHabits(java.util.Collections.singletonList(remote("a", 3000, "Forced", true)), false);
        assertEquals(1, habits.getHabits().size());
        assertEquals("b", habits.getHabits().get(0).getId());
    }
}
