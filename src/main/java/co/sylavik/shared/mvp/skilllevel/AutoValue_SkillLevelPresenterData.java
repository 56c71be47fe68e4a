/*
 * Concrete final subclass that passes a skill level, an optional target ritual and that ritual's
 * alarm flag to the $AutoValue_SkillLevelPresenterData constructor.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.util.compat.Optional;

final class AutoValue_SkillLevelPresenterData extends $AutoValue_SkillLevelPresenterData {
  AutoValue_SkillLevelPresenterData(SkillLevel skillLevel, Optional<Ritual> targetRitual, boolean targetRitualHasAlarm) {
    super(skillLevel, targetRitual, targetRitualHasAlarm);
  }
}
