/*
 * Skill level entry; its id starts ContentItem, not SkillLevelItem.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.SkillLevel;

public class ContentItem extends SkillLevelItem {
    public ContentItem(SkillLevel skillLevel) {
        super(skillLevel);
    }
}
