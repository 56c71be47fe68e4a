package co.sylavik.shared.data;

public class SkillGoalHabitActionSpec {

    /**
     * The stat stays in memory on this action; its id is written to stat_id.
     */
    public static SkillGoalHabitAction setStat(SkillGoalHabitAction action, SkillGoalHabitStat stat) {
        action.putTransitory("stat", stat);
        action.set(SkillGoalHabitAction.STAT_ID, stat.getId());
        return action;
    }

    public static SkillGoalHabitStat getHabitStat(SkillGoalHabitAction action) {
        if (action.hasTransitory("stat")) {
            return (SkillGoalHabitStat) action.getTransitory("stat");
        }
        return null;
    }
}
