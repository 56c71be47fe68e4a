package co.sylavik.shared.mvp.alarm;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.alarm.domain.model.RitualAlarm;
import co.sylavik.shared.task.Task;

import org.joda.time.DateTime;

/**
 * Contract between the alarm screens (full screen and popup) and their presenter.
 */
public interface AlarmContract {
    interface View extends BaseView {
        void showRitualAlarm(RitualAlarm ritualAlarm);

        void showPlayRitual(Ritual ritual, String ritualTitle);

        void showRitualDetail(Ritual ritual);

        void closeAlarm();

        /** Stops the screen's own sound before leaving it; screens without one do nothing. */
        default void stopMusic() {
        }
    }

    interface Presenter extends BasePresenter<View> {
        Task<Void> loadAlarm(long reminderId, DateTime now);

        Task<Void> onLaunchRitualClicked();

        Task<Void> onOpenRitualClicked();

        Task<Void> stopAlarm();

        Task<Void> snooze(int minutes);
    }
}
