/*
 * Records habit and ritual actions, updates each record's streak, last-action time and counters,
 * and writes daily and monthly stats. In processHabitAction the data moves in a fixed order. It
 * saves the habit action, updates the habit, writes habit stats, and then rescores the whole
 * ritual for that date. From that score it saves a ritual action, updates the ritual, and records
 * ritual stats. The five repositories held in the fields are the only shared state.
 * resolveActionTime gives startHabit and processHabitAction the same rule for dating an action.
 * checkRitualCompletion can add a RITUAL_COMPLETE action later for a ritual whose habits are all
 * complete for the current day.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.RitualSpec;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.StatType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.ImmutablePair;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class UserActionManager {
    public final StatRepository statRepository;
    public final RitualRepository ritualRepository;
    final UserHabitRepository habitRepository;
    public final UserActionRepository actionRepository;
    public final ReminderRepository reminderRepository;

    public UserActionManager(StatRepository statRepository,
                             RitualRepository ritualRepository,
                             UserHabitRepository habitRepository,
                             UserActionRepository actionRepository,
                             ReminderRepository reminderRepository) {
        this.statRepository = statRepository;
        this.ritualRepository = ritualRepository;
        this.habitRepository = habitRepository;
        this.actionRepository = actionRepository;
        this.reminderRepository = reminderRepository;
    }

    //===========================================================================//
    //                                 actions into habits
    //===========================================================================//

    /**
     * Records the start action of a newly added habit.
     *
     * @param newHabit           The newly added habit.
     * @param currentDate        The current date.
     * @param ritualScheduleDate The schedule date of the ritual, may be null.
     */
    public final void startHabit(UserHabit newHabit, DateTime currentDate, DateTime ritualScheduleDate) {
        // The start action is dated by the same rule as later habit actions. A start that comes in
        // long after the ritual's scheduled day is therefore filed under the schedule date.
        DateTime startDate = resolveActionTime(currentDate, ritualScheduleDate);

        final UserAction startAction = new UserAction()
                .setUserHabitId(newHabit.getId())
                .setRitualId(newHabit.getRitualId())
                .setActionType(ActionType.HABIT_START)
                .setDate(startDate);

        actionRepository.save(startAction);
    }

    /**
     * Returns the ritual action saved for the rescored ritual, not the habit action. The habit
     * action is saved before the ritual is rescored, so the isHabitDone check in the scoring loop
     * below already counts a completion made by this call.
     */
    public final UserAction processHabitAction(UserHabit userHabit, Ritual ritual, ActionType habitActionType, DateTime currentDate, DateTime ritualScheduleDate) {
        DateTime actionDate = resolveActionTime(currentDate, ritualScheduleDate);
        final UserAction habitAction = new UserAction()
                .setUserHabitId(userHabit.getId())
                .setRitualId(userHabit.getRitualId())
                .setActionType(habitActionType)
                .setDate(actionDate);
        actionRepository.save(habitAction);
        switch (habitActionType) {
            case HABIT_COMPLETE:
                // A first completion starts the streak at 1. A second completion on the same day
                // as lastDone matches no branch, so the streak stays as it is.
                if (userHabit.getLastDone() == null) {
                    userHabit.setStreak(1);
                } else if (!DateUtils.isSameDay(actionDate, userHabit.getLastDone())) {
                    // check reminders between these dates and set the proper streak
                    if (userHabit.getLastDone().isBefore(actionDate)) {
                        // When completing on a later day than lastDone, any habit reminder counted
                        // since actionDate resets the streak to 1. Otherwise the streak goes up by
                        // one.
                        if (reminderRepository.countHabitRemindersSince(userHabit, actionDate) > 0) {
                            userHabit.setStreak(1);
                        } else {
                            UserHabitSpec.incrementStreak(userHabit);
                        }
                    } else {
                        // count the consecutive days done up to the last done date
                        long habitId = userHabit.getId();
                        DateTime day = userHabit.getLastDone();
                        int streak = 0;
                        while (actionRepository.isHabitDone(habitId, day)) {
                            day = day.minusDays(1);
                            streak++;
                        }
                        userHabit.setStreak(streak);
                    }
                }
                // lastDone only moves forward, so a backdated completion never pulls it back.
                if (userHabit.getLastDone() == null || userHabit.getLastDone().isBefore(actionDate)) {
                    userHabit.setLastDone(actionDate);
                }
                UserHabitSpec.incrementCompletedCount(userHabit);
                break;
            case HABIT_SKIP:
                if (userHabit.getLastSkip() == null || userHabit.getLastSkip().isBefore(actionDate)) {
                    // lastSkip is written through the raw property as epoch millis, and like
                    // lastDone it only moves forward.
                    userHabit.set(UserHabit.lastSkipProperty, actionDate == null ? null :
                            actionDate.getMillis());
                }
                UserHabitSpec.incrementSkippedCount(userHabit);
                break;

            case HABIT_SNOOZE:
                if (userHabit.getLastSnooze() == null || userHabit.getLastSnooze().isBefore(actionDate)) {
                    userHabit.set(UserHabit.lastSnoozeProperty, actionDate == null ? null :
                            actionDate.getMillis());
                }
                UserHabitSpec.incrementSnoozedCount(userHabit);
                break;
        }

        // The habit is written back only when one of its fields changed in this call.
        if (userHabit.isModified()) {
            habitRepository.update(userHabit);
        }


        switch (habitActionType) {
            case HABIT_COMPLETE:
                // A completion passes 1 to setStatMaxValue for the daily HABIT_SUCCESS stat, while
                // skip and snooze pass 0. The per-weekday counters are keyed by Joda's
                // getDayOfWeek, which runs from 1 (Monday) to 7 (Sunday), with no ritual id.
                statRepository.setStatMaxValue(StatType.DAILY, userHabit.getId(), userHabit.getRitual().getId(), actionDate, "HABIT_SUCCESS", 1L);
                statRepository.incrementStat(StatType.MONTHLY, userHabit.getId(), userHabit.getRitual().getId(), actionDate, "HABIT_DONE");
                statRepository.incrementStat(StatType.MONTHLY, actionDate.getDayOfWeek(), null, actionDate, "DAY_DONE");
                break;
            case HABIT_SKIP:
                statRepository.setStatMaxValue(StatType.DAILY, userHabit.getId(), userHabit.getRitual().getId(), actionDate, "HABIT_SUCCESS", 0L);
                statRepository.incrementStat(StatType.MONTHLY, userHabit.getId(), userHabit.getRitual().getId(), actionDate, "HABIT_SKIP");
                statRepository.incrementStat(StatType.MONTHLY, actionDate.getDayOfWeek(), null, actionDate, "DAY_SKIP");
                break;
            case HABIT_SNOOZE:
                statRepository.setStatMaxValue(StatType.DAILY, userHabit.getId(), userHabit.getRitual().getId(), actionDate, "HABIT_SUCCESS", 0L);
                statRepository.incrementStat(StatType.MONTHLY, userHabit.getId(), userHabit.getRitual().getId(), actionDate, "HABIT_SNOOZE");
                statRepository.incrementStat(StatType.MONTHLY, actionDate.getDayOfWeek(), null, actionDate, "DAY_SNOOZE");
                break;
        }

        //get overall completion percentage
        int totalHabitsCount = 0;
        int completedHabitCount = 0;
        // Counts every habit of the ritual on actionDate and how many of them are done on that
        // date, including the one acted on above.
        for (UserHabit habit : habitRepository.getHabitsOfRitual(actionDate, ritual.getId())) {
            totalHabitsCount++;
            if (actionRepository.isHabitDone(habit.getId(), actionDate)) {
                completedHabitCount++;
            }
        }
        // With no habit done the ritual counts as skipped, with all done it is complete, and
        // anything in between is partial. For example, 2 of 3 done gives
        // RITUAL_PARTIALLY_COMPLETE.
        ActionType ritualActionType = ActionType.RITUAL_PARTIALLY_COMPLETE;
        if (completedHabitCount == 0) {
            ritualActionType = ActionType.RITUAL_SKIP;
        } else if (completedHabitCount == totalHabitsCount) {
            ritualActionType = ActionType.RITUAL_COMPLETE;
        }

        final UserAction ritualAction = new UserAction()
                .setRitualId(ritual.getId())
                .setActionType(ritualActionType)
                .setDate(actionDate);
        actionRepository.save(ritualAction);

        updateRitualState(ritual, ritualActionType, actionDate);

        int reminderCount = RitualRepository.countReminders(reminderRepository, ritual);

        // The completion percentage is computed in float. For example, 2 of 3 habits gives 100 * 2
        // / 3 = 66.67.
        statRepository.recordRitualStats(ritual, ritualActionType, actionDate, (100F * completedHabitCount) / totalHabitsCount, reminderCount);

        return ritualAction;
    }

    /**
     * Returns the current time unless the current time is later than midnight at the end of the
     * schedule day. In that case the action is dated from the schedule date instead. For example,
     * with a schedule date of day D at 09:00, a current time of D+1 at 08:00 is after D+1 at
     * 00:00, so the schedule date is used. A null schedule date always keeps the current time.
     */
    private static DateTime resolveActionTime(DateTime currentDateTime, DateTime scheduleDate) {
        AppDateTime currentTime = AppDateTime.from(currentDateTime);
        if (scheduleDate != null) {
            if (currentDateTime.isAfter(scheduleDate.withTimeAtStartOfDay().plusDays(1))) {
                currentTime = AppDateTime.from(scheduleDate);
            }
        }

        return currentTime.toDateTime();
    }

    /**
     * Applies a ritual action to the stored ritual, using the same streak and last-time rules as
     * the habit branch above. Action types without a case, such as RITUAL_PARTIALLY_COMPLETE,
     * change no field here.
     */
    public final void updateRitualState(final Ritual ritual, ActionType actionType, DateTime actionDate) {
        switch (actionType) {
            case RITUAL_COMPLETE: {
                if (ritual.getLastDone() == null) {
                    ritual.setStreak(1);
                } else if (!DateUtils.isSameDay(actionDate, ritual.getLastDone())) {
                    // check reminders between these dates and set the proper streak
                    if (ritual.getLastDone().isBefore(actionDate)) {
                        if (reminderRepository.countRitualRemindersSince(ritual, actionDate) > 0) {
                            ritual.setStreak(1);
                        } else {
                            RitualSpec.incrementStreak(ritual);
                        }
                    } else {
                        // A backdated ritual completion has its streak recounted by the action
                        // repository, starting from the current lastDone with a count of 0.
                        ritual.setStreak(actionRepository.countRitualStreak(ritual.getId(), ritual.getLastDone(), 0));
                    }
                }
                if (ritual.getLastDone() == null || ritual.getLastDone().isBefore(actionDate)) {
                    ritual.setLastDone(actionDate);
                }
                RitualSpec.incrementCompletedCount(ritual);
                break;
            }
            case RITUAL_SKIP: {
                if (ritual.getLastSkip() == null || ritual.getLastSkip().isBefore(actionDate)) {
                    ritual.set(Ritual.lastSkipProperty, actionDate == null ? null :
                            actionDate.getMillis());

                }
                RitualSpec.incrementSkippedCount(ritual);
                break;
            }
            case RITUAL_SNOOZE:
                if (ritual.getLastSnooze() == null || ritual.getLastSnooze().isBefore(actionDate)) {
                    ritual.set(Ritual.lastSnoozeProperty, actionDate == null ? null :
                            actionDate.getMillis());
                }
                RitualSpec.incrementSnoozedCount(ritual);
                break;
            case RITUAL_START:
                // RITUAL_START only records the latest start time and bumps no counter.
                if (ritual.getLastStart() == null || ritual.getLastStart().isBefore(actionDate)) {
                    ritual.set(Ritual.lastStartProperty, actionDate == null ? null :
                            actionDate.getMillis());
                }
                break;
        }

        if (ritual.isModified()) {
            ritualRepository.update(ritual);
        }
    }

    /**
     * Uses the current time. It returns early when the stats already report RITUAL_COMPLETE for
     * today, so a ritual is not completed twice. Habit completion is read from the stats
     * repository here, rather than from isHabitDone as in processHabitAction.
     */
    public final void checkRitualCompletion(Ritual ritual) {
        DateTime currentDateTime = DateTimeProvider.now();
        AppDateTime scheduleDate = AppDateTime.from(currentDateTime);

        ActionType ritualActionType = statRepository.getRitualAction(scheduleDate.toDateTime(), ritual.getId());
        if (ritualActionType == ActionType.RITUAL_COMPLETE) {
            return;
        }
        int totalHabitsCount = 0;
        int completedHabitCount = 0;
        List<UserHabit> habits = habitRepository.getHabitsOfRitual(scheduleDate.toDateTime(), ritual.getId());
        DateTime lastCompletionTime = null;
        for (UserHabit habit : habits) {
            totalHabitsCount++;
            if (statRepository.getHabitAction(scheduleDate.toDateTime().toLocalDate(), habit.getId(), ritual.getId()) == ActionType.HABIT_COMPLETE) {
                completedHabitCount++;
            }
            if (lastCompletionTime == null || lastCompletionTime.isAfter(habit.getLastDone())) {
                lastCompletionTime = habit.getLastDone();
            }
        }

        // creating an additional ritual action for already completed rituals
        if (totalHabitsCount > 0 && completedHabitCount == totalHabitsCount) {
            final UserHabit lastHabitCompleted = habits.get(habits.size() - 1);
            final UserAction habitAction = new UserAction()
                .setUserHabitId(lastHabitCompleted.getId())
                .setRitualId(lastHabitCompleted.getRitualId())
                .setActionType(ActionType.RITUAL_COMPLETE)
                .setDate(scheduleDate.toDateTime());
            actionRepository.save(habitAction);

            int reminderCount = RitualRepository.countReminders(reminderRepository, ritual);

            statRepository.recordRitualStats(ritual,
                ActionType.RITUAL_COMPLETE, scheduleDate.toDateTime(), 100F, reminderCount);

            updateRitualState(ritual, ActionType.RITUAL_COMPLETE, scheduleDate.toDateTime());
        }
    }

    /**
     * Returns the start of the given day, raised to the ritual's start date if it falls earlier,
     * and returns the ritual start date itself for a null time. For example, a time of 15:30 on a
     * day before the ritual start yields the ritual start date.
     */
    public static DateTime clampToRitualStart(DateTime time, Ritual ritual) {
        final DateTime ritualStartDate = ritual.getStartDate();
        if (time != null) {
            time = time.withTimeAtStartOfDay();
        } else {
            time = ritualStartDate;
        }
        return time.isBefore(ritualStartDate) ? ritualStartDate : time;
    }

    /**
     * A ritual counts as active when neither its schedule date nor its start date is after
     * currentTime. Equal times count as active.
     */
    public static boolean isRitualActive(Ritual ritual, DateTime currentTime, DateTime ritualScheduleDate) {
        return !ritualScheduleDate.isAfter(currentTime) && !ritual.getStartDate().isAfter(currentTime);
    }

    /**
     * True when now is not on the same day as the habit's creation day.
     */
    public static boolean isHabitDifferentDay(UserHabit habit, DateTime now) {
        return !DateUtils.isSameDay(now, habit.getCreatedAt().withTimeAtStartOfDay());
    }

    public final List<UserHabit> filterHabits(List<UserHabit> allHabitList) {
        final DateTime now = DateTimeProvider.now();
        return filterHabitsAt(allHabitList, now);
    }

    /**
     * Returns only the habits whose done state at the AppDateTime-adjusted time is explicitly
     * false, and skips pairs whose state is null. When none qualify, the input list object itself
     * is returned, so all habits are offered again.
     */
    public final List<UserHabit> filterHabitsAt(List<UserHabit> allHabitList, DateTime actionTime) {
        final List<ImmutablePair<UserHabit, Boolean>> undoneHabits;

        actionTime = AppDateTime.from(actionTime).toDateTime();
        undoneHabits = actionRepository.getHabitsDoneState(allHabitList,
                actionTime);

        List<UserHabit> habits = new ArrayList<>();
        for (ImmutablePair<UserHabit, Boolean> habitPair : undoneHabits) {
            if (habitPair.right != null && !habitPair.right) {
                UserHabit habit = habitPair.left;
                habits.add(habit);
            }
        }
        if (habits.size() == 0) {
            habits = allHabitList;
        }
        return habits;
    }
}
