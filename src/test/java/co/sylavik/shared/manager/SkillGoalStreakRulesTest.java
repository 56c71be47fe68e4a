/*
 * Checks the static goal rules in SkillGoalHelper against times built from one fixed morning.
 * updateStreakCount takes a new action's time, the current count, the previous action's time and a
 * goal type, and returns the new count. computeGoalProgress recomputes progress from a whole list
 * of actions in any order.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.SkillGoalHabitAction;
import co.sylavik.shared.data.enums.GoalType;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Goal progress and streaks: how done habits count towards each kind of goal. */
public class SkillGoalStreakRulesTest {
    /**
     * Fixed at 08:00, so adding up to 10 hours stays on the same calendar day (plusHours(10)
     * reaches 18:00), while plusDays moves to the next day.
     */
    private static final DateTime MONDAY = new DateTime(2026, 3, 9, 8, 0);

    /**
     * Wraps each time in an action that has only its date set, keeping the given order so tests
     * can pass unsorted dates.
     */
    private static List<SkillGoalHabitAction> actionsOn(DateTime... dates) {
        List<SkillGoalHabitAction> actions = new ArrayList<>();
        for (DateTime date : dates) {
            actions.add(new SkillGoalHabitAction().setDate(date));
        }
        return actions;
    }

    @Test
    public void aStreakGrowsOnConsecutiveDaysIgnoresTheSameDayAndRestartsAfterAGap() {
        // With no previous action the count starts at 1, whatever the old count was (here 7).
        assertEquals(1, SkillGoalHelper.updateStreakCount(MONDAY, 7, null, GoalType.STREAK));
        assertEquals(4, SkillGoalHelper.updateStreakCount(MONDAY.plusDays(1), 3, MONDAY, GoalType.STREAK));
        // Ten hours after the previous action is still the same day, so the streak count stays at
        // 3.
        assertEquals(3, SkillGoalHelper.updateStreakCount(MONDAY.plusHours(10), 3, MONDAY, GoalType.COMPLETION_RATE_STREAK));
        // A two-day gap skips a whole day, so the streak restarts at 1 instead of growing to 4.
        assertEquals(1, SkillGoalHelper.updateStreakCount(MONDAY.plusDays(2), 3, MONDAY, GoalType.STREAK));
    }

    @Test
    public void unique_dayGoalsCountDistinctDaysAndNormalGoalsCountEveryAction() {
        // A second action on the same day adds nothing to a unique-day count, so 3 stays 3.
        assertEquals(3, SkillGoalHelper.updateStreakCount(MONDAY.plusHours(3), 3, MONDAY, GoalType.UNIQUE_DAY));
        // COMPLETION_RATE counts an action five days later as one more (3 becomes 4), with no need
        // for consecutive days.
        assertEquals(4, SkillGoalHelper.updateStreakCount(MONDAY.plusDays(5), 3, MONDAY, GoalType.COMPLETION_RATE));
        // NORMAL counts every action, even one at the identical time.
        assertEquals(4, SkillGoalHelper.updateStreakCount(MONDAY, 3, MONDAY, GoalType.NORMAL));
    }

    @Test
    public void progressOfAStreakGoalIsTheLastRunOfConsecutiveDaysWhateverTheOrderOfActions() {
        // Days 0, 1, 1 and 3 are given in shuffled order. Once ordered, day 3 comes after a gap,
        // so the last run is one day long.
        List<SkillGoalHabitAction> actions = actionsOn(MONDAY.plusDays(3), MONDAY, MONDAY.plusDays(1), MONDAY.plusDays(1).plusHours(2));
        assertEquals(1, SkillGoalHelper.computeGoalProgress(actions, GoalType.STREAK));
        // Days 2, 0 and 1 form one unbroken run of three once ordered.
        actions = actionsOn(MONDAY.plusDays(2), MONDAY, MONDAY.plusDays(1));
        assertEquals(3, SkillGoalHelper.computeGoalProgress(actions, GoalType.STREAK));
    }

    @Test
    public void progressOfOtherGoalsCountsDaysOrActions() {
        List<SkillGoalHabitAction> actions = actionsOn(MONDAY, MONDAY.plusHours(4), MONDAY.plusDays(2));
        // Two of the three actions fall on the same day, so there are 2 distinct days and 3
        // actions.
        assertEquals(2, SkillGoalHelper.computeGoalProgress(actions, GoalType.UNIQUE_DAY));
        assertEquals(3, SkillGoalHelper.computeGoalProgress(actions, GoalType.NORMAL));
        // An empty list gives 0 progress.
        assertEquals(0, SkillGoalHelper.computeGoalProgress(new ArrayList<>(), GoalType.STREAK));
    }
}
