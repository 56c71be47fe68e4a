/*
 * Fills a SkillPresenter's shared fields for one skill id: the skill, its levels sorted with
 * SkillLevelPositionComparator, and the index of the current level. SkillPresenter runs it through
 * Task.callInBackground and reads these fields afterwards on the UI thread.
 */
package co.sylavik.shared.mvp.skill;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.enums.SkillState;

import java.util.Collections;
import java.util.concurrent.Callable;

class LoadSkillCallable implements Callable {
    final SkillPresenter skillPresenter;
    final String skillId;

    LoadSkillCallable(SkillPresenter skillPresenter, String skillId) {
        this.skillPresenter = skillPresenter;
        this.skillId = skillId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        this.skillPresenter.skill = this.skillPresenter.skillRepository.findById(this.skillId);
        this.skillPresenter.skillLevels = this.skillPresenter.skillLevelRepository.findBySkillId(this.skillId);
        Collections.sort(this.skillPresenter.skillLevels, new SkillLevelPositionComparator(this));
        // Reset first so a value from an earlier skill never survives; -1 means there is no
        // current level.
        this.skillPresenter.currentLevelIndex = -1;
        // only a skill of the current track gets a current level: the last unlocked one not yet finished
        if (!SkillSpec.isEmpty(this.skillPresenter.skill) && this.skillPresenter.skillManager.currentTrackId.get().equals(this.skillPresenter.skill.getSkillTrackId())) {
            int i = 0;
            for (SkillLevel level : this.skillPresenter.skillLevels) {
                // The loop never breaks, so the last match wins: for levels [unlocked and
                // finished, unlocked and unfinished, unlocked and unfinished] the index becomes 2.
                if (level.getState() == SkillState.UNLOCKED && !level.isFinished()) {
                    this.skillPresenter.currentLevelIndex = i;
                }
                i++;
            }
        }
        return null;
    }
}
