/*
 * Declares the ritual form's two sides: the presenter gathers what the form shows and saves a
 * ritual with its reminders, and the view receives that data and is told once the ritual is saved.
 */
package co.sylavik.shared.mvp.createritual;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.createritual.model.RitualBackgroundData;
import co.sylavik.shared.task.Task;

import com.google.common.collect.ImmutableBiMap;

import java.util.List;

/**
 * Contract between the new-ritual form and its presenter.
 */
public interface CreateRitualContract {
    interface View extends BaseView {
        /**
         * ringtoneTitle is the title to show for the ritual's ringtone, and alarmsEnabled says
         * whether the alarm feature is on.
         */
        void showRitual(List<RitualBackgroundData> ritualData, List<Ringtone> ringtones, String ringtoneTitle, boolean alarmsEnabled);

        void onRitualSaved(Ritual ritual);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * ringtoneMap maps the ritual's ringtone value to a title and may be null; defaultRingtone
         * is shown when it gives no title.
         */
        Task<Void> loadRitual(Ritual ritual, List<RitualBackgroundData> backgrounds, ImmutableBiMap<String, String> ringtoneMap, String defaultRingtone);

        Task<Ritual> saveRitual(Ritual ritual, List<Reminder> reminders);
    }
}
