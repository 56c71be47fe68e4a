/*
 * Skill level entry with its own id prefix, MotivatorItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.SkillLevel;

public class MotivatorItem extends SkillLevelItem {
    public MotivatorItem(SkillLevel skillLevel) {
        super(skillLevel);
    }
}
