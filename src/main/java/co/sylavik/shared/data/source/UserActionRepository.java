package co.sylavik.shared.data.source;

import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.source.local.Database;

import com.yahoo.squidb.sql.Criterion;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the user's actions on rituals and habits: starts, completions, skips, snoozes.
 */
public class UserActionRepository {

    public final Database database;

    public UserActionRepository(Database database) {
        this.database = database;
    }

    public final boolean save(UserAction userAction) {
        return database.persist(userAction);
    }

    /**
     * True when the habit has a completion on the day of the date.
     */
    public final boolean isHabitCompleted(long userHabitId, DateTime date) {
        DateTime from = date.withTimeAtStartOfDay();
        return database.count(UserAction.class, Criterion.and(UserAction.userHabitIdProperty.eq(userHabitId),
                UserAction.actionTypeProperty.eq(ActionType.HABIT_COMPLETE),
                UserAction.dateProperty.gte(from.getMillis()), UserAction.dateProperty.lt(from.plusDays(1).getMillis()))) > 0;
    }

    /**
     * True when the ritual has a completion from the first date (inclusive) to the second (exclusive).
     */
    public final boolean isRitualCompleted(long ritualId, DateTime from, DateTime to) {
        return database.count(UserAction.class, Criterion.and(UserAction.ritualIdProperty.eq(ritualId),
                UserAction.actionTypeProperty.eq(ActionType.RITUAL_COMPLETE),
                UserAction.dateProperty.gte(from.getMillis()), UserAction.dateProperty.lt(to.getMillis()))) > 0;
    }

    public final boolean isHabitDone(long userHabitId, DateTime date) {
        return isHabitCompleted(userHabitId, date);
    }

    /**
     * Adds to streak one for each day, back from the date's day, on which the ritual was completed.
     */
    public final int countRitualStreak(long ritualId, DateTime date, int streak) {
        for (DateTime day = date.withTimeAtStartOfDay(); isRitualCompleted(ritualId, day, day.plusDays(1)); day = day.minusDays(1)) {
            streak++;
        }
        return streak;
    }

    /**
     * Each habit with whether it was completed on the day of the date.
     */
    public final List<ImmutablePair<UserHabit, Boolean>> getHabitsDoneState(List<UserHabit> userHabits, DateTime date) {
        List<ImmutablePair<UserHabit, Boolean>> states = new ArrayList<>();
        for (UserHabit userHabit : userHabits) {
            states.add(new ImmutablePair<>(userHabit, isHabitCompleted(userHabit.getId(), date)));
        }
        return states;
    }
}
