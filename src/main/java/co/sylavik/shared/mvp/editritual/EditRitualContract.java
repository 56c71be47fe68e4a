/*
 * Contract for one ritual's settings screen. The presenter loads the ritual either by stored id or
 * by RitualType, each time with the same backgrounds, ringtone map and default ringtone. The view
 * then receives everything needed to draw the screen in one showRitual call. Every presenter
 * action returns a Task<Void>, so callers can chain on its completion.
 */
package co.sylavik.shared.mvp.editritual;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.createritual.model.RitualBackgroundData;
import co.sylavik.shared.task.Task;

import com.google.common.collect.ImmutableBiMap;

import java.util.List;

/**
 * Contract between the ritual settings screen and its presenter: name, image, ringtone, options
 * and reminders of one ritual.
 */
public interface EditRitualContract {
    interface View extends BaseView {
        /**
         * The ringtone name, the reminder list and the three flags come alongside the ritual, so
         * the whole screen is drawn from this one call.
         */
        void showRitual(Ritual ritual, String currentRingtoneName, List<Reminder> reminders, List<RitualBackgroundData> ritualBackgrounds,
                        List<Ringtone> ringtones, boolean ritualEnabled, boolean enableAlarmScheduling, boolean disableRitualDeletion);

        void showReminders(List<Reminder> reminderList, boolean toggleSwitch);

        void showRitualUpdated(Ritual ritual, boolean toggleSwitch);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * ringtoneMap is a Guava ImmutableBiMap, so it can be looked up from either side.
         */
        Task<Void> loadRitual(long ritualId, List<RitualBackgroundData> backgrounds, ImmutableBiMap<String, String> ringtoneMap, String defaultRingtone);

        Task<Void> loadRitualOfType(RitualType ritualType, List<RitualBackgroundData> backgrounds, ImmutableBiMap<String, String> ringtoneMap, String defaultRingtone);

        Task<Void> setRitualEnabled(boolean isAlarmsEnabled);

        Task<Void> updateRitual(Ritual ritual);

        Task<Void> addReminder(Reminder reminder);

        Task<Void> deleteReminder(Reminder reminder);

        Task<Void> updateReminder(Reminder reminder);

        Task<Void> deleteRitual(Ritual ritual);
    }
}
