/*
 * Declares the skill screen: the presenter binds a view and loads or refreshes a skill by id. The
 * view receives levels with the current level's index.
 */
package co.sylavik.shared.mvp.skill;

import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

import java.util.List;

public interface SkillContract {

    interface Presenter {
        void attachView(View view);

        Task<Void> loadSkill(String skillId);

        Task<Void> refreshSkill(String skillId);

        void detachView(View view);
    }

    interface View extends BaseView {
        /**
         * LoadSkillCallable sets currentLevelIndex to -1 when no level is current; otherwise it is
         * a position in the list sorted by position.
         */
        void showSkill(Skill skill, List<SkillLevel> skillLevels, int currentLevelIndex);

        void showSkillLevels(List<SkillLevel> skillLevels, int currentLevelIndex);

        void openSkillTrack(SkillTrack skillTrack);
    }
}
