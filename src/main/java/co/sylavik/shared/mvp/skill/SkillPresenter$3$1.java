package co.sylavik.shared.mvp.skill;

import co.sylavik.shared.data.SkillLevel;

import java.util.Comparator;

/**
 * Orders a skill's levels by their position.
 */
class SkillPresenter$3$1 implements Comparator<SkillLevel> {
    final SkillPresenter$3 outer;

    SkillPresenter$3$1(SkillPresenter$3 outer) {
        this.outer = outer;
    }

    @Override
    public int compare(SkillLevel left, SkillLevel right) {
        return Integer.compare(left.getPosition(), right.getPosition());
    }
}
