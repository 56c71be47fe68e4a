/*
 * Reads and writes statistics rows through the Database and turns them into progress percentages,
 * success rates and short day-by-day histories for rituals and habits. Each row is identified by a
 * stat type, a string key, an object id (the ritual) and a parent id. findOrCreateStat is the
 * write path: it looks up the row for a day, month or unique slot, or builds an unsaved one with a
 * default value, and the raise, max, increment and add helpers update and persist it.
 * recordRitualStats calls these helpers after a ritual action. The read methods decode the stored
 * codes 0, 1 and 2 back into ActionType values, matching daily rows by SQL DATE() on a yyyy-MM-dd
 * string.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Stat;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.data.enums.StatType;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.time.DateIterator;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.time.LocalDateIterator;
import co.sylavik.shared.util.ImmutablePair;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Function;
import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The statistics repository.
 * */
public class StatRepository {

    // ==================== Requires injection ===================//
    public Database database;

    /**
     * Supplies a ritual's habits for the progress history and the completion percentage.
     */
    public UserHabitRepository userHabitRepository;

    /**
     * Supplies every ritual and the golden triangle rituals for the combined streaks written by
     * recordRitualStats.
     */
    public RitualRepository ritualRepository;

    // ==================== Main members ===================//

    /** Date formatter */
    private DateTimeFormatter dateFormatter;

    /**
     * Decides which rituals count toward the all-active-rituals streak.
     */
    private ReminderRepository reminderRepository;


    /**
     * Constructor.
     */
    public StatRepository(final Database database,
                          final UserHabitRepository userHabitRepository,
                          final RitualRepository ritualRepository,
                          final ReminderRepository reminderRepository) {
        this.database = database;
        this.userHabitRepository = userHabitRepository;
        this.ritualRepository = ritualRepository;
        this.reminderRepository = reminderRepository;
        // This pattern prints the dates used in queries and parses the date strings read back from
        // Stat rows, so stored daily dates must have exactly this shape or parseLocalDate throws.
        this.dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    }

    /**
     * Returns 0 to 100 for one day, taking the first rule that applies: the ritual's lastDone is
     * that day (100), no habits (0), a RITUAL_SUCCESS code of complete (100), a stored
     * RITUAL_PROGRESS_RATE, and otherwise the share of completed habits. Example: 3 of 4 habits
     * completed gives 75.
     */
    public final float getRitualProgress(final DateTime day, final Ritual ritual, final List<UserHabit> dayHabits) {
        float dayProgress;
        // Checking lastDone first answers the day it was done without any database query.
        if(DateUtils.isSameDay(day, ritual.getLastDone())) {
            dayProgress = 100f;
        } else if (dayHabits.isEmpty()) {
            dayProgress = 0f;
        } else {
            ActionType ritualAction = getRitualAction(day, ritual.getId());
            if (ritualAction == ActionType.RITUAL_COMPLETE) {
                // If ritual action is complete; the ritual progress is 100%
                dayProgress = 100f;
            } else {
                String dateString = dateFormatter.print(day);
                Stat progressStat = database.fetchByCriterion(Stat.class,
                        Criterion.and(Criterion.literal(Function.rawFunction("DATE(date) = DATE('" + dateString + "')")),
                                Stat.STAT_TYPE.eq(StatType.DAILY.toString()),
                                Stat.KEY.eq("RITUAL_PROGRESS_RATE"),
                                Stat.OBJECT_ID.eq(ritual.getId())));
                // The stored rate is a whole percent written by recordRitualStats, and it is used
                // as it is.
                Long progressRate = progressStat != null ? progressStat.getValue() : null;
                if (progressRate != null) {
                    // Get ritual progress rate for given day; if available.
                    dayProgress = progressRate;
                } else {
                    // Otherwise, count completed habits for given day and ritual
                    int completedHabits = countCompletedHabits(day, ritual, dayHabits);
                    // Not rounded: 2 completed of 3 habits gives 66.666…
                    dayProgress = (completedHabits * 100f) / dayHabits.size();
                }
            }
        }

        return dayProgress;
    }

