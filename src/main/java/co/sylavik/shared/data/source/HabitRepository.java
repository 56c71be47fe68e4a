package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Tip;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.ContentApi;
import co.sylavik.shared.data.source.remote.RemoteFileHelper;
import co.sylavik.shared.data.source.remote.entities.RemoteHabit;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.DbUtils;
import co.sylavik.shared.util.Utils;

import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Local store of habits, the built-in ones and the user's own. Deleted habits stay in the table.
 */
public class HabitRepository {

    private static final String DIRECTORY = "habits";

    public final Database database;
    private final ContentApi contentApi;
    private final RemoteFileHelper fileHelper;

    public HabitRepository(Database database, ContentApi contentApi) {
        this.database = database;
        this.contentApi = contentApi;
        this.fileHelper = new RemoteFileHelper(contentApi);
    }

    /**
     * The habit with its tip, when the tip table has one for it, attached for Habit.getTip.
     */
    public final Habit findById(String id) {
        Habit habit = database.fetchByCriterion(Habit.class, Habit.idProperty.eq(id), Habit.properties);
        Tip tip = habit == null ? null : database.fetchByCriterion(Tip.class, Tip.HABIT_ID.eq(id), Tip.PROPERTIES);
        if (tip != null) {
            habit.putTransitory("tip", tip.getName());
        }
        return habit;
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

    /** A habit made on the device gets its own id: the table's key, by which callers find it. */
    public final Task<Habit> create(final Habit habit) {
        if (habit.getId() == null) {
            habit.setId(UUID.randomUUID().toString());
        }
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

    /**
     * Brings the built-in habits in step with the content server: everything when forced, in
     * preview or while the table is empty, otherwise what changed after the newest stored
     * habit. Custom habits are left alone; a habit deleted remotely is marked deleted.
     */
    public final Task<Void> sync(final boolean force, boolean previewMode) {
        final long lastTimestamp = force || previewMode || database.countAll(Habit.class) == 0 ? -1L
                : database.simpleQueryForLong(Query.select(Habit.updatedAtProperty).from(Habit.table)
                .where(Habit.customProperty.isFalse()).orderBy(Order.desc(Habit.updatedAtProperty)).limit(1));
        String language = Utils.getDeviceLocale();
        Task<Map<String, RemoteHabit>> fetch = lastTimestamp == -1L ? contentApi.getHabits(language) : contentApi.getHabits(language, lastTimestamp + 1);
        return fetch.onSuccess(task -> {
            applyRemoteHabits(task.getResult().values(), force);
            return null;
        });
    }

    final void applyRemoteHabits(Collection<RemoteHabit> remoteHabits, boolean force) throws Exception {
        List<Habit> changed = new ArrayList<>();
        for (RemoteHabit remote : remoteHabits) {
            Habit habit = findById(remote.getObjectId());
            if (remote.isDeleted()) {
                if (habit != null) {
                    habit.set(Habit.deletedProperty, true);
                    changed.add(habit);
                }
                continue;
            }
            if (habit != null && !force && habit.containsNonNullValue(Habit.updatedAtProperty)
                    && habit.get(Habit.updatedAtProperty) >= remote.getUpdatedAt()) {
                continue;
            }
            if (habit == null) {
                habit = new Habit().setId(remote.getObjectId());
                habit.set(Habit.createdAtProperty, remote.getCreatedAt());
            }
            fileHelper.download(remote.getIconFile());
            habit.set(Habit.updatedAtProperty, remote.getUpdatedAt());
            habit.setName(remote.getName());
            habit.set(Habit.subtitleProperty, remote.getSubtitle());
            habit.set(Habit.descriptionProperty, remote.getDescription());
            habit.setCountDownEnabled(remote.isCountDownEnabled());
            habit.setCountDownValue(remote.getCountDownValue());
            habit.setColor(remote.getColor());
            habit.setCustom(remote.isCustom());
            habit.set(Habit.orderMorningProperty, remote.getOrderMorning());
            habit.set(Habit.orderAfternoonProperty, remote.getOrderAfternoon());
            habit.set(Habit.orderEveningProperty, remote.getOrderEvening());
            habit.set(Habit.deletedProperty, false);
            if (remote.getIconFile() != null) {
                HabitSpec.setIcon(habit, fileHelper.getPath(remote.getIconFile(), DIRECTORY));
            }
            changed.add(habit);
        }
        database.beginTransaction();
        try {
            for (Habit habit : changed) {
                database.persist(habit);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
