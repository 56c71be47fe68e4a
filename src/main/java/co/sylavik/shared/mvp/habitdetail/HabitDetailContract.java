package co.sylavik.shared.mvp.habitdetail;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

/**
 * Contract between the habit detail sheet and its presenter: show a habit, add it to the ritual,
 * delete it.
 */
public interface HabitDetailContract {
    interface View extends BaseView {
        void showHabit(Habit habit, boolean isAdded);
    }

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadHabit(String habitId, long ritualId);

        Task<Void> updateHabit(Habit habit, long ritualId);

        Task<UserHabit> addHabit();

        Task<Void> deleteHabit();
    }
}
