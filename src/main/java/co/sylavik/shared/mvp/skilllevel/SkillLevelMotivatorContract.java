/*
 * Contract for a motivator level screen: the presenter loads and completes the level, and the view
 * shows it, shows an error message, signals completion with a delay, or closes.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

public interface SkillLevelMotivatorContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadSkillLevel(String skillLevelId);

        Task<Void> completeSkillLevel();
    }

    interface View extends BaseView {
        void showSkillLevel(SkillLevel skillLevel);

        void showMessage(String message);

        void showDetail(String date);

        void onSkillLevelDone(long delay);

        void closeScreen();
    }
}
