/*
 * Declares the calendar screen's two sides: the presenter loads one ritual by its id, and the view
 * receives that ritual together with a list of CalendarUserHabitData.
 */
package co.sylavik.shared.mvp.ritualcalendar;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ritualcalendar.domain.model.CalendarUserHabitData;
import co.sylavik.shared.task.Task;

import java.util.List;

/**
 * Contract between the ritual calendar screen and its presenter.
 */
public interface RitualCalendarContract {
    interface View extends BaseView {
        void showCalendar(Ritual ritual, List<CalendarUserHabitData> data);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * The task carries no data, so the loaded calendar can only reach the view through
         * showCalendar.
         */
        Task<Void> loadCalendar(long ritualId);
    }
}
