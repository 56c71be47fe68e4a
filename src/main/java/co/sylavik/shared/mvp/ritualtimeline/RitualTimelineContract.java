package co.sylavik.shared.mvp.ritualtimeline;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.StatPeriod;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.ImmutablePair;

import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Contract between the ritual timeline screen and its presenter.
 */
public interface RitualTimelineContract {
    interface View extends BaseView {
        /**
         * Days from the most recent back, each with its rituals and their progress in percent.
         */
        void showTimeline(LinkedHashMap<DateTime, List<ImmutablePair<Ritual, Float>>> data, DateTime currentDate);
    }

    interface Presenter {
        void bindView(View view);

        void unbindView(View view);

        Task<Void> loadTimeline(StatPeriod period);
    }
}
