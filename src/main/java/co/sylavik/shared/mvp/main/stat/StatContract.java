/*
 * Contract for the statistics screen: the presenter loads or reloads stats for a StatPeriod. The
 * view shows or hides each section on its own: timeline, success rates, monthly view and the
 * content shown only on iOS, besides the empty and content states.
 */
package co.sylavik.shared.mvp.main.stat;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.ImmutablePair;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.LinkedHashMap;
import java.util.List;

public interface StatContract {

    interface View extends BaseView {
        void showEmptyState();

        void showContent();

        void showIosOnlyContent();

        void hideIosOnlyContent();

        /**
         * The progression type is nested in StatPresenter, not in this contract, so the view
         * depends on that class.
         */
        void showTimeline(List<StatPresenter.RitualProgression> ritualProgressions, DateTime date);

        void hideTimeline();

        void showSuccessRates(List<ImmutablePair<Ritual, Float>> rates);

        void hideSuccessRates();

        /**
         * The monthly view maps each ritual to dated SimpleActionType entries; LinkedHashMap keeps
         * the rituals in insertion order.
         */
        void showMonthlyView(LinkedHashMap<Ritual, List<ImmutablePair<LocalDate, SimpleActionType>>> rituals, DateTime month);

        void hideMonthlyView();

        void updateSuccessRates(List<ImmutablePair<Ritual, Float>> rituals);
    }

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadStats(StatPeriod period);

        Task<Void> reloadStats(StatPeriod period);
    }
}
