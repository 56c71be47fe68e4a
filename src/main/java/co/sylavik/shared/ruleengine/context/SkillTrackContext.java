/*
 * Wraps a SkillTrack so rules can read its title and reach its current skill. The skill is found
 * with a database query, and the level repository is passed on so the returned SkillContext can
 * look up its goal.
 */
package co.sylavik.shared.ruleengine.context;

import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;

public class SkillTrackContext {

    private SkillTrack skillTrack;
    private SkillRepository skillRepository;
    private SkillLevelRepository skillLevelRepository;

    public SkillTrackContext(SkillTrack skillTrack, SkillRepository skillRepository, SkillLevelRepository skillLevelRepository) {
        this.skillTrack = skillTrack;
        this.skillRepository = skillRepository;
        this.skillLevelRepository = skillLevelRepository;
    }

    /**
     * The query matches skills of this track in the UNLOCKED state. The fetched Skill has its
     * relations attached before it is wrapped, and a new context is built on every call.
     */
    public SkillContext getCurrentSkill() {
        String skillTrackId = skillTrack.getId();
        // The current skill is the unlocked skill of this track
        Skill skill = skillRepository.attachRelations(skillRepository.database.fetchByCriterion(Skill.class,
                Skill.SKILL_TRACK_ID.eq(skillTrackId).and(Skill.STATE.eq(SkillState.UNLOCKED)),
                Skill.PROPERTIES));
        return new SkillContext(skill, skillLevelRepository);
    }

    public String getTitle() {
        return skillTrack.getTitle();
    }
}
