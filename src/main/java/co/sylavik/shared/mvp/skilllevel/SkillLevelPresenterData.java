package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.util.compat.Optional;

import com.google.auto.value.AutoValue;

/**
 * What the goal screens of a skill level work on: the level, the ritual its goal targets, and
 * whether that ritual has an active reminder. EMPTY stands for data not loaded yet.
 */
@AutoValue
abstract class SkillLevelPresenterData {
    static final SkillLevelPresenterData EMPTY = new AutoValue_SkillLevelPresenterData(new SkillLevel(), Optional.<Ritual>empty(), false);

    static SkillLevelPresenterData create(SkillLevel skillLevel, Optional<Ritual> targetRitual, ReminderRepository reminderRepository) {
        return new AutoValue_SkillLevelPresenterData(skillLevel, targetRitual,
                targetRitual.isPresent() && reminderRepository.hasActiveReminder(targetRitual.get()));
    }

    static SkillLevelPresenterData withAlarm(SkillLevelPresenterData data) {
        return new AutoValue_SkillLevelPresenterData(data.getSkillLevel(), data.getTargetRitual(), true);
    }

    abstract SkillLevel getSkillLevel();

    abstract Optional<Ritual> getTargetRitual();

    abstract boolean getTargetRitualHasAlarm();

    final boolean hasTargetRitual() {
        return getTargetRitual().isPresent();
    }
}
