/*
 * Backs the ritual edit screen. It loads one ritual, found by id or by type, together with its
 * reminders, ringtone name, backgrounds and skill status. The view can then toggle, add, enable or
 * delete reminders, save the ritual, or soft-delete it. Each public action does its storage work
 * on a background task, then runs a UI-thread step that sends the result to the attached view, if
 * there is one. The fields ritual, reminders and alarmsEnabled are set by loading and read by the
 * reminder actions, so a load must finish first; reminders is null until then.
 */
package co.sylavik.shared.mvp.editritual;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.RitualSpec;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.SkillTrackSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RingtoneRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.createritual.model.RitualBackgroundData;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableBiMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Presenter in charge of fetching and updating the {@link Ritual} {@link Reminder}s.
 */
public class EditRitualPresenter implements EditRitualContract.Presenter {

    final RitualRepository ritualRepository;
    final ReminderRepository reminderRepository;
    final ReminderManager reminderManager;
    final UserActionManager userActionManager;
    final UserHabitRepository userHabitRepository;
    final RingtoneRepository ringtoneRepository;
    final SkillLevelRepository skillLevelRepository;
    final SkillTrackRepository skillTrackRepository;
    final RitualResolver ritualResolver;
    final UserStorage userStorage;
    final Feature feature;
    final PremiumManager premiumManager;
    final SkillManager       skillManager;

    final ViewHolder<EditRitualContract.View> viewHolder;

    /**
     * Maps a ringtone key to its display name. It is set by the last load call and read when
     * prepareRitualState computes the ringtone name.
     */
    private ImmutableBiMap<String, String> ringtoneMap;
    /**
     * Fallback name, used when the ritual's ringtone key is found neither in ringtoneMap nor in
     * the ringtone repository.
     */
    private String defaultRingtone;

    /**
     * This is the same list object the caller passed to a load call. prepareRitualState removes
     * its CLASSIC entries in place, so the caller's list changes too.
     */
    private List<RitualBackgroundData> backgrounds;

    /**
     * The ritual being edited. loadRitualDetails sets it and storeRitual replaces it, and the
     * reminder actions schedule and update reminders against it.
     */
    Ritual ritual;
    /**
     * Reminders of the ritual, sorted by time on load. createReminder appends to the end without
     * sorting again.
     */
    List<Reminder> reminders;
    /**
     * True when at least one reminder is enabled. Load and delete recompute it, while add, enable
     * and a non-empty toggle set it directly.
     */
    boolean alarmsEnabled;
    /**
     * Display name of the ritual's ringtone. It keeps its previous value when ringtoneMap is null
     * or defaultRingtone is empty.
     */
    private String ringtone;
    /**
     * Result of the skill check in prepareRitualState, which showRitualView passes on to the view.
     */
    boolean skillRitualPending;