    /**
     * Counts a habit directly when its lastDone falls on the day. The other habits are checked in
     * a single query, and each HABIT_COMPLETE row returned for them adds one to the count.
     */
    public final int countCompletedHabits(DateTime day, Ritual ritual, List<UserHabit> habits) {
        // Habits completed on the given day count directly; the others are looked up in the stats
        int completedHabits = 0;
        List<Long> habitsPendingActivity = new ArrayList<>();
        for(int i = 0; i < habits.size(); i++) {
            UserHabit habit = habits.get(i);
            if(DateUtils.isSameDay(day, habit.getLastDone())) {
                completedHabits++;
            } else {
                habitsPendingActivity.add(habit.getId());
            }
        }

        // Query; for a given day and a list of habits; whether a record exists or not
        if(habitsPendingActivity.size() > 0) {
            List<ActionType> actions = getHabitActions(day.toLocalDate(), habitsPendingActivity, ritual.getId());
            for(ActionType action : actions) {
                if(action == ActionType.HABIT_COMPLETE) {
                    completedHabits++;
                }
            }
        }
        return completedHabits;
    }

    /**
     * Walks the days DateIterator yields from four days before fromDate up to fromDate. The
     * ritual's habits are loaded once, then filtered for each day to those created by then, so a
     * habit added later does not lower the progress of earlier days.
     */
    public final List<ImmutablePair<LocalDate, Float>> getRitualProgressHistory(final Ritual ritual, final DateTime fromDate) {
        List<ImmutablePair<LocalDate,Float>> progressHistory = new ArrayList<>();
        DateTime beginDate = fromDate.minusDays(4);
        DateIterator dateIterator = new DateIterator(beginDate, fromDate);

        List<UserHabit> allHabits = userHabitRepository.findByRitualId(ritual.getId());

        while (dateIterator.hasNext()) {
            DateTime dateTime = dateIterator.next();
            float progressPct = getRitualProgress(dateTime, ritual, getHabitsOnDate(dateTime, allHabits));
            progressHistory.add(new ImmutablePair(dateTime.toLocalDate(), progressPct));
        }
        return progressHistory;
    }

    /**
     * Turns the stored whole-percent progress values for every ritual on the day into floats,
     * paired with the ritual id taken from the row's object id.
     */
    public final List<ImmutablePair<Long, Float>> getRitualProgressRates(final DateTime dateTime) {
        List<ImmutablePair<Long, Long>> stats = loadRitualProgressRates(dateTime);
        final int count = stats.size();
        List<ImmutablePair<Long, Float>> ritualProgressRates = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            ritualProgressRates.add(new ImmutablePair(stats.get(i).left, stats.get(i).right.floatValue()));
        }

