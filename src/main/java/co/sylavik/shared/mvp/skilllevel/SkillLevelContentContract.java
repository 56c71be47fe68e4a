/*
 * Declares the two sides of a skill level screen: the presenter loads a level, starts or finishes
 * it and sets a reminder time, each as a task, while the view shows progress, errors, messages,
 * levels, a ritual and a title.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

public interface SkillLevelContentContract {

    public interface Presenter extends BasePresenter<View> {
        Task<Void> finishLevel();

        Task<Void> loadSkillLevel(String skillLevelId);

        Task<Void> setReminderTime(int hourOfDay, int minute);

        Task<Void> startLevel();
    }

    public interface View extends BaseView {
        void hideProgress();

        void showError();

        void showLevels(SkillLevel skillLevel, SkillLevel otherSkillLevel);

        void showMessage(String message);

        void showProgress();

        void showRitual(long ritualId);

        void showTitle(String title);
    }
}
