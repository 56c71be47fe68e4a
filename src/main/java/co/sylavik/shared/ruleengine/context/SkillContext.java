/*
 * Wraps a Skill so rules can read its id and title and reach its goal. The skill level repository
 * is kept so that a goal context can be built when it is asked for.
 */
package co.sylavik.shared.ruleengine.context;

import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.source.SkillLevelRepository;

public class SkillContext {

    Skill skill;
    SkillLevelRepository skillLevelRepository;

    public SkillContext(Skill skill, SkillLevelRepository skillLevelRepository) {
        this.skill = skill;
        this.skillLevelRepository = skillLevelRepository;
    }

    /**
     * Looks up a level by passing the skill's own id as the track id, then wraps that level's goal
     * in a new SkillGoalContext on each call.
     */
    public SkillGoalContext getGoal() {
        SkillLevel skillLevel = skillLevelRepository.findGoalBySkillTrackId(skill.getId());
        SkillGoal skillGoal = SkillLevelSpec.getSkillGoal(skillLevel);
        return new SkillGoalContext(skillGoal);
    }

    public String getId() {
        return skill.getId();
    }

    public String getTitle() {
        return skill.getTitle();
    }

}
