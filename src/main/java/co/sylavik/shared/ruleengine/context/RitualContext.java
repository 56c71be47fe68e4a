/*
 * Gives rules a view of one ritual: its streak and streak record, how far its habits are done, its
 * current skill goal, and its next alarm time. Nothing is cached. Each getter queries the
 * repositories or resolvers again, and several getters call each other, so one call can cause many
 * lookups. triggerDate is the reference time for the streak, the habits' done state and the
 * default alarm. The current goal is the in-progress skill level of the user's current skill
 * track, and it counts only when the ritual holds all of that goal's habits.
 */
package co.sylavik.shared.ruleengine.context;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillGoalSpec;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.manager.SkillGoalResolver;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.Utils;
import co.sylavik.shared.util.compat.Optional;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Represents the rule's context object. Similar to a data transfer object but also has domain related methods.
 */

public class RitualContext {

    private Ritual ritual;
    private Repositories repositories;
    private SkillGoalResolver skillGoalResolver;
    private DateTime triggerDate;
    private RitualAlarmResolver ritualAlarmResolver;
    private final OnboardingDefaultValuesProvider defaultValuesProvider;

    public RitualContext(Ritual ritual,
                         DateTime triggerDate,
                         Repositories repositories,
                         SkillGoalResolver skillGoalResolver,
                         RitualAlarmResolver ritualAlarmResolver,
                         OnboardingDefaultValuesProvider defaultValuesProvider) {
        this.ritual = ritual;
        this.repositories = repositories;
        this.skillGoalResolver = skillGoalResolver;
        this.triggerDate = triggerDate;
        this.ritualAlarmResolver = ritualAlarmResolver;
        this.defaultValuesProvider = defaultValuesProvider;
    }

    public Long getId() {
        return ritual.getId();
    }

    public RitualType getType() {
        return ritual.getType();
    }

    public String getName() {
        return ritual.getName();
    }

    /**
     * The streak is recalculated on every call from the reminder repository, measured at
     * triggerDate.
     */
    public int getStreak() {
        return RitualRepository.calculateStreak(repositories.getReminderRepository(), ritual, triggerDate);
    }

    /**
     * The "today" check uses the ritual's last-done time, not triggerDate.
     */
    public boolean isHasNewStreakToday() {
        return isHasStreak() && DateUtils.isToday(ritual.getLastDone());
    }

    /**
     * A streak equal to the stored record means today's streak is the record. For example, streak
     * 7 with record 7 gives true.
     */
    public boolean isHasNewStreakRecordToday() {
        return isHasNewStreakToday() && getStreak() == getStreakRecord();
    }

    public int getStreakRecord() {
        return repositories.getStatRepository().getRitualStreak(ritual);
    }

    /**
     * Clamped at zero. Record 10 with streak 6 gives 4, and record 4 with streak 6 gives 0.
     */
    public int getStreakRecordLeft() {
        return Math.max(0, getStreakRecord() - getStreak());
    }

    public boolean isHasStreak() {
        return getStreak() > 0;
    }

    /**
     * Returns null when every habit is done, when the ritual has no habits, or when the first
     * undone habit has no Habit attached.
     */
    public String getFirstNonCompletedHabitId() {
        Optional<Habit> nonCompletedHabit = getFirstNonCompletedHabit();
        if (nonCompletedHabit.isPresent()) {
            return nonCompletedHabit.get().getId();
        } else {
            return null;
        }
    }

    public String getFirstNonCompletedHabitName() {
        Optional<Habit> nonCompletedHabit = getFirstNonCompletedHabit();
        if (nonCompletedHabit.isPresent()) {
            return nonCompletedHabit.get().getName();
        } else {
            return null;
        }
    }

    public boolean isHasCurrentGoal() {
        return getRitualCurrentGoal(ritual).isPresent();
    }

    public String getCurrentGoalId() {
        Optional<SkillGoal> goal = getRitualCurrentGoal(ritual);
        if (goal.isPresent()) {
            return goal.get().getId();
        } else {
            return null;
        }
    }

    /**
     * Progress is read from the skill goal habit stat repository, and is 0 when there is no
     * current goal.
     */
    public int getCurrentGoalProgress() {
        Optional<SkillGoal> skillGoal = getRitualCurrentGoal(ritual);
        if (skillGoal.isPresent()) {
            return repositories.getSkillGoalHabitStatRepository().getProgress(skillGoal.get());
        } else {
            return 0;
        }
    }
    /**
     * Returns the name of the goal type's enum constant, or null when there is no goal.
     */
    public String getCurrentGoalType()
    {
        Optional<SkillGoal> skillGoal=getRitualCurrentGoal(ritual);
        if(skillGoal.isPresent()) {
            return skillGoal.get().getType().name();
        }else {
            return null;
        }
    }
    /**
     * The goal's value is its number of steps.
     */
    public int getCurrentGoalTotalSteps() {
        Optional<SkillGoal> skillGoal = getRitualCurrentGoal(ritual);
        if (skillGoal.isPresent()) {
            return skillGoal.get().getValue();
        } else {
            return 0;
        }
    }

    /**
     * Not clamped. Value 10 with progress 4 gives 6, but progress above the value gives a negative
     * number. This method runs the goal lookup three times.
     */
    public int getCurrentGoalStepsLeft() {
        Optional<SkillGoal> skillGoal = getRitualCurrentGoal(ritual);
        if (skillGoal.isPresent()) {
            return getCurrentGoalTotalSteps() - getCurrentGoalProgress();
        } else {
            return 0;
        }
    }

