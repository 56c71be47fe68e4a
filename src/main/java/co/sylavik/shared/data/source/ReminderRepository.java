package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Query;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Local store of reminders of rituals, habits, skill levels and reports.
 */
public class ReminderRepository {

    public final Database database;

    public ReminderRepository(Database database) {
        this.database = database;
    }

    /**
     * The reminder with what it is linked to attached, as the handlers read it through ReminderSpec.
     */
    public final Reminder getById(long id) {
        Reminder reminder = database.fetch(Reminder.class, id, Reminder.PROPERTIES);
        if (reminder == null) {
            return null;
        }
        if (reminder.getRitualId() != null && reminder.getRitualId() > 0) {
            Ritual ritual = database.fetch(Ritual.class, reminder.getRitualId(), Ritual.properties);
            if (ritual != null) {
                ReminderSpec.setRitual(reminder, ritual);
            }
        }
        if (reminder.getUserHabitId() != null && reminder.getUserHabitId() > 0) {
            reminder.putTransitory("userhabit", database.fetch(UserHabit.class, reminder.getUserHabitId(), UserHabit.properties));
        }
        if (reminder.getSkillLevelId() != null) {
            SkillLevel skillLevel = database.fetchByCriterion(SkillLevel.class, SkillLevel.ID.eq(reminder.getSkillLevelId()), SkillLevel.PROPERTIES);
            if (skillLevel != null) {
                ReminderSpec.setSkillLevel(reminder, skillLevel);
            }
        }
        if (reminder.getReportId() != null && reminder.getReportId() > 0) {
            Report report = database.fetch(Report.class, reminder.getReportId(), Report.PROPERTIES);
            if (report != null) {
                ReminderSpec.setReport(reminder, report);
            }
        }
        if (reminder.getReminderId() != null && reminder.getReminderId() > 0) {
            Reminder linked = getById(reminder.getReminderId());
            if (linked != null) {
                ReminderSpec.setReminder(reminder, linked);
            }
        }
        return reminder;
    }

    public final List<Reminder> toList(SquidCursor<Reminder> cursor) {
        return DbUtils.toList(cursor, Reminder::new);
    }

    /**
     * The ritual's own alarm times, each with the ritual attached: not the snoozes, dismisses and bips that carry its id.
     */
    public final List<Reminder> findByRitual(Ritual ritual) {
        return withRitual(Criterion.and(Reminder.RITUAL_ID_PROPERTY.eq(ritual.getId()), Reminder.TYPE_PROPERTY.eq(ReminderType.ALARM)), ritual);
    }

    /**
     * Every reminder that carries the ritual's id (its alarms, snoozes, dismisses and bips), each with the ritual attached.
     */
    public final List<Reminder> findAllByRitual(Ritual ritual) {
        return withRitual(Reminder.RITUAL_ID_PROPERTY.eq(ritual.getId()), ritual);
    }

    private List<Reminder> withRitual(Criterion criterion, Ritual ritual) {
        List<Reminder> reminders = toList(database.query(Reminder.class, Query.select(Reminder.PROPERTIES).where(criterion)));
        for (Reminder reminder : reminders) {
            ReminderSpec.setRitual(reminder, ritual);
        }
        return reminders;
    }

    public final boolean hasActiveReminder(Ritual ritual) {
        return database.count(Reminder.class, Criterion.and(Reminder.RITUAL_ID_PROPERTY.eq(ritual.getId()),
                Reminder.ENABLED_PROPERTY.isTrue())) > 0;
    }

    /**
     * The ritual's enabled alarm, or null.
     */
    public final Reminder getAlarmReminder(Ritual ritual) {
        Reminder reminder = database.fetchByCriterion(Reminder.class, Criterion.and(Reminder.RITUAL_ID_PROPERTY.eq(ritual.getId()),
                Reminder.TYPE_PROPERTY.eq(ReminderType.ALARM), Reminder.ENABLED_PROPERTY.isTrue()), Reminder.PROPERTIES);
        return reminder == null ? null : ReminderSpec.setRitual(reminder, ritual);
    }

    /**
     * The reminder set for the skill level, or null.
     */
    public final Reminder getForSkillLevel(SkillLevel skillLevel) {
        Reminder reminder = database.fetchByCriterion(Reminder.class, Reminder.SKILL_LEVEL_ID_PROPERTY.eq(skillLevel.getId()), Reminder.PROPERTIES);
        return reminder == null ? null : ReminderSpec.setSkillLevel(reminder, skillLevel);
    }

    /**
     * The ritual's enabled alarm when it repeats on the day's weekday, or null.
     */
    public final Reminder getReminderForDay(Ritual ritual, DateTime day) {
        Reminder reminder = getAlarmReminder(ritual);
        return reminder != null && ReminderSpec.hasDayOfWeek(reminder, day.getDayOfWeek()) ? reminder : null;
    }

    /**
     * How many times an enabled reminder of the ritual was due on the days strictly between its
     * last completion and the given date: the days it was missed.
     */
    public final int countRitualRemindersSince(Ritual ritual, DateTime until) {
        return countDueBetween(findByRitual(ritual), ritual.getLastDone(), until);
    }

    public final int countHabitRemindersSince(UserHabit userHabit, DateTime until) {
        return countDueBetween(toList(database.query(Reminder.class, Query.select(Reminder.PROPERTIES)
                .where(Reminder.USER_HABIT_ID_PROPERTY.eq(userHabit.getId())))), userHabit.getLastDone(), until);
    }

    private static int countDueBetween(List<Reminder> reminders, DateTime from, DateTime until) {
        int count = 0;
        if (from == null || until == null) {
            return 0;
        }
        for (DateTime day = from.withTimeAtStartOfDay().plusDays(1); day.isBefore(until.withTimeAtStartOfDay()); day = day.plusDays(1)) {
            for (Reminder reminder : reminders) {
                if (ReminderSpec.isDueAt(reminder, day, 0)) {
                    count++;
                }
            }
        }
        return count;
    }

    public final boolean save(Reminder reminder) {
        return database.persist(reminder);
    }

    public final boolean delete(Reminder reminder) {
        return database.delete(Reminder.class, reminder.getId());
    }

    public final List<Reminder> getReminders(Ritual ritual) {
        return findByRitual(ritual);
    }
}
