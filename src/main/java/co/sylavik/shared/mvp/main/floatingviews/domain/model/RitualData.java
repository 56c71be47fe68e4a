/*
 * Bundles one ritual with the facts a floating view needs about it: its next reminder time,
 * whether that reminder and the ritual's last completion fall on the current day, whether any
 * habits are attached, and the name of the first habit that survives the user-action filter. All
 * values are computed once in the static factory from the supplied repository and managers, and
 * the private constructor only stores them, so an instance never changes after creation.
 */
package co.sylavik.shared.mvp.main.floatingviews.domain.model;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateUtils;

import java.util.List;

import org.joda.time.DateTime;

public class RitualData {

    public final Ritual ritual;
    public final DateTime reminderTime;
    public final boolean hasHabit;
    public final boolean isToday;
    public final boolean isReminderToday;
    public final String habitName;

    /**
     * The reminder lookup starts at the start of now's day plus the stored offset hours, not at
     * now. With an offset of 4 the next reminder is searched from 04:00 of the current day, so a
     * reminder earlier than that hour is not picked. A null reminder time makes isReminderToday
     * false.
     */
    public static RitualData create(Ritual ritual, UserHabitRepository userHabitRepository, UserActionManager userActionManager, ReminderManager reminderManager, StorableInteger nightCutoffOffsetHours, DateTime now) {
        final List<UserHabit> userHabits = userHabitRepository.getUserHabitsForRitual(ritual.getId());
        final DateTime reminderTime = reminderManager.getNextReminderTime(ritual, now.withTimeAtStartOfDay().plusHours(nightCutoffOffsetHours.get()));
        boolean isReminderToday = reminderTime != null && AppDateTime.isSameDay(reminderTime, now);
        boolean isSameDay = DateUtils.isSameDay(ritual.getLastDone(), now);
        // hasHabit counts every habit of the ritual, before filtering. habitName comes only from
        // the filtered list, so a ritual can have hasHabit true and a null habitName when the
        // filter removes all of its habits.
        final boolean hasNoUserHabits = userHabits.size() == 0;
        List<UserHabit> currentUserHabits = userActionManager.filterHabits(userHabits);
        final String habitName = currentUserHabits.size() == 0 ? null : UserHabitSpec.getHabit(currentUserHabits.get(0)).getName();
        return new RitualData(ritual, reminderTime, !hasNoUserHabits, isSameDay, isReminderToday, habitName);
    }

    private RitualData(Ritual ritual, DateTime reminderTime, boolean hasHabit, boolean isToday, boolean isReminderToday, String habitName) {
        this.ritual = ritual;
        this.reminderTime = reminderTime;
        this.hasHabit = hasHabit;
        this.isToday = isToday;
        this.isReminderToday = isReminderToday;
        this.habitName = habitName;
    }

}
