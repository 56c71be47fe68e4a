/*
 * Immutable value holder for a skill level, the optional ritual it targets, and whether that
 * ritual has an alarm. It rejects null for both object fields at construction and builds equality,
 * hashing and text from all three fields.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.util.compat.Optional;

abstract class $AutoValue_SkillLevelPresenterData extends SkillLevelPresenterData {
    private final SkillLevel skillLevel;
    private final Optional<Ritual> targetRitual;
    private final boolean targetRitualHasAlarm;

    $AutoValue_SkillLevelPresenterData(SkillLevel skillLevel, Optional<Ritual> targetRitual, boolean targetRitualHasAlarm) {
        // skillLevel is checked before targetRitual, so when both are null the exception message
        // names skillLevel.
        if (skillLevel != null) {
            this.skillLevel = skillLevel;
            if (targetRitual != null) {
                this.targetRitual = targetRitual;
                this.targetRitualHasAlarm = targetRitualHasAlarm;
                return;
            }
            throw new NullPointerException("Null targetRitual");
        }
        throw new NullPointerException("Null skillLevel");
    }

    @Override // co.sylavik.shared.mvp.skilllevel.SkillLevelPresenterData
    final SkillLevel getSkillLevel() {
        return this.skillLevel;
    }

    @Override // co.sylavik.shared.mvp.skilllevel.SkillLevelPresenterData
    final Optional<Ritual> getTargetRitual() {
        return this.targetRitual;
    }

    @Override // co.sylavik.shared.mvp.skilllevel.SkillLevelPresenterData
    final boolean getTargetRitualHasAlarm() {
        return this.targetRitualHasAlarm;
    }

    @Override
    public String toString() {
        return "SkillLevelPresenterData{skillLevel=" + this.skillLevel + ", targetRitual=" + this.targetRitual + ", targetRitualHasAlarm=" + this.targetRitualHasAlarm + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters, so any SkillLevelPresenterData subclass with equal field
        // values counts as equal.
        if (o instanceof SkillLevelPresenterData) {
            SkillLevelPresenterData that = (SkillLevelPresenterData) o;
            if (!this.skillLevel.equals(that.getSkillLevel()) || !this.targetRitual.equals(that.getTargetRitual()) || this.targetRitualHasAlarm != that.getTargetRitualHasAlarm()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field's hash is mixed in turn by xor and multiplication by 1000003; the boolean
        // contributes 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        return ((((this.skillLevel.hashCode() ^ 1000003) * 1000003) ^ this.targetRitual.hashCode()) * 1000003) ^ (this.targetRitualHasAlarm ? 1231 : 1237);
    }
}