    public String getCurrentGoalName() {
        Optional<SkillGoal> skillGoal = getRitualCurrentGoal(ritual);
        if (skillGoal.isPresent()) {
            return skillGoal.get().getName();
        } else {
            return null;
        }
    }

    /**
     * Counts all of the ritual's user habits, whether done or not.
     */
    public int getHabitCount() {
        return repositories.getUserHabitRepository().findByRitualId(ritual.getId()).size();
    }

    public int getHabitLeftCount() {
        int left = 0;

        // In each pair, right is the done flag at triggerDate. Only pairs marked false are
        // counted.
        for (ImmutablePair<UserHabit, Boolean> userHabitDone : getUserHabitDones()) {
            if (userHabitDone.right == false) {
                left++;
            }
        }
        return left;
    }


    /**
     * Scans the pairs in the order getHabitsDoneState returns them and stops at the first undone
     * one. If that habit has no Habit attached, the result is empty even when later habits are
     * undone.
     */
    private Optional<Habit> getFirstNonCompletedHabit() {
        List<UserHabit> userHabits = repositories.getUserHabitRepository().findByRitualId(ritual.getId());
        List<ImmutablePair<UserHabit, Boolean>> userHabitDones = repositories.getUserActionRepository().getHabitsDoneState(userHabits, triggerDate);
        for (ImmutablePair<UserHabit, Boolean> habitDone : userHabitDones) {
            if (!habitDone.right) {
                Habit habit = UserHabitSpec.getHabit(habitDone.left);
                return Optional.ofNullable(habit);
            }
        }
        return Optional.empty();
    }

    /**
     * Runs the same two queries as getFirstNonCompletedHabit.
     */
    private List<ImmutablePair<UserHabit, Boolean>> getUserHabitDones() {
        List<UserHabit> userHabits = repositories.getUserHabitRepository().findByRitualId(ritual.getId());
        return repositories.getUserActionRepository().getHabitsDoneState(userHabits, triggerDate);
    }

    /**
     * Uses the repositories held by skillGoalResolver, not the repositories field. User habits
     * without a Habit attached are left out of habitIds.
     */
    private Optional<SkillGoal> getRitualCurrentGoal(Ritual ritual) {
        List<UserHabit> userHabits = skillGoalResolver.userHabitRepository.findByRitualId(ritual.getId());
        List<String> habitIds = new ArrayList<>();
        for (UserHabit userHabit : userHabits) {
            Habit habit = UserHabitSpec.getHabit(userHabit);
            if (habit != null) {
                habitIds.add(habit.getId());
            }
        }
        // The level is chosen from the user's current skill track alone. The ritual is checked
        // only afterwards, against the goal's habits.
        SkillLevel skillLevel = skillGoalResolver.skillLevelRepository
                .findInProgressGoalByTrackId(skillGoalResolver.userStorage.getCurrentSkillTrackId());
        if (skillLevel != null) {
            SkillGoal skillGoal = SkillLevelSpec.getSkillGoal(skillLevel);
            // The goal belongs to the ritual only when all of its habits are part of the ritual
            for (String habitId : SkillGoalSpec.getHabitIds(skillGoal)) {
                if (!habitIds.contains(habitId)) {
                    return Optional.empty();
                }
            }
            // A goal that lists no habit ids passes the loop and is returned.
            return Optional.of(skillGoal);
        }
        return Optional.empty();
    }

    /**
     * Falls back to the default time for the ritual type when the alarm resolver returns null.
     */
    public DateTime getNextAlarmOrDefault() {
        DateTime nextAlarm = getNextAlarm();
        if (nextAlarm == null) {
            nextAlarm = getDefaultDateTime();
        }
        return nextAlarm;
    }

    /**
     * Goals are a streak of 3 and every multiple of 5. For example, 3, 10 and 15 give true, while
     * 7 gives false.
     */
    public boolean isHasReachedStreakGoalToday() {
        if (!isHasNewStreakToday()) {
            return false;
        }
        int streak = getStreak();
        return streak == 3 || streak % 5 == 0;
    }

    /**
     * Streaks up to 3 aim at 3, up to 5 aim at 5, and up to 10 aim at 10. Longer streaks are
     * rounded up to a multiple of five, so 12 aims at 15.
     */
    public int getNextStreakGoal() {
        int streak = getStreak();
        if (streak <= 3) {
            return 3;
        } else if (streak <= 5) {
            return 5;
        } else if (streak <= 10) {
            return 10;
        }

        return Utils.roundUpToMultipleOfFive(streak);
    }

    private DateTime getNextAlarm() {
        return ritualAlarmResolver.resolveNextAlarm(ritual, triggerDate);
    }

    /**
     * Takes triggerDate's day at the default hour and minute, with seconds and millis set to zero.
     * If that time is already past, it moves to the next day. For example, trigger 21:30 with
     * default 20:00 gives 20:00 the next day.
     */
    private DateTime getDefaultDateTime() {
        RitualType ritualType = ritual.getType();
        int hour = defaultValuesProvider.getDefaultHour(ritualType);
        int minute = defaultValuesProvider.getDefaultMinute(ritualType);
        DateTime dateTime = triggerDate
                .withHourOfDay(hour)
                .withMinuteOfHour(minute)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0);
        if (dateTime == null) {
            return null;
        }
        if (dateTime.isBefore(triggerDate)) {
            dateTime = dateTime.plusDays(1);
        }
        return dateTime;
    }
}
