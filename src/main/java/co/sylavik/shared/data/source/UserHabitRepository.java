/*
 * Reads and writes user habits, the habits placed in rituals, in the local database. Every
 * query-based read passes its cursor to readUserHabits, which builds the list and attaches each
 * item's Habit, taken from HabitRepository, and its Ritual, fetched by id. Ritual lists and getAll
 * leave out rows flagged deleted; getById does not. Several public methods are plain aliases of
 * findByRitualId or persist. Filtering by creation day and by snooze state is done in memory on
 * the loaded list.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Function;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Local store of the habits placed in rituals. Reads attach each one's Habit and Ritual.
 */
public class UserHabitRepository {

    public final Database database;
    private final HabitRepository habitRepository;

    public UserHabitRepository(Database database, HabitRepository habitRepository) {
        this.database = database;
        this.habitRepository = habitRepository;
    }

    /**
     * Reads and closes the cursor; each user habit gets its Habit and Ritual attached.
     */
    public final List<UserHabit> readUserHabits(SquidCursor<UserHabit> cursor) {
        // Each item costs one Habit lookup, plus one Ritual fetch when it has a ritual id, so n
        // habits make up to 2n further reads.
        List<UserHabit> userHabits = DbUtils.toList(cursor, UserHabit::new);
        for (UserHabit userHabit : userHabits) {
            Habit habit = habitRepository.findById(userHabit.getHabitId());
            // A habit missing from HabitRepository leaves the user habit without one instead of
            // failing the read.
            if (habit != null) {
                UserHabitSpec.setHabit(userHabit, habit);
            }
            if (userHabit.getRitualId() != null) {
                UserHabitSpec.setRitual(userHabit, database.fetch(Ritual.class, userHabit.getRitualId(), Ritual.properties));
            }
        }
        return userHabits;
    }

    /**
     * The ritual's habits not deleted, by position.
     */
    public final List<UserHabit> findByRitualId(long ritualId) {
        return readUserHabits(database.query(UserHabit.class, Query.select(UserHabit.properties)
                .where(Criterion.and(UserHabit.ritualIdProperty.eq(ritualId), UserHabit.isDeletedProperty.isFalse()))
                .orderBy(Order.asc(UserHabit.positionProperty))));
    }

    /**
     * Same result as findByRitualId, including its filter and order.
     */
    public final List<UserHabit> getByRitualId(long ritualId) {
        return findByRitualId(ritualId);
    }

    /**
     * The ritual's habits that existed on the day: created on or before it.
     */
    public final List<UserHabit> getHabitsOfRitual(DateTime day, long ritualId) {
        List<UserHabit> habits = new ArrayList<>();
        // The cutoff is the start of the next day, and the comparison is exclusive. A habit
        // created at 23:59 on the day is kept; one created at 00:00 the next day is dropped. A
        // null creation time always counts as existing.
        DateTime endOfDay = day.withTimeAtStartOfDay().plusDays(1);
        for (UserHabit userHabit : findByRitualId(ritualId)) {
            if (userHabit.getCreatedAt() == null || userHabit.getCreatedAt().isBefore(endOfDay)) {
                habits.add(userHabit);
            }
        }
        return habits;
    }

    public final int countByRitual(long ritualId) {
        // Uses the same non-deleted filter as findByRitualId, so the count matches that list's
        // size.
        return database.count(UserHabit.class, Criterion.and(UserHabit.ritualIdProperty.eq(ritualId), UserHabit.isDeletedProperty.isFalse()));
    }

    public final UserHabit getById(long id) {
        // No isDeleted filter here, so an archived habit is still returned; null when no row has
        // the id.
        List<UserHabit> userHabits = readUserHabits(database.query(UserHabit.class, Query.select(UserHabit.properties)
                .where(UserHabit.idProperty.eq(id))));
        return userHabits.isEmpty() ? null : userHabits.get(0);
    }

    /**
     * The position after the last habit of the ritual, 0 for an empty ritual.
     */
    public final int getNextPosition(Ritual ritual) {
        // MAX over no rows is SQL NULL, so max alone cannot tell an empty ritual from one whose
        // top position is 0; the count decides. Positions 0, 1 and 4 give 5; no habits give 0.
        long max = database.simpleQueryForLong(Query.select(Function.max(UserHabit.positionProperty)).from(UserHabit.table)
                .where(Criterion.and(UserHabit.ritualIdProperty.eq(ritual.getId()), UserHabit.isDeletedProperty.isFalse())));
        return countByRitual(ritual.getId()) == 0 ? 0 : (int) max + 1;
    }

    public final boolean create(UserHabit userHabit) {
        return database.createNew(userHabit);
    }

    public final boolean save(UserHabit userHabit) {
        return database.persist(userHabit);
    }

    /**
     * Identical to save: both call persist.
     */
    public final boolean update(UserHabit userHabit) {
        return database.persist(userHabit);
    }

    public final List<UserHabit> getUserHabitsForRitual(long ritualId) {
        return findByRitualId(ritualId);
    }

    public final List<UserHabit> getUserHabits(Ritual ritual) {
        return findByRitualId(ritual.getId());
    }

    /**
     * The ritual's habits snoozed today and not done since.
     */
    public final List<UserHabit> getSnoozedHabits(Ritual ritual) {
        return getSnoozedHabits(ritual.getId());
    }

    /**
     * A habit counts as snoozed when DateUtils.isToday accepts its last snooze and it was not done
     * after that. Snoozed at 9:00 today and done at 9:30 means it is excluded.
     */
    private List<UserHabit> getSnoozedHabits(long ritualId) {
        List<UserHabit> snoozed = new ArrayList<>();
        for (UserHabit userHabit : findByRitualId(ritualId)) {
            DateTime lastSnooze = userHabit.getLastSnooze();
            if (DateUtils.isToday(lastSnooze) && (userHabit.getLastDone() == null || userHabit.getLastDone().isBefore(lastSnooze))) {
                snoozed.add(userHabit);
            }
        }
        return snoozed;
    }

    public final int countSnoozedHabits(long ritualId) {
        // Loads and filters every habit of the ritual just to count them.
        return getSnoozedHabits(ritualId).size();
    }

    /**
     * The title shown for the ritual of these habits: its name.
     */
    public final String getRitualTitle(Ritual ritual) {
        return ritual.getName();
    }

    /**
     * The user habits not deleted, of every ritual.
     */
    public final List<UserHabit> getAll() {
        // No order clause, so the list follows whatever order the database returns.
        return readUserHabits(database.query(UserHabit.class, Query.select(UserHabit.properties)
                .where(UserHabit.isDeletedProperty.isFalse())));
    }

    /**
     * The values that archive a user habit, as a template for a bulk update.
     */
    public static UserHabit createArchivedUserHabit() {
        // Only the deleted flag is set, so a bulk update using this template changes that column
        // alone.
        return new UserHabit().setDeleted(true);
    }
}
