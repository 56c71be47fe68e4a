package co.sylavik.shared.mvp.createhabit;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

import java.util.List;

/**
 * Contract between the medication form and its presenter: a habit and the rituals it is taken in.
 */
public interface CreateMedContract {
    interface View extends BaseView {
        void showHabit(Habit habit, List<RitualType> rituals);
    }

    interface Presenter extends BasePresenter<View> {
        Task<Habit> loadHabit(String habitId);

        Task<Habit> saveHabit(Habit habit, List<RitualType> selectedRituals, String selectedIcon);
    }
}
