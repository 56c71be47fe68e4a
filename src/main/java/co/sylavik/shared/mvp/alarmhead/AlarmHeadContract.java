package co.sylavik.shared.mvp.alarmhead;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.mvp.BaseView;

/**
 * Contract between the alarm head floating over other apps and its presenter.
 */
public interface AlarmHeadContract {
    interface View extends BaseView {
        /** The number on the head: the habits of the ritual still to do. */
        void showValue(int value);

        void launchRitual(Ritual ritual, String ritualTitle);

        void removeForegroundNotification();
    }
}
