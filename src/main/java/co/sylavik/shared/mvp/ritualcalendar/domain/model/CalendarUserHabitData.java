package co.sylavik.shared.mvp.ritualcalendar.domain.model;

import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.util.ImmutablePair;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * One calendar row: a habit of the ritual and its actions in the month shown.
 */
public class CalendarUserHabitData {
    public final UserHabit userHabit;
    public final List<ImmutablePair<LocalDate, SimpleActionType>> actions;

    public CalendarUserHabitData(UserHabit userHabit, List<ImmutablePair<LocalDate, SimpleActionType>> actions) {
        this.userHabit = userHabit;
        this.actions = actions;
    }
}