        return ritualProgressRates;
    }

    /**
     * Looks back statPeriod.getValue() days from fromDate and divides the number of complete
     * RITUAL_SUCCESS rows by the number of rows found. Days with no row are counted in neither
     * number. Example: 3 complete out of 4 rows gives 75.
     */
    public final float getRitualSuccessRate(final StatPeriod statPeriod, final Ritual ritual, final DateTime fromDate) {
        final int daysBeforeNow = statPeriod.getValue();
        final List<ImmutablePair<LocalDate, SimpleActionType>> ritualActions =
                getRitualActions(fromDate.minusDays(daysBeforeNow), fromDate, ritual.getId());

        final float successRate;
        if (!ritualActions.isEmpty()) {
            int ritualCount = ritualActions.size();
            int ritualFulfilledCount = 0;
            for (int i = 0; i < ritualActions.size(); i++) {
                if (ritualActions.get(i).right == SimpleActionType.COMPLETE) {
                    ritualFulfilledCount++;
                }
            }

            // The int cast truncates before storing as float: 2 of 3 gives 66.0, not 66.67.
            successRate = (int) (100F * ritualFulfilledCount / ritualCount);
        } else {
            // With no rows the rate is 0 rather than a division by zero.
            successRate = 0;
        }

        return successRate;
    }

    /**
     * Gives 100 for a day whose HABIT_SUCCESS code means complete, and 0 for a skip or for no row.
     * The days come from LocalDateIterator, from four days before the given date up to it.
     */
    public final List<ImmutablePair<LocalDate, Float>> getHabitHistory(final UserHabit habit, final LocalDate dateTime) {
        List<ImmutablePair<LocalDate,Float>> habitHistory = new ArrayList<>();
        LocalDate beginDate = dateTime.minusDays(4);
        LocalDateIterator dateIterator = new LocalDateIterator(beginDate, dateTime);
        while (dateIterator.hasNext()) {
            LocalDate localDate = dateIterator.next();
            // The habit's ritual id is matched against the row's parent id, because habit rows are
            // stored under their ritual.
            ActionType action = getHabitAction(localDate, habit.getId(), habit.getRitual().getId());
            final float percentage;
            if(action == ActionType.HABIT_COMPLETE) {
                percentage = 100f;
            } else {
                percentage = 0f;
            }
            habitHistory.add(new ImmutablePair(localDate, percentage));
        }
        return habitHistory;
    }

    /**
     * For each habit, takes the share of complete rows between the two dates as a truncated whole
     * percent, e.g. 1 of 3 gives 33. Habits with no rows in the range are left out, so the result
     * can be shorter than the input list.
     */
    public final List<ImmutablePair<UserHabit, Integer>> getHabitsCompletionRates(final DateTime fromDate, final DateTime toDate,
                                                                              final List<UserHabit> habits) {
        List<ImmutablePair<UserHabit, Integer>> habitsSuccessRate = new ArrayList<>();
        for (UserHabit habit : habits) {
            List<ImmutablePair<LocalDate, SimpleActionType>> activity = getHabitActionsBetween(fromDate.toLocalDate(), toDate.toLocalDate(), habit.getId(), habit.getRitualId());
            if (activity.size() > 0) {
                int habitFulfilledCount = 0;
                for (int i = 0; i < activity.size(); i++) {
                    if (activity.get(i).right == SimpleActionType.COMPLETE) {
                        habitFulfilledCount++;
                    }
                }
                final float completionRate = activity.size() > 0 ? 100F * habitFulfilledCount / activity.size() : 0f;
                habitsSuccessRate.add(new ImmutablePair(habit, (int) completionRate));
            }
        }
        return habitsSuccessRate;
    }

    /**
     * Maps the day's RITUAL_SUCCESS code to 0 skip, 1 partially complete, 2 complete. Any other
     * value, or no row at all, gives NONE. These are the codes setStatMaxValue writes in
     * recordRitualStats.
     */
    public final ActionType getRitualAction(DateTime dayDateTime, long ritualId) {
        ActionType ritualAction = ActionType.NONE;

        String dateString = dateFormatter.print(dayDateTime);
        Stat stat = database.fetchByCriterion(Stat.class,
                Criterion.and(Criterion.literal(Function.rawFunction("DATE(date) = DATE('" + dateString + "')")),
                        Stat.STAT_TYPE.eq(StatType.DAILY.toString()),
                        Stat.KEY.eq("RITUAL_SUCCESS"),
                        Stat.OBJECT_ID.eq(ritualId)));

        if(stat != null) {
            Long value = stat.getValue();
            switch (value.intValue()) {
                case 0:
                    ritualAction = ActionType.RITUAL_SKIP;
                    break;
                case 1:
                    ritualAction = ActionType.RITUAL_PARTIALLY_COMPLETE;
                    break;
                case 2:
                    ritualAction = ActionType.RITUAL_COMPLETE;
                    break;
                default:
                    break;
            }
        }
        return ritualAction;
    }


    /**
     * @param fromDate the date as the start, included
     * @param toDate the date as the end, included
     * @param ritualId the ritual id
     * @return a list of action events during the period
     */
    public final List<ImmutablePair<LocalDate, SimpleActionType>> getRitualActions(DateTime fromDate, DateTime toDate, long ritualId) {
        // All rows are read into a list and the cursor is closed before decoding. Rows whose code
        // is not 0, 1 or 2 are dropped, so the result can hold fewer entries than there are rows.
        List<ImmutablePair<LocalDate, SimpleActionType>> ritualsActionList = new ArrayList<>();
        List<Stat> stats = new ArrayList<>();

        String fromDateString = dateFormatter.print(fromDate);
        String toDateString = dateFormatter.print(toDate);
        // SQLite's BETWEEN is inclusive at both ends, which is what makes fromDate and toDate both
        // included.
        SquidCursor cursor = database.query(Stat.class,
                Query.select(Stat.PROPERTIES).where(
                        Criterion.and(Criterion.literal(Function.rawFunction("DATE(date) BETWEEN date('" + fromDateString + "') AND date('" + toDateString + "')")),
                        Stat.STAT_TYPE.eq(StatType.DAILY.toString()),
                        Stat.KEY.eq("RITUAL_SUCCESS"),
                        Stat.OBJECT_ID.eq(ritualId))));
        try {
            while (cursor.moveToNext()) {
                Stat stat = new Stat();
                stat.readPropertiesFromCursor(cursor);
                stats.add(stat);
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }

        for(Stat stat : stats) {
            ImmutablePair<LocalDate, SimpleActionType> pair = null;
            Long value = stat.getValue();
            switch (value.intValue()) {
                case 0:
                    pair = new ImmutablePair<>(
                            dateFormatter.parseLocalDate(stat.getDate()),
                            ActionType.RITUAL_SKIP.asSimple());
                    break;
                case 1:
                    pair = new ImmutablePair<>(
                            dateFormatter.parseLocalDate(stat.getDate()),
                            ActionType.RITUAL_PARTIALLY_COMPLETE.asSimple());
                    break;
                case 2:
                    pair = new ImmutablePair<>(
                            dateFormatter.parseLocalDate(stat.getDate()),
                            ActionType.RITUAL_COMPLETE.asSimple());
                    break;
                default:
                    break;
            }

            if (pair != null) {
                ritualsActionList.add(pair);
            }
        }

        return ritualsActionList;
    }

    /**
     * Habit codes differ from ritual codes: 0 is skip and 1 is complete, with no partial state.
     * Any other value, or no row, gives NONE.
     */
    public final ActionType getHabitAction(LocalDate dayDate, long userHabitId,
                                      long ritualId) {
        ActionType habitStatsType = ActionType.NONE;

        String dateString = dateFormatter.print(dayDate);
        Stat stat = database.fetchByCriterion(Stat.class,
                Criterion.and(Criterion.literal(Function.rawFunction("DATE(date) = DATE('" + dateString + "')")),
                        Stat.STAT_TYPE.eq(StatType.DAILY.toString()),
                        Stat.KEY.eq("HABIT_SUCCESS"),
                        Stat.OBJECT_ID.eq(userHabitId),
                        Stat.PARENT_ID.eq(ritualId)));
        if(stat != null) {
            Long value = stat.getValue();
            switch (value.intValue()) {
                case 0:
                    habitStatsType = ActionType.HABIT_SKIP;
                    break;
                case 1:
                    habitStatsType = ActionType.HABIT_COMPLETE;
                    break;
                default:
                    break;
            }
        }

        return habitStatsType;
    }

    /**
     * Selects only the value column, for one day, one ritual and the given habit ids, and returns
     * one ActionType for each row found.
     */
    private List<ActionType> getHabitActions(LocalDate dayDate, List<Long> userHabitIds,
                                             long ritualId) {
        ActionType habitStatsType = ActionType.NONE;

        String dateString = dateFormatter.print(dayDate);
        SquidCursor<Stat> cursor = database.query(Stat.class,
                Query.select(Stat.VALUE).where(Criterion.and(Criterion.literal(Function.rawFunction("DATE(date) = DATE('" + dateString + "')")),
                        Stat.STAT_TYPE.eq(StatType.DAILY.toString()),
                        Stat.KEY.eq("HABIT_SUCCESS"),
                        Stat.PARENT_ID.eq(ritualId),
                        Stat.OBJECT_ID.in(userHabitIds))));

        // The list is filled inside the try so that the cursor is closed in finally whether or not
        // decoding succeeds.
        List<ActionType> statsList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Long value = cursor.get(Stat.VALUE);
                switch (value.intValue()) {
                    case 0:
                        habitStatsType = ActionType.HABIT_SKIP;
                        break;
                    case 1:
                        habitStatsType = ActionType.HABIT_COMPLETE;
                        break;
                    default:
                        break;
                }
                statsList.add(habitStatsType);
            }
        } finally {
            cursor.close();
        }

        return statsList;
    }

    /**
     * Works like getRitualActions, but for one habit's HABIT_SUCCESS rows, restricted by both the
     * habit id and its ritual id. Only codes 0 and 1 become entries.
     */
    public final List<ImmutablePair<LocalDate, SimpleActionType>> getHabitActionsBetween(LocalDate fromDate, LocalDate toDate,
                                             long userHabitId,
                                             long ritualId) {
        List<ImmutablePair<LocalDate, SimpleActionType>> habitActionList = new ArrayList<>();
        List<Stat> stats = new ArrayList<>();

        String fromDateString = dateFormatter.print(fromDate);
        String toDateString = dateFormatter.print(toDate);
        SquidCursor cursor = database.query(Stat.class,
                Query.select(Stat.PROPERTIES).where(
                        Criterion.and(Criterion.literal(Function.rawFunction("DATE(date) BETWEEN date('" + fromDateString + "') AND date('" + toDateString + "')")),
                                Stat.STAT_TYPE.eq(StatType.DAILY.toString()),
                                Stat.KEY.eq("HABIT_SUCCESS"),
                                Stat.OBJECT_ID.eq(userHabitId),
                                Stat.PARENT_ID.eq(ritualId))));
        try {
            while (cursor.moveToNext()) {
                Stat stat = new Stat();
                stat.readPropertiesFromCursor(cursor);
                stats.add(stat);
            }
        } finally {
            cursor.close();
        }

        for(Stat stat : stats) {
            ImmutablePair<LocalDate, SimpleActionType> pair = null;
            Long value = stat.getValue();
            switch (value.intValue()) {
                case 0:
                    pair = new ImmutablePair<>(
                            dateFormatter.parseLocalDate(stat.getDate()),
                            ActionType.HABIT_SKIP.asSimple());
                    break;
                case 1:
                     pair = new ImmutablePair<>(
                            dateFormatter.parseLocalDate(stat.getDate()),
                            ActionType.HABIT_COMPLETE.asSimple());
                    break;
                default:
                    break;
            }
            if (pair != null) {
                habitActionList.add(pair);
            }
        }
        return habitActionList;
    }

    /**
     * Reads the RITUAL_PROGRESS_RATE rows of every ritual for the day. No object id filter is
     * applied, and each row becomes a pair of ritual id and stored value.
     */
    private List<ImmutablePair<Long, Long>> loadRitualProgressRates(final DateTime dateTime) {
        List<ImmutablePair<Long, Long>> result = new ArrayList<>();
        List<Stat> stats = new ArrayList<>();

        String dateString = dateFormatter.print(dateTime);
        SquidCursor cursor = database.query(Stat.class,
                Query.select(Stat.PROPERTIES).where(
                        Criterion.and(Criterion.literal(Function.rawFunction("DATE(date) = date('" + dateString + "')")),
                                Stat.STAT_TYPE.eq(StatType.DAILY.toString()),
                                Stat.KEY.eq("RITUAL_PROGRESS_RATE"))));
        try {
            while (cursor.moveToNext()) {
                Stat stat = new Stat();
                stat.readPropertiesFromCursor(cursor);
                stats.add(stat);
            }
        } finally {
            cursor.close();
        }

        for(Stat stat :stats) {
            result.add(new ImmutablePair<>(stat.get(Stat.OBJECT_ID), stat.getValue()));
        }
        return result;
    }

    /**
     * The date key depends on the type. DAILY uses the day, MONTHLY maps any day to its month's
     * first day, and any other type such as UNIQUE keeps strDate null, so callers may pass a null
     * dateTime. A null ritualId or habitId adds no condition. habitId is matched against PARENT_ID
     * and ritualId against OBJECT_ID.
     */
    public final Stat findOrCreateStat(final StatType statType, Long ritualId, Long habitId, final DateTime dateTime, final String id, final long defaultValue) {
        String strDate = null;
        switch (statType) {
            case MONTHLY:
                strDate = dateTime.toString("yyyy-MM") + "-01";
                break;
            case DAILY:
                strDate = dateTime.toString("yyyy-MM-dd");
                break;
        }

        Criterion criterion = Criterion.and(Stat.DATE.eq(strDate), Stat.STAT_TYPE.eq(statType), Stat.KEY.eq(id));
        if(habitId != null) {
            criterion = criterion.and(Stat.PARENT_ID.eq(habitId));
        }
        if(ritualId != null) {
            criterion = criterion.and(Stat.OBJECT_ID.eq(ritualId));
        }

        Stat stat = database.fetchByCriterion(Stat.class, criterion, Stat.PROPERTIES);

        // A missing row is built in memory only. It is saved only when a caller persists it, so
        // read-only callers such as getRitualStreak leave the database unchanged.
        if (stat == null) {
            String strType = statType != null ? statType.name() : null;
            Stat newStat = new Stat();
            newStat.set(Stat.DATE, strDate);
            newStat.set(Stat.STAT_TYPE, strType);
            newStat.set(Stat.OBJECT_ID, ritualId);
            newStat.set(Stat.PARENT_ID, habitId);
            newStat.set(Stat.KEY, id);
            // The object returned by setValue is what the method hands back.
            stat = newStat.setValue(defaultValue);
        }
        return stat;
    }

    /**
     * If <code>value</code> is greater than the specified {@link Stat}'s value,
     * update it, by creating the {@link Stat} if necessary.
     */
    private void raiseStatValue(StatType statType, Long ritualId, DateTime dt, String id, long value) {
        // The row starts at 0, so a first value of 0 or less is never persisted. Example: stored 5
        // and value 3 leaves 5, while value 7 saves 7.
        final Stat stat = findOrCreateStat(statType, ritualId, null, dt, id, 0);
        if (stat != null && stat.getValue() < value) {
            stat.setValue(value);
            database.persistWithOnConflict(stat, null);
        }
    }

    /**
     * Updates the {@link Stat} value by the max between current value and <code>value</code>, by creating the {@link Stat} if necessary.
     */
    public final void setStatMaxValue(StatType statType, long ritualId, Long habitId, DateTime dt, String id, long value) {
        // Starting a new row at -1 lets a first value of 0 still be saved, since -1 < 0, which a
        // skip code of 0 needs. The max also keeps a later skip (0) on the same day from lowering
        // an earlier complete (2).
        final Stat stat = findOrCreateStat(statType, ritualId, habitId, dt, id, -1);
        if (stat != null && stat.getValue() < value) {
            stat.setValue(value);
            database.persistWithOnConflict(stat, null);
        }
    }

    /**
     * Always persists. A new row starts at 0, so its first call stores 1.
     */
    public final void incrementStat(final StatType statType, long ritualId, Long habitId, final DateTime dt, final String id) {
        Stat stat = findOrCreateStat(statType, ritualId, habitId, dt, id, 0);
        if (stat != null) {
            stat.setValue(stat.getValue() + 1);
            database.persistWithOnConflict(stat, null);
        }
    }

    /**
     * Increments the {@link Stat}'s value by <code>value</code>, by creating the {@link Stat} if necessary.
     */
    private void addStatValue(final StatType statType, long ritualId, final DateTime dt, final String id, final long value) {
        // The value adds up the given amounts, and value2 counts the calls. For RITUAL_SUCCESSRATE
        // this gives completions in value and total actions in value2. Example: two completes and
        // one skip give value 2 and value2 3.
        Stat stat = findOrCreateStat(statType, ritualId, null, dt, id, 0);
        if (stat != null) {
            stat.setValue(stat.getValue() + value);

            stat.setValue2(stat.getValue2() + 1);
            database.persistWithOnConflict(stat, null);
        }
    }

    /**
     * Streaks are raised before the combined streaks are computed, and the progress rate is saved
     * before the action-specific success rows are written.
     */
    public final void recordRitualStats(Ritual ritual, ActionType actionType, DateTime today, float progress, int ritualStreak) {
        // The UNIQUE row keeps the best streak ever, and the MONTHLY row keeps the best within the
        // current month.
        raiseStatValue(StatType.UNIQUE, ritual.getId(), today, "RITUAL_STREAK", ritualStreak);
        raiseStatValue(StatType.MONTHLY, ritual.getId(), today, "RITUAL_STREAK", ritualStreak);

        // Golden triangle streak is the min streak of its rituals
        int goldenTriangleStreak = getMinRitualStreak(ritualRepository.getGoldenTriangleRituals());
        // A null ritual id adds no object id condition in findOrCreateStat, so this row is shared
        // rather than tied to one ritual.
        raiseStatValue(StatType.UNIQUE, null, today, "GOLDEN_TRIANGLE_STREAK", goldenTriangleStreak);

        // Only rituals with an active reminder count toward the all-active streak. With none, the
        // minimum is 0 and raiseStatValue saves nothing.
        List<Ritual> rituals = ritualRepository.getRituals();
        List<Ritual> activeRituals = new ArrayList<>();
        for (Ritual activeRitual : rituals) {
            if (reminderRepository.hasActiveReminder(activeRitual)) {
                activeRituals.add(activeRitual);
            }
        }
        int activeStreak = getMinRitualStreak(activeRituals);
        raiseStatValue(StatType.UNIQUE, null, today, "ALL_ACTIVE_RITUALS_STREAK", activeStreak);

        // Save ritual progress rate to daily stat
        long progressPct = (long) progress;
        raiseStatValue(StatType.DAILY, ritual.getId(), today, "RITUAL_PROGRESS_RATE", progressPct);

        switch (actionType) {
            case RITUAL_COMPLETE:
                setStatMaxValue(StatType.DAILY, ritual.getId(), null, today, "RITUAL_SUCCESS", 2);

                Stat stat = findOrCreateStat(StatType.MONTHLY, ritual.getId(), null, today, "RITUAL_FABULOUSDAY", 0);
                // value2 holds the time of the last day that was counted. A second completion on a
                // day with the same day-of-year is not counted again.
                if (stat != null && new DateTime(stat.getValue2()).dayOfYear().get() != today.dayOfYear().get()) {
                    stat.setValue(stat.getValue() + 1);
                    stat.setValue2(today.getMillis());
                    database.persistWithOnConflict(stat, null);
                }
                // Adds 1 to the completions and 1 to the action count.
                addStatValue(StatType.MONTHLY, ritual.getId(), today, "RITUAL_SUCCESSRATE", 1);
                break;
            case RITUAL_SKIP:
            // A snooze is recorded the same way as a skip: code 0, and an action that adds nothing
            // to the completions.
            case RITUAL_SNOOZE:
                setStatMaxValue(StatType.DAILY, ritual.getId(), null, today, "RITUAL_SUCCESS", 0);
                addStatValue(StatType.MONTHLY, ritual.getId(), today, "RITUAL_SUCCESSRATE", 0);
                break;
            case RITUAL_PARTIALLY_COMPLETE:
                // Code 1 loses to a complete code 2 already stored for the day, because
                // setStatMaxValue only raises.
                setStatMaxValue(StatType.DAILY, ritual.getId(), null, today, "RITUAL_SUCCESS", 1);
                addStatValue(StatType.MONTHLY, ritual.getId(), today, "RITUAL_SUCCESSRATE", 0);
                break;
        }
    }


    /**
     * UNIQUE rows ignore the date, so null is passed. A ritual with no row reads as 0, and nothing
     * is saved.
     */
    public final Integer getRitualStreak(final Ritual ritual) {
        Stat stat = findOrCreateStat(StatType.UNIQUE, ritual.getId(), null, null, "RITUAL_STREAK", 0);
        return stat.getValue().intValue();
    }

    public final Integer getGoldenTriangleStreak() {
        Stat stat = findOrCreateStat(StatType.UNIQUE, null, null, null, "GOLDEN_TRIANGLE_STREAK", 0);
        return stat.getValue().intValue();
    }

    /**
     * Returns the pair (completed, total). An empty list gives (0, 0).
     */
    private static ImmutablePair<Integer, Integer> countCompleted(List<SimpleActionType> listActionType) {
        int completed = 0;
        int total = 0;
        if (listActionType.size() > 0) {
            int habitFulfilledCount = 0;
            for (int i = 0; i < listActionType.size(); i++) {
                if (listActionType.get(i) == SimpleActionType.COMPLETE) {
                    habitFulfilledCount++;
                }
            }
            completed += habitFulfilledCount;
            total += listActionType.size();
        }

        return new ImmutablePair<>(completed, total);
    }

    /**
     * Keeps the habits created on the given day or earlier. The raw list is filtered as UserHabit,
     * so it must hold only UserHabit objects.
     */
    public final List<UserHabit> getHabitsOnDate(final DateTime date, List allHabits) {
        List<UserHabit> dayHabits = Lists.newArrayList(Collections2.filter(allHabits, new Predicate<UserHabit>() {
            @Override
            public boolean apply(UserHabit input) {
                return DateUtils.isSameDay(input.getCreatedAt(), date) || input.getCreatedAt().isBefore(date);
            }
        }));
        return dayHabits;
    }

    /**
     * Get the min streak among all the given rituals,
     *
     * @param rituals Rituals
     * @return Min streak
     */
    private int getMinRitualStreak(List<Ritual> rituals) {
        // MAX_VALUE acts as the starting minimum, so each ritual's streak replaces it on the first
        // comparison.
        int minRitualStreak = Integer.MAX_VALUE;
        for (Ritual ritual : rituals) {
            minRitualStreak = Math.min(minRitualStreak, getRitualStreak(ritual));
        }

        // A streak can't be set to MAX_VALUE
        if (minRitualStreak == Integer.MAX_VALUE) {
            // This covers an empty list, so no rituals gives a streak of 0.
            minRitualStreak = 0;
        }
        return minRitualStreak;
    }

    /**
     * Habit completion percentage between from and to
     */
    public final Double getCompletionPercentage(final DateTime from, final DateTime to) {
        List<SimpleActionType> actions = new ArrayList<>();

        List<Ritual> rituals = ritualRepository.getRituals();
        for (Ritual ritual : rituals) {
            // Habits are read for each ritual in position order, with each ritual's own id as the
            // parent id in the query below.
            List<UserHabit> habits = userHabitRepository.readUserHabits(userHabitRepository.database.query(UserHabit.class,
                    Query.select(UserHabit.properties).orderBy(Order.asc(UserHabit.positionProperty)).where(UserHabit.ritualIdProperty.eq(ritual.getId()))));
            for (UserHabit habit : habits) {
                List<ImmutablePair<LocalDate, SimpleActionType>> habitActions = getHabitActionsBetween(from.toLocalDate(), to.toLocalDate(), habit.getId(), ritual.getId());
                // Lists.transform gives a lazy view that keeps only the action type, and addAll
                // copies those types into the shared list.
                List<SimpleActionType> fixedHabitActions = Lists.transform(habitActions, new com.google.common.base.Function<ImmutablePair<LocalDate, SimpleActionType>, SimpleActionType>() {
                    @Override
                    public SimpleActionType apply(final ImmutablePair<LocalDate, SimpleActionType> input) {
                        return input.right;
                    }
                });
                actions.addAll(fixedHabitActions);

            }
        }

        ImmutablePair<Integer, Integer> counts = countCompleted(actions);
        int completed = counts.left;
        int total = counts.right;
        final float percentage = total > 0 ? 100F * completed / total : 0f;
        // US symbols make the decimal separator a period, so Double.valueOf can parse the text in
        // any device locale. With no actions the text is ".00", which parses to 0.0.
        double pct = Double.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(percentage));
        return pct;
    }
}