    public EditRitualPresenter(RitualRepository ritualRepository,
                               ReminderRepository reminderRepository,
                               ReminderManager reminderManager,
                               UserActionManager userActionManager,
                               UserHabitRepository userHabitRepository,
                               RingtoneRepository ringtoneRepository,
                               SkillLevelRepository skillLevelRepository,
                               SkillTrackRepository skillTrackRepository,
                               RitualResolver ritualResolver,
                               UserStorage userStorage,
                               Feature feature,
                               PremiumManager premiumManager,
                               SkillManager skillManager) {
        this.ritualRepository = ritualRepository;
        this.reminderRepository = reminderRepository;
        this.reminderManager = reminderManager;
        this.userActionManager = userActionManager;
        this.userHabitRepository = userHabitRepository;
        this.ringtoneRepository = ringtoneRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillTrackRepository = skillTrackRepository;
        this.ritualResolver = ritualResolver;
        this.userStorage = userStorage;
        this.feature = feature;
        this.premiumManager = premiumManager;
        this.skillManager = skillManager;
        // The holder starts empty; attachView and detachView fill and clear it, and every
        // UI-thread step checks isAttached before using the view.
        this.viewHolder = new ViewHolder<>();
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException for any view that is not an EditRitualContract.View.
        @SuppressWarnings("unchecked") EditRitualContract.View ritualView = (EditRitualContract.View) view;
        this.viewHolder.attach(ritualView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Task<Void> loadRitual(long ritualId, List<RitualBackgroundData> backgrounds, ImmutableBiMap<String, String> ringtoneMap, String defaultRingtone) {

        // These inputs are stored before the lookup because prepareRitualState reads them later,
        // on a background thread.
        this.ringtoneMap = ringtoneMap;
        this.defaultRingtone = defaultRingtone;
        this.backgrounds = backgrounds;

        return ritualRepository.findByIdAsync(ritualId).continueWithTask(this::onRitualLoaded);
    }

    @SuppressWarnings("unchecked")
    private Task onRitualLoaded(Task<Ritual> task) throws Exception {
        // Passes the found ritual to loadRitualDetails, whose task chain becomes the result of
        // this task.
        return loadRitualDetails(task.getResult());
    }

    @Override
    public Task<Void> loadRitualOfType(RitualType ritualType, List<RitualBackgroundData> backgrounds, ImmutableBiMap<String, String> ringtoneMap, String defaultRingtone) {

        this.ringtoneMap = ringtoneMap;
        this.defaultRingtone = defaultRingtone;
        this.backgrounds = backgrounds;

        // Same flow as loadRitual, except the ritual is found by its type.
        return ritualRepository.findByTypeAsync(ritualType).continueWithTask(this::onRitualTypeLoaded);
    }

    @SuppressWarnings("unchecked")
    private Task onRitualTypeLoaded(Task<Ritual> task) throws Exception {
        return loadRitualDetails(task.getResult());
    }

    @Override
    public Task<Void> setRitualEnabled(boolean isAlarmsEnabled) {

        // The reminder writes run off the UI thread, and the reminder list is shown again on the
        // UI thread afterwards.
        return Task.callInBackground(() -> applyAlarmsEnabled(isAlarmsEnabled)).continueWith(this::onAlarmsEnabledChanged, Task.UI_THREAD_EXECUTOR);
    }

    private Void applyAlarmsEnabled(boolean isAlarmsEnabled) throws Exception {
        // With reminders still null or empty, nothing changes: alarmsEnabled keeps its value, and
        // no completion check or event happens.
        if (reminders != null && !reminders.isEmpty()) {
            for (int i = 0; i < reminders.size(); i++) {
                Reminder reminder = reminders.get(i);
                if (reminder.getEnabled() != isAlarmsEnabled) {
                    reminder.setEnabled(isAlarmsEnabled);
                }
                // Only reminders whose state changed are written; a reminder already in the wanted
                // state is skipped.
                if (reminder.isModified()) {
                    reminderManager.updateReminder(ritual, reminder);
                }
            }
            this.alarmsEnabled = isAlarmsEnabled;
            userActionManager.checkRitualCompletion(ritual);

            if (isAlarmsEnabled) {
                Analytics.trackEvent("Ritual Alarm Enabled");
            }
        }
        return null;
    }

    private Void onAlarmsEnabledChanged(Task<Void> task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showReminders(reminders, this.alarmsEnabled);
        }
        return null;
    }

    @Override
    public Task<Void> updateRitual(Ritual ritual) {
        return Task.callInBackground(() -> storeRitual(ritual)).continueWith(t -> onRitualSaved(ritual, t), Task.UI_THREAD_EXECUTOR);
    }


    private Void storeRitual(Ritual ritual) throws Exception {
        // The saved ritual replaces the presenter's copy, so later reminder actions use it.
        this.ritual = ritual;
        this.ritualRepository.save(ritual);

        return null;
    }


    private Void onRitualSaved(Ritual ritual, Task<Void> task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showRitualUpdated(ritual, this.alarmsEnabled);
        }
        return null;
    }

    @Override
    public Task<Void> addReminder(Reminder reminder) {
        return Task.callInBackground(() -> createReminder(reminder)).continueWith(this::onReminderChanged, Task.UI_THREAD_EXECUTOR);
    }


    private Void createReminder(Reminder reminder) throws Exception {
        // The new reminder is always enabled and scheduled before it joins the list.
        reminder.setEnabled(true);
        reminderManager.scheduleReminder(this.ritual, reminder);

        // Appended at the end, so the list stays out of time order until the next load.
        reminders.add(reminder);

        // Adding a reminder switches every disabled reminder back on, which is why alarmsEnabled
        // can be set to true afterwards without a check.
        for (Reminder other : reminders) {
            if (!other.getEnabled()) {
                other.setEnabled(true);
                reminderManager.updateReminder(ritual, other);
            }
        }

        this.alarmsEnabled = true;

        userActionManager.checkRitualCompletion(ritual);

        // Reads type and name from this.ritual, so a ritual must have been loaded first.
        Analytics.trackEventWithProperties("Reminder Create",
                new Analytics.EventProperties("Screen", viewHolder.getScreenName(),
                        "Type", this.ritual.getType().toString(),
                        "Name", this.ritual.getName()));

        return null;
    }

