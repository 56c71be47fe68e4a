package co.sylavik.shared.mvp.createhabit;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

/**
 * Contract between the create or edit habit form and its presenter.
 */
public interface CreateHabitContract {
    interface View extends BaseView {
        void showHabit(Habit habit);
    }

    interface Presenter extends BasePresenter<View> {
        Task<Habit> loadHabit(String habitId);

        Task<Habit> saveHabit(Habit habit);
    }
}
