package co.sylavik.shared.mvp.addhabit;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.addhabit.domain.model.HabitItem;
import co.sylavik.shared.task.Task;

import java.util.List;

/**
 * Contract between the add-habit screen and its presenter: browse and search habits, add them to a
 * ritual or remove them, or create a new one.
 */
public interface AddHabitContract {
    interface View extends BaseView {
        void showRitual(Ritual ritual, int ritualItemsSize, int ritualDurationMillis);

        void showHabits(List<HabitItem> habitItemList);

        void showSearchResults(String query, List<HabitItem> habitItemList);

        void updateHabitItem(HabitItem habitItem);

        void onCreateHabitRequested(String query);

        void showPremiumDialog();
    }

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadRitualHabits(long ritualId);

        Task<Void> loadHabits();

        void search(String query, String htmlBeforeTag, String htmlAfterTag);

        void submitQuery(String query);

        Task<UserHabit> addUserHabit(Habit habit);

        Task<Void> removeUserHabit(Habit habit);

        Task<Void> addCustomHabit(String habitId);
    }
}