    private Void onReminderChanged(Task<Void> task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showReminders(reminders, this.alarmsEnabled);
        }
        return null;
    }

    @Override
    public Task<Void> deleteReminder(Reminder reminder) {

        return Task.callInBackground(() -> deleteStoredReminder(reminder)).continueWith(this::onReminderRemoved, Task.UI_THREAD_EXECUTOR);
    }


    private Void deleteStoredReminder(Reminder reminder) throws Exception {

        // The reminder is dropped from the list, cancelled and deleted from storage. alarmsEnabled
        // is then true only if some remaining reminder is enabled, so deleting the last one gives false.
        reminders.remove(reminder);
        reminderManager.removeReminder(reminder);

        this.alarmsEnabled = false;

        for (Reminder other : reminders) {
            if (other.getEnabled()) {
                this.alarmsEnabled = true;
                break;
            }
        }

        Analytics.trackEventWithProperties("Reminder Delete",
                new Analytics.EventProperties("Screen", viewHolder.getScreenName(),
                        "Type", this.ritual.getType().toString(),
                        "Name", this.ritual.getName()));

        return null;
    }

    private Void onReminderRemoved(Task<Void> task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showReminders(reminders, this.alarmsEnabled);
        }
        return null;
    }

    @Override
    public Task<Void> deleteRitual(Ritual ritual) {
        return Task.callInBackground(() -> performDeleteRitual(ritual)).continueWith(task -> onRitualDeleted(ritual, task), Task.UI_THREAD_EXECUTOR);
    }

    private Void performDeleteRitual(Ritual ritual) throws Exception {

        // Cancels every reminder stored for the ritual. They are looked up through the reminder
        // manager's repository, not taken from the in-memory reminders list.
        reminderManager.cancelReminders(reminderManager.reminderRepository.findAllByRitual(ritual));

        // Apply the archived template to every user habit of the ritual
        UserHabit archivedUserHabit = UserHabitRepository.createArchivedUserHabit();
        // One bulk update writes the archived template onto every user habit whose ritual id
        // matches.
        userHabitRepository.database.update(UserHabit.ritualIdProperty.eq(Long.valueOf(ritual.getId())), archivedUserHabit);

        // The ritual is soft-deleted: it is flagged as deleted and persisted, not removed from
        // storage.
        ritual.set(Ritual.deletedProperty, true);
        this.ritualRepository.database.persist(ritual);

        Analytics.trackEventWithProperties("Delete Ritual",
                new Analytics.EventProperties("Screen", this.viewHolder.getScreenName(),
                        "Type", ritual.getType().toString(),
                        "Name", ritual.getName()));
        return null;
    }


    private Void onRitualDeleted(Ritual ritual, Task<Void> task) throws Exception {
        if (viewHolder.isAttached()) {
            // Reports the deleted ritual through the same view method used after a save, along
            // with the current alarmsEnabled value.
            viewHolder.getView().showRitualUpdated(ritual, this.alarmsEnabled);
        }

        return null;
    }

    @Override
    public Task<Void> updateReminder(Reminder reminder) {
        return Task.callInBackground(() -> performEnableReminder(reminder)).continueWith(this::onReminderEnabled, Task.UI_THREAD_EXECUTOR);
    }


    private Void performEnableReminder(Reminder reminder) throws Exception {

        // The chosen reminder is enabled and written first. Then every disabled reminder in the
        // list is enabled, and any reminder still marked modified is written.
        reminder.setEnabled(true);
        reminderManager.updateReminder(ritual, reminder);

        for (Reminder other : reminders) {
            if (!other.getEnabled()) {
                other.setEnabled(true);
            }

            if (other.isModified()) {
                reminderManager.updateReminder(ritual, other);
            }
        }

        this.alarmsEnabled = true;

        userActionManager.checkRitualCompletion(ritual);

        return null;
    }

    private Void onReminderEnabled(Task<Void> task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showReminders(reminders, this.alarmsEnabled);
        }
        return null;
    }

    private Task<Void> loadRitualDetails(Ritual ritual) {
        this.ritual = ritual;

        final Capture<List<Ringtone>> ringtones = new Capture<>();

        return Task.callInBackground(() -> prepareRitualState(ritual, ringtones)).continueWith(t -> showRitualView(ringtones, t), Task.UI_THREAD_EXECUTOR);
    }

    private Void prepareRitualState(Ritual ritual, Capture<List<Ringtone>> ringtones) throws Exception {
        // Reads this.ritual, which loadRitualDetails set to this same object just before the task
        // started.
        this.reminders = reminderRepository.findByRitual(this.ritual);
        if (!this.reminders.isEmpty()) {
            // Order reminders by time.
            Collections.sort(this.reminders, Reminder::compareTimeTo);
        }

        // Example: reminders at 07:00 (disabled) and 21:00 (enabled) give true; an empty list
        // gives false.
        this.alarmsEnabled = false;
        for(Reminder r : this.reminders) {

            if (r.getEnabled()) {
                this.alarmsEnabled = true;
                break;
            }
        }

        // Compute the ringtone name from its key
        if (this.ringtoneMap != null && !Strings.isEmpty(this.defaultRingtone)) {
            String ringtoneKey = ritual.getRingtone();
            String ringtoneName = this.defaultRingtone;

            String ritualSound = this.ringtoneMap.get(ringtoneKey);
            if (ritualSound == null) {
                Ringtone ringtone = ringtoneRepository.findById(ringtoneKey);
                if (ringtone != null) {
                    ringtoneName = ringtone.getName();
                }
            } else {
                ringtoneName = ritualSound;
            }
            this.ringtone = ringtoneName;
        }

        //Update the backgrounds.
        if (backgrounds != null) {
            // Iterator.remove lets entries be dropped during the loop without a
            // ConcurrentModificationException.
            for (Iterator<RitualBackgroundData> itr = backgrounds.iterator(); itr.hasNext(); ) {
                if (itr.next().type == RitualBackgroundData.Type.CLASSIC) {
                    itr.remove();
                }
            }
        }

        // Since this method returns Void, the ringtone list is handed over through the Capture,
        // and showRitualView reads it on the UI thread.
        ringtones.set(ringtoneRepository.getAll());

        // Skill Ritual is pending
        boolean skillPending = false;
        // The skill check runs only for a configured ritual that has no active (non-hidden) user
        // habit.
        if (RitualSpec.isConfigured(this.ritual)
                && FluentIterable.from(userHabitRepository.findByRitualId(this.ritual.getId())).filter(EditRitualPresenter::isHabitActive).isEmpty()) {

            final String skillTrackId = skillManager.currentTrackId.get();
            final SkillTrack skillTrack = skillTrackRepository.findById(skillTrackId);
            // If the current track is invalid or completed, skillPending stays false.
            if (SkillTrackSpec.isValid(skillTrack) && skillTrack.getState() != SkillState.COMPLETED) {
                final String currentSkillId = skillManager.getCurrentSkillId();
                // With a current skill, the ritual is pending only if the skill goal's ritual type
                // resolves to a ritual with this ritual's id. With no current skill, any valid,
                // unfinished track makes it pending.
                if (Strings.isNotEmpty(currentSkillId)) {
                    final SkillLevel goal = skillLevelRepository.findGoalBySkillTrackId(currentSkillId);
                    // is the skill level linked to this ritual?
                    final Optional<Ritual> linkedRitual = ritualResolver.resolve(SkillLevelSpec.getSkillGoal(goal).getRitualType());
                    if (linkedRitual.isPresent() && linkedRitual.get().getId() == this.ritual.getId()) {
                        skillPending = true;
                    }
                } else {
                    skillPending = true;
                }
            }
        }
        this.skillRitualPending =  skillPending;

        return null;
    }

    private Void showRitualView(Capture<List<Ringtone>> ringtones, Task<Void> task) throws Exception {
        // The alarm feature flag is read on the UI thread each time a ritual finishes loading.
        final boolean alarmFeatureEnabled = this.feature.isEnabled("alarm_feature");

        if (this.viewHolder.isAttached()) {
            this.viewHolder.getView().showRitual(this.ritual, this.ringtone, this.reminders, this.backgrounds, ringtones.get(), this.alarmsEnabled, alarmFeatureEnabled, skillRitualPending);
        }

        return null;
    }

    private static boolean isHabitActive(co.sylavik.shared.data.UserHabit habit) {
        // A habit counts as active when it is not hidden.
        return !UserHabitSpec.getHabit(habit).getHidden();
    }

    @Override
    public void detachView(BaseView view) {
        // The argument is ignored; whichever view is attached gets detached.
        this.viewHolder.detach();
    }
}
