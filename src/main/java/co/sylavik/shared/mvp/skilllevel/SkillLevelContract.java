/*
 * Contract between the skill level screen and its presenter: the presenter loads a level by id, or
 * the current journey's goal or content, and the view shows it, starts another level for a result,
 * or cancels.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

public interface SkillLevelContract {

    interface Presenter {
        /**
         * Attaching and detaching go through bindView and unbindView here, not through
         * BasePresenter.
         */
        void bindView(View view);

        Task<Void> loadSkillLevel(String skillLevelId);

        Task<Void> loadCurrentGoal();

        Task<Void> loadCurrentContent();

        void openGoal(SkillLevel skillLevel);

        void unbindView(View view);
    }

    interface View extends BaseView {
        void showSkillLevel(SkillLevel skillLevel);

        void startSkillLevelForResult(SkillLevel skillLevel);

        void cancel();
    }
}
