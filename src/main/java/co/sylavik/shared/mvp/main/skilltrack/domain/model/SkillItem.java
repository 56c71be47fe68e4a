package co.sylavik.shared.mvp.main.skilltrack.domain.model;

import co.sylavik.shared.data.Skill;

/**
 * A skill of the journey with how many of its levels are done.
 */
public class SkillItem {
    public final Skill skill;
    public final int totalCount;
    public final int achievedCount;
    public final boolean current;

    public SkillItem(Skill skill, int totalCount, int achievedCount, boolean current) {
        this.skill = skill;
        this.totalCount = totalCount;
        this.achievedCount = achievedCount;
        this.current = current;
    }
}
