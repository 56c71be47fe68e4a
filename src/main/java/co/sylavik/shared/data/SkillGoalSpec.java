/*
 * Helpers for SkillGoal: they split the comma-separated habitIds column into a list and build a
 * short description string for toString.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.Strings;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SkillGoalSpec {

    /**
     * The habit ids of the habitIds column, which holds them comma separated. No ids give an
     * empty list.
     */
    public static List<String> getHabitIdList(SkillGoal skillGoal) {
        String habitIds = skillGoal.get(SkillGoal.HABIT_IDS);
        // A null or empty column gives a new empty list rather than a list holding one empty id.
        if (Strings.isNullOrEmpty(habitIds)) {
            return new ArrayList<>();
        }
        // Splits on commas with no trimming: "a,b" gives [a, b], "a, b" keeps " b", and "a,b,"
        // gives [a, b] because split drops trailing empty strings. The ArrayList copy lets callers
        // add or remove ids.
        return new ArrayList<>(Arrays.asList(habitIds.split(",")));
    }

    public static List<String> getHabitIds(SkillGoal skillGoal) {
        // Same list as getHabitIdList.
        return getHabitIdList(skillGoal);
    }

    public static String describe(SkillGoal skillGoal) {
        return MoreObjects.toStringHelper(skillGoal)
                .add("id", skillGoal.getUid())
                .add("name", skillGoal.getName())
                .add("type", skillGoal.getType())
                .add("value", skillGoal.getValue())
                .toString();
    }
}
