/*
 * Defines the calls between the habit reorder screen and its presenter.
 */
package co.sylavik.shared.mvp.reorderhabit;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

import java.util.List;

/**
 * Contract between the reorder screen and its presenter: order, duration and removal of a
 * ritual's habits.
 */
public interface ReorderHabitContract {
    interface View extends BaseView {
        void showHabits(Ritual ritual, List<UserHabit> habits);

        /**
         * inListPosition is the habit's index in the presenter's current list.
         */
        void updateHabit(UserHabit habit, int inListPosition);

        /**
         * Both positions are list indices from 0. They are sent after the presenter has already
         * moved the habit in its own list.
         */
        void moveHabit(int currentPosition, int targetPosition);

        void removeHabit(UserHabit habit);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Loads the ritual by id, then continues as refreshHabits.
         */
        Task<Void> loadHabits(long ritualId);

        Task<Void> refreshHabits(Ritual ritual);

        Task<Void> moveHabit(int fromPosition, int toPosition);

        Task<Void> updateHabit(UserHabit userHabit);

        Task<Void> deleteHabit(UserHabit userHabit);
    }
}
