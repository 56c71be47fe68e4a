/*
 * Sorts LoadSkillCallable's levels by ascending position; Integer.compare avoids the overflow that
 * subtraction could cause.
 */
package co.sylavik.shared.mvp.skill;

import co.sylavik.shared.data.SkillLevel;

import java.util.Comparator;

/**
 * Orders a skill's levels by their position.
 */
class SkillLevelPositionComparator implements Comparator<SkillLevel> {
    final LoadSkillCallable outer;

    SkillLevelPositionComparator(LoadSkillCallable outer) {
        this.outer = outer;
    }

    @Override
    public int compare(SkillLevel left, SkillLevel right) {
        // Positions 3 and 1 give a positive result, so position 1 sorts first.
        return Integer.compare(left.getPosition(), right.getPosition());
    }
}
