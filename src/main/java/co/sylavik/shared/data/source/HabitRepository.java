package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.List;

/**
 * Local store of habits, the built-in ones and the user's own. Deleted habits stay in the table.
 */
public class HabitRepository {

    public final Database database;

    public HabitRepository(Database database) {
        this.database = database;
    }

    public final Habit findById(String id) {
        return database.fetchByCriterion(Habit.class, Habit.idProperty.eq(id), Habit.properties);
    }

    public final Task<Habit> findByObjectId(final String id) {
        return Task.callInBackground(() -> findById(id));
    }

    /**
     * Habits neither deleted nor hidden, by name.
     */
    public final List<Habit> getHabits() {
        return DbUtils.toList(database.query(Habit.class, Query.select(Habit.properties)
                .where(Criterion.and(Habit.deletedProperty.isFalse(), Habit.hiddenProperty.isFalse()))
                .orderBy(Order.asc(Habit.nameProperty))), Habit::new);
    }

    /**
     * True when every id names a stored habit.
     */
    public final boolean hasHabits(List<String> habitIds) {
        return database.count(Habit.class, Habit.idProperty.in(habitIds)) == habitIds.size();
    }

    public final Task<Habit> create(final Habit habit) {
        return Task.callInBackground(() -> database.persist(habit) ? habit : null);
    }

    public final boolean update(Habit habit) {
        return database.persist(habit);
    }

    /**
     * Marks the habit deleted; the row stays for the history that points to it.
     */
    public final boolean delete(Habit habit) {
        habit.set(Habit.deletedProperty, true);
        return database.persist(habit);
    }
}
