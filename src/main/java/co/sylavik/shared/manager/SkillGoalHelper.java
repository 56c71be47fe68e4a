/*
 * Static goal arithmetic for skill goals, driven by GoalType. updateStreakCount folds one
 * accomplished day into a running count, and computeGoalProgress applies it over a list of actions
 * to get a progress number. isGoalReached builds a per-habit, per-day table from the actions and
 * tests it against the goal's target and level. NORMAL counts raw actions, COMPLETION_RATE and
 * UNIQUE_DAY count distinct days, and STREAK and COMPLETION_RATE_STREAK count consecutive days.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.SkillGoalHabitAction;
import co.sylavik.shared.data.SkillGoalHabitActionSpec;
import co.sylavik.shared.data.SkillGoalHabitStat;
import co.sylavik.shared.data.enums.GoalType;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Days;

public class SkillGoalHelper {

    /**
     * Updates streakCount with a day on which the goal was accomplished
     *
     * @param currentDay    Day on which goal was accomplished
     * @param streakCount   Current streak count
     * @param previousDay   previous day when goal was accomplished
     * @param goalType      Goal type
     * @return updated streakCount
     */
    static int updateStreakCount(final DateTime currentDay, int streakCount,
                                 final DateTime previousDay, GoalType goalType) {
        switch (goalType) {
            case NORMAL: {
                // NORMAL counts every action, whatever its date.
                streakCount += 1;
                break;
            }
            case COMPLETION_RATE:
            case UNIQUE_DAY: {
                // The first action sets the count to 1; a later action adds one only when it falls
                // on a different day from the previous one, so days 1, 1, 2 give 1, 1, 2.
                if (previousDay == null) {
                    streakCount = 1;
                } else {
                    if (!AppDateTime.isSameDay(previousDay, currentDay)) {
                        streakCount += 1;
                    }
                }
                break;
            }
            case COMPLETION_RATE_STREAK:
            case STREAK: {
                if (previousDay == null) {
                    streakCount = 1;
                } else {
                    // A difference of exactly one day extends the streak, more than one restarts
                    // it at 1, and zero or less leaves it unchanged; days 1, 2, 4 give 1, 2, 1.
                    int dayDifferenceFromPrevious = DateUtils.getDaysBetween(previousDay, currentDay);
                    if (dayDifferenceFromPrevious > 1) {
                        streakCount = 1;
                    } else if (dayDifferenceFromPrevious == 1) {
                        streakCount += 1;
                    }
                }
                break;
            }
        }
        return streakCount;
    }

    /**
     * Compute goal progress for a list of UserHabits' current goal actions
     *
     * @param skillGoalHabitActions actions
     * @param goalType              goal type
     * @return goal progress count of actions
     */
    static int computeGoalProgress(List<SkillGoalHabitAction> skillGoalHabitActions, GoalType goalType) {
        int goalProgress = 0;
        switch (goalType) {
            case NORMAL: {
                // Progress is simply the number of actions, with no date filtering.
                goalProgress = skillGoalHabitActions.size();
                break;
            }
            case COMPLETION_RATE:
            case UNIQUE_DAY: {
                // Distinct days are found by normalizing each action date to the start of its day
                // before the contains check, so two actions on one day count once.
                List<DateTime> uniqueActionDays = new ArrayList<>();
                for (SkillGoalHabitAction skillGoalHabitAction : skillGoalHabitActions) {
                    DateTime dateTime = AppDateTime.from(skillGoalHabitAction.getDate()).getStartOfDay();
                    if (!uniqueActionDays.contains(dateTime)) {
                        uniqueActionDays.add(dateTime);
                    }
                }
                goalProgress = uniqueActionDays.size();
                break;
            }
            case COMPLETION_RATE_STREAK:
            case STREAK: {
                List<DateTime> actionDays = new ArrayList<>();
                for (SkillGoalHabitAction skillGoalHabitAction : skillGoalHabitActions) {
                    // Raw dates are sorted so updateStreakCount sees days in ascending order; it
                    // does the day comparison itself.
                    actionDays.add(skillGoalHabitAction.getDate());
                }
                if (!actionDays.isEmpty()) {
                    Collections.sort(actionDays, DateTimeComparator.getInstance());
                    DateTime previous = null;
                    for (DateTime current : actionDays) {
                        goalProgress = updateStreakCount(current, goalProgress, previous, goalType);
                        previous = current;
                    }
                }
                break;
            }
        }
        return goalProgress;
    }


    /**
     * Evaluate if goal is completed
     *
     * @param habitActions list of habit actions
     * @param habitIds     skillGoal habit identifiers
     * @param target       skillGoal target
     * @param goalLevel    skillGoal level. (Minimum number of habits to be done at least once per day in COMPLETION_RATE_STREAK goals)
     * @param goalType     skillGoal type
     * @return true if goal complete, false otherwise
     */
    static boolean isGoalReached(List<SkillGoalHabitAction> habitActions,
                                 List<String> habitIds,
                                 int target,
                                 int goalLevel,
                                 GoalType goalType) {
        // goalLevel is capped at the number of goal habits, so level 5 with 3 habits becomes 3.
        goalLevel = Math.min(goalLevel, habitIds.size());
        // Maps each goal habit id to a list indexed by day offset from the first action's day;
        // with no actions every list stays empty.
        HashMap<String, ArrayList<Integer>> actionsPerDayPerHabit = new HashMap<>();
        for (String habitId : habitIds) {
            actionsPerDayPerHabit.put(habitId, new ArrayList<>());
        }
        if (habitActions != null && !habitActions.isEmpty()) {
            //sort actions by date
            Collections.sort(habitActions, new Comparator<SkillGoalHabitAction>() {
                @Override
                public int compare(final SkillGoalHabitAction skillGoalHabitAction1, final SkillGoalHabitAction skillGoalHabitAction2) {
                    return skillGoalHabitAction1.getDate().compareTo(skillGoalHabitAction2.getDate());
                }
            });

            DateTime firstHabitActionStartOfDay = AppDateTime.from(habitActions.get(0).getDate()).getStartOfDay();
            DateTime lastHabitActionTimeStartOfDay = AppDateTime.from(habitActions.get(habitActions.size() - 1).getDate()).getStartOfDay();
            // The span is counted in whole days, inclusive: actions on the 1st and the 3rd give 3
            // slots.
            final int numberOfDays = Days.daysBetween(firstHabitActionStartOfDay, lastHabitActionTimeStartOfDay).getDays() + 1;

            for (String habitId : habitIds) {
                ArrayList<Integer> actionsPerDay = actionsPerDayPerHabit.get(habitId);
                for (int i = 0; i < numberOfDays; i++) {
                    actionsPerDay.add(0);
                }
                actionsPerDayPerHabit.put(habitId, actionsPerDay);
            }

            for (SkillGoalHabitAction skillGoalHabitAction : habitActions) {
                DateTime actionDate = AppDateTime.from(skillGoalHabitAction.getDate()).getStartOfDay();
                if (actionDate.isBefore(firstHabitActionStartOfDay)) {
                    continue;
                }
                // Every action must belong to one of habitIds; an id outside them has no list in
                // the table.
                String habitId = SkillGoalHabitActionSpec.getHabitStat(skillGoalHabitAction).get(SkillGoalHabitStat.HABIT_ID);
                int dayNumberFromFirstHabitActionTime = Days.daysBetween(firstHabitActionStartOfDay, actionDate).getDays();

                ArrayList<Integer> actionsPerDay = actionsPerDayPerHabit.get(habitId);
                Integer dayActionCount = actionsPerDay.get(dayNumberFromFirstHabitActionTime) + 1;
                // NORMAL keeps the number of actions per day; other types cap each day at 1, so
                // their table records only whether the habit was done that day.
                if (goalType == GoalType.NORMAL) {
                    actionsPerDay.set(dayNumberFromFirstHabitActionTime, dayActionCount);
                } else {
                    actionsPerDay.set(dayNumberFromFirstHabitActionTime,
                            (int) Utils.clamp(dayActionCount, 0.0F, 1.0F));
                }
            }
        }

        if (goalType == GoalType.STREAK) {
            for (String habitId : habitIds) {
                ArrayList<Integer> numberPerHabit = actionsPerDayPerHabit.get(habitId);
                // Each habit needs at least target days in the table, or no window of target
                // consecutive days can exist.
                if (numberPerHabit.size() < target) {
                    return false;
                }
            }
            int totalDays = actionsPerDayPerHabit.get(habitIds.get(0)).size();
            // Slides a window of target days in which every habit must be nonzero on every day. On
            // a zero at day j, i jumps to j and the loop's i++ restarts just after the gap, so
            // with target 3 and a gap at day 2 the next window is days 3 to 5.
            for (int i = 0; i <= totalDays - target; i++) {
                boolean isMatchFound = true;
                for (String habitId : habitIds) {
                    ArrayList<Integer> numberPerHabit = actionsPerDayPerHabit.get(habitId);
                    boolean allInBetweenAreNonZero = true;
                    for (int j = i; j < i + target; j++) {
                        if (numberPerHabit.get(j) == 0) {
                            allInBetweenAreNonZero = false;
                            i = j;
                            break;
                        }
                    }
                    if (!allInBetweenAreNonZero) {
                        isMatchFound = false;
                        break;
                    }
                }
                if (isMatchFound) {
                    return true;
                }
            }

        } else if (goalType == GoalType.COMPLETION_RATE_STREAK) {
            for (String habitId : habitIds) {
                ArrayList<Integer> numberPerHabit = actionsPerDayPerHabit.get(habitId);
                if (numberPerHabit.size() < target) {
                    return false;
                }
            }
            int totalDays = actionsPerDayPerHabit.get(habitIds.get(0)).size();
            for (int day = 0; day <= totalDays - target; day++) {
                // a streak needs at least one day
                boolean isMatchFound = target > 0;
                int j = day;
                for (; j < day + target; j++) {
                    int numOfHabitsWithAction = 0;
                    for (String habitId : habitIds) {
                        ArrayList<Integer> numberPerHabit = actionsPerDayPerHabit.get(habitId);
                        if (numberPerHabit.get(j) != 0) {
                            numOfHabitsWithAction++;
                        }
                    }
                    // A day counts only when at least goalLevel habits were done; after a short
                    // day the search resumes on the following day, as in STREAK.
                    if (numOfHabitsWithAction < goalLevel) {
                        isMatchFound = false;
                        day = j;
                        break;
                    }
                }
                if (isMatchFound) {
                    return true;
                }
            }
        } else if (goalType == GoalType.COMPLETION_RATE || goalType == GoalType.UNIQUE_DAY) {
            int goalCompletedNum = 0;
            int totalDays = actionsPerDayPerHabit.get(habitIds.get(0)).size();
            // COMPLETION_RATE needs goalLevel habits done on a day, UNIQUE_DAY needs all goal
            // habits; qualifying days need not be consecutive, so target 2 with qualifying days 0
            // and 4 is reached.
            int requireGoalActionCount = goalType == GoalType.COMPLETION_RATE ? goalLevel : habitIds.size();

            for (int day = 0; day < totalDays; day++) {
                int habitsActionsCount = 0;
                for (ArrayList<Integer> habitActionsPerDay : actionsPerDayPerHabit.values()) {
                    if (habitActionsPerDay.get(day) != 0) {
                        habitsActionsCount++;
                    }
                }
                if (habitsActionsCount >= requireGoalActionCount) {
                    goalCompletedNum++;
                }
                if (goalCompletedNum >= target) {
                    return true;
                }
            }
            // Only reached when no day qualified early, so this is true only when there were no
            // days and target is zero or less.
            return goalCompletedNum >= target;
        } else {
            // Sums each habit's daily counts; every goal habit must reach target actions in total,
            // so target 3 needs three actions of each habit on any days.
            int goalCompletedNum = 0;
            for (String habitId : habitIds) {
                int goalCompletedNumPerHabit = 0;
                for (Integer habitActionsCompletedPerDay : actionsPerDayPerHabit.get(habitId)) {
                    goalCompletedNumPerHabit += habitActionsCompletedPerDay;
                }
                if (goalCompletedNumPerHabit >= target) {
                    goalCompletedNum++;
                }
            }
            return goalCompletedNum >= habitIds.size();
        }

        // Reached when the STREAK or COMPLETION_RATE_STREAK search finds no qualifying window.
        return false;
    }

}
