/*
 * Contract for a one-time reminder level. The presenter loads the level with its reminder, saves
 * or deletes that reminder, and completes the level. The view shows the time left until the
 * reminder, messages and errors, and closes with updateHabits set only after completion.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

import org.joda.time.DateTime;

public interface SkillLevelReminderContract {

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadSkillLevel(String skillLevelId);

        Task<Void> saveReminder(DateTime reminderTime, boolean noCompletion);

        Task<Void> deleteReminder();

        Task<Void> completeSkillLevel();
    }

    interface View extends BaseView {
        void showSkillLevel(SkillLevel skillLevel, Reminder reminder);

        void showMessage(String message);

        void showError(String message);

        void showTimeFrame(long timeFrame);

        void closeScreen(boolean updateHabits);
    }
}
