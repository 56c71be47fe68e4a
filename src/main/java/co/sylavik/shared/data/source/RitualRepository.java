package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Local store of rituals. Deleted rituals stay in the table and are left out of the lists.
 */
public class RitualRepository {

    public final Database database;

    public RitualRepository(Database database) {
        this.database = database;
    }

    /**
     * Every ritual not deleted, in creation order.
     */
    public final List<Ritual> getAll() {
        return DbUtils.toList(database.query(Ritual.class, Query.select(Ritual.properties)
                .where(Ritual.deletedProperty.isFalse())
                .orderBy(Order.asc(Ritual.idProperty))), Ritual::new);
    }

    public final List<Ritual> getRituals() {
        return getAll();
    }

    /**
     * The morning, afternoon and evening rituals that exist.
     */
    public final List<Ritual> getGoldenTriangleRituals() {
        List<Ritual> rituals = new ArrayList<>();
        for (RitualType type : new RitualType[]{RitualType.MORNING, RitualType.AFTERNOON, RitualType.EVENING}) {
            Ritual ritual = getByType(type);
            if (ritual != null) {
                rituals.add(ritual);
            }
        }
        return rituals;
    }

    public final Ritual findById(long id) {
        return database.fetch(Ritual.class, id, Ritual.properties);
    }

    public final Task<Ritual> findByIdAsync(final long id) {
        return Task.callInBackground(() -> findById(id));
    }

    /**
     * The first ritual of the type that is not deleted, or null.
     */
    public final Ritual getByType(RitualType type) {
        return database.fetchByCriterion(Ritual.class,
                Criterion.and(Ritual.typeProperty.eq(type), Ritual.deletedProperty.isFalse()), Ritual.properties);
    }

    public final Task<Ritual> findByTypeAsync(final RitualType type) {
        return Task.callInBackground(() -> getByType(type));
    }

    /**
     * Inserts a new ritual or writes the changed columns of a stored one.
     */
    public final boolean save(Ritual ritual) {
        return database.persist(ritual);
    }

    public final boolean update(Ritual ritual) {
        return database.saveExisting(ritual);
    }

    public final Ritual getRitualById(long id) {
        return findById(id);
    }

    /**
     * The rituals not deleted that have an enabled reminder.
     */
    public final List<Ritual> getActive() {
        Query withReminder = Query.select(Reminder.RITUAL_ID_PROPERTY).from(Reminder.TABLE).where(Reminder.ENABLED_PROPERTY.isTrue());
        return DbUtils.toList(database.query(Ritual.class, Query.select(Ritual.properties)
                .where(Criterion.and(Ritual.deletedProperty.isFalse(), Ritual.idProperty.in(withReminder)))
                .orderBy(Order.asc(Ritual.idProperty))), Ritual::new);
    }

    /**
     * The ritual's current streak: its stored streak, or 0 once one of its reminders was due on a
     * day since its last completion without it being done, or when it was never done.
     */
    public static int calculateStreak(ReminderRepository reminderRepository, Ritual ritual, DateTime now) {
        if (ritual.getLastDone() == null || reminderRepository.countRitualRemindersSince(ritual, now) > 0) {
            return 0;
        }
        return ritual.getStreak();
    }

    public static int computeStreak(Database database, Ritual ritual, DateTime now) {
        return calculateStreak(new ReminderRepository(database), ritual, now);
    }

    public static int countReminders(ReminderRepository reminderRepository, Ritual ritual) {
        return calculateStreak(reminderRepository, ritual, DateTimeProvider.now());
    }

    public static int getReminderCount(ReminderRepository reminderRepository, Ritual ritual, DateTime now) {
        return calculateStreak(reminderRepository, ritual, now);
    }

    public static int getCompletedDays(ReminderRepository reminderRepository, Ritual ritual) {
        return calculateStreak(reminderRepository, ritual, DateTimeProvider.now());
    }
}
