/*
 * Presenter for the ritual form. loadRitual prepares the form data on the calling thread (it drops
 * classic backgrounds, resolves the ringtone title and reads the alarm flag), fetches the
 * ringtones in the background and hands everything to the view on the UI thread. saveRitual stores
 * the ritual in the background, schedules each given reminder as enabled, then tells the view on
 * the UI thread. viewHolder is the only state shared with the view, and each UI step checks that a
 * view is still attached.
 */
package co.sylavik.shared.mvp.createritual;

import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.source.RingtoneRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.createritual.model.RitualBackgroundData;
import co.sylavik.shared.task.Task;

import com.google.common.collect.ImmutableBiMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Prepares the new-ritual form (backgrounds, ringtones, the ritual's ringtone title) and saves the
 * ritual with its alarms.
 */
public class CreateRitualPresenter implements CreateRitualContract.Presenter {
    final RitualRepository ritualRepository;
    final RingtoneRepository ringtoneRepository;
    final ReminderManager reminderManager;
    final Feature feature;
    final ViewHolder<CreateRitualContract.View> viewHolder = new ViewHolder<>();

    public CreateRitualPresenter(RitualRepository ritualRepository, RingtoneRepository ringtoneRepository,
                                 ReminderManager reminderManager, Feature feature) {
        this.ritualRepository = ritualRepository;
        this.ringtoneRepository = ringtoneRepository;
        this.reminderManager = reminderManager;
        this.feature = feature;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((CreateRitualContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadRitual(Ritual ritual, List<RitualBackgroundData> backgrounds, ImmutableBiMap<String, String> ringtoneMap,
                                 String defaultRingtone) {
        // Copied so that removing classic entries leaves the caller's list unchanged.
        final List<RitualBackgroundData> shown = new ArrayList<>(backgrounds);
        // Classic backgrounds belong to the built-in rituals only.
        for (Iterator<RitualBackgroundData> itr = shown.iterator(); itr.hasNext(); ) {
            if (itr.next().type == RitualBackgroundData.Type.CLASSIC) {
                itr.remove();
            }
        }
        // For example, a ritual whose ringtone has no entry in the map, or a null map, shows
        // defaultRingtone.
        String title = ringtoneMap != null ? ringtoneMap.get(ritual.getRingtone()) : null;
        final String ringtoneTitle = title != null ? title : defaultRingtone;
        // Read once when the form loads, so a flag change later is not seen until the next load.
        final boolean alarmsEnabled = feature.isEnabled("alarm_feature");
        // onSuccess is skipped if getAll fails, in which case the returned task fails and the view
        // is not updated.
        return Task.callInBackground(() -> ringtoneRepository.getAll()).onSuccess(task -> {
            if (viewHolder.isAttached()) {
                viewHolder.getView().showRitual(shown, task.getResult(), ringtoneTitle, alarmsEnabled);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Ritual> saveRitual(Ritual ritual, List<Reminder> reminders) {
        // Copied before the background step so later changes to the caller's list don't change
        // which reminders get scheduled.
        final List<Reminder> toSave = new ArrayList<>(reminders);
        return Task.callInBackground(() -> {
            // The ritual is saved before its reminders are scheduled; if the save throws, no
            // reminder is scheduled, onSuccess does not run and the returned task fails.
            ritualRepository.save(ritual);
            for (Reminder reminder : toSave) {
                // Each reminder is marked enabled before it is scheduled.
                reminderManager.scheduleReminder(ritual, reminder.setEnabled(true));
            }
            return ritual;
        }).onSuccess(task -> {
            if (viewHolder.isAttached()) {
                viewHolder.getView().onRitualSaved(ritual);
            }
            return ritual;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
