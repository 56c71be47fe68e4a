/*
 * Wraps a SkillGoal for rules, exposing its id and giving its name as the title.
 */
package co.sylavik.shared.ruleengine.context;

import co.sylavik.shared.data.SkillGoal;

public class SkillGoalContext {
    private SkillGoal skillGoal;

    public SkillGoalContext(SkillGoal skillGoal) {
        this.skillGoal = skillGoal;
    }

    public String getId() {
        return skillGoal.getId();
    }

    public String getTitle() {
        return skillGoal.getName();
    }
}
