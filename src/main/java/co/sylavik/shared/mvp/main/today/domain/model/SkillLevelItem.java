/*
 * Wraps one skill level as a list entry; its id comes from the level id and its completion from
 * the level's state. Equality compares the whole SkillLevel object.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.enums.SkillState;

/**
 * An item showing one level of the current journey.
 */
public class SkillLevelItem extends BaseItem {
    public final SkillLevel skillLevel;

    public SkillLevelItem(SkillLevel skillLevel) {
        this.skillLevel = skillLevel;
    }

    public final SkillLevel getSkillLevel() {
        return skillLevel;
    }

    @Override
    public boolean isCompleted() {
        // Only the COMPLETED state counts; every other state reads as pending.
        return skillLevel.getState() == SkillState.COMPLETED;
    }

    @Override
    public String getItemId() {
        // Subclasses get their own prefix, such as "ContentItem:" or "MotivatorItem:", before the
        // level id.
        return ItemIdFactory.createItemId(this, skillLevel.getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps a ContentItem and a MotivatorItem on the same level unequal.
        if (o == null || getClass() != o.getClass()) return false;
        return skillLevel.equals(((SkillLevelItem) o).skillLevel);
    }
}
