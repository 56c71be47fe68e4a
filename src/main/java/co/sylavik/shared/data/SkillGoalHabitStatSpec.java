package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.GoalType;

public class SkillGoalHabitStatSpec {

    /**
     * The goal stays in memory on this stat; its id is written to goal_id.
     */
    public static SkillGoalHabitStat setGoal(SkillGoalHabitStat stat, SkillGoal goal) {
        stat.putTransitory("goal", goal);
        stat.set(SkillGoalHabitStat.GOAL_ID, goal.getUid());
        return stat;
    }

    /**
     * The count the stat has reached towards its goal: its progress, 0 while none is stored.
     */
    public static int getCount(SkillGoalHabitStat stat, GoalType goalType) {
        Integer progress = stat.getProgress();
        return progress == null ? 0 : progress;
    }
}
