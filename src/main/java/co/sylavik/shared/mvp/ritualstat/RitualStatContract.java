package co.sylavik.shared.mvp.ritualstat;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.ImmutablePair;

import java.util.List;

/**
 * Contract between the ritual statistics screen and its presenter.
 */
public interface RitualStatContract {
    interface View extends BaseView {
        /**
         * Each habit of the ritual with its success rate in whole percent over the period.
         */
        void showStats(Ritual ritual, List<ImmutablePair<UserHabit, Integer>> userHabitWithSuccessRate);
    }

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadStats(long ritualId, StatPeriod period);
    }
}
