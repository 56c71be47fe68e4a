package co.sylavik.shared.mvp.ritualdetail.domain.model;

import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.util.ImmutablePair;

import java.util.List;

import org.joda.time.DateTime;

/**
 * One day of the ritual detail pager: each habit with whether it was done that day, and today's
 * tip. Only today and yesterday can still be checked.
 */
public class DayItem {
    public final DateTime date;
    public final List<ImmutablePair<UserHabit, Boolean>> habitStates;
    public final List<ImmutablePair<UserHabit, Boolean>> userHabits;
    public final String tip;
    public final boolean isToday;
    public final boolean isYesterday;
    public final boolean status;

    public DayItem(DateTime date, List<ImmutablePair<UserHabit, Boolean>> habitStates, String tip, boolean isToday, boolean isYesterday) {
        this.date = date;
        this.habitStates = habitStates;
        this.userHabits = habitStates;
        this.tip = tip;
        this.isToday = isToday;
        this.isYesterday = isYesterday;
        this.status = isToday || isYesterday;
    }
}
