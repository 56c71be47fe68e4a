/*
 * Drives a one-time reminder level screen. loadSkillLevel finds the level, marks it started and
 * picks its enabled reminder. saveReminder, deleteReminder and completeSkillLevel each swap the
 * reminder field on the calling thread before their background work. That work runs under
 * reminderLock, so their reminder removals and additions never interleave. saveReminder reports
 * the time left; completeSkillLevel removes the reminder, cancels its notification, completes the
 * level and closes with updateHabits true.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;

import com.yahoo.squidb.sql.Query;

import org.joda.time.DateTime;

/**
 * A one-time reminder level: the user picks when to be reminded to do the thing, then marks it
 * done, which completes the level.
 */
public class SkillLevelReminderPresenter implements SkillLevelReminderContract.Presenter {
    private final SkillLevelRepository skillLevelRepository;
    private final SkillManager skillManager;
    private final ReminderManager reminderManager;
    private final NotificationManager notificationManager;
    private final ReminderRepository reminderRepository;
    private final ViewHolder<SkillLevelReminderContract.View> viewHolder = new ViewHolder<>();
    /**
     * Written by loadSkillLevel on a background thread and read by the other methods on the
     * caller's thread; null when the id matched no level.
     */
    private SkillLevel skillLevel;
    /**
     * The reminder meant to be active now; volatile because it is swapped on the caller's thread
     * and compared inside background tasks. Each change method replaces it before starting its
     * task, so a save still pending can tell it has been superseded.
     */
    private volatile Reminder reminder;
    /**
     * Serialises the reminder removals and additions made by the background tasks of save, delete
     * and complete.
     */
    private final Object reminderLock = new Object();

    public SkillLevelReminderPresenter(SkillLevelRepository skillLevelRepository, SkillManager skillManager, ReminderManager reminderManager,
                                       NotificationManager notificationManager, ReminderRepository reminderRepository) {
        this.skillLevelRepository = skillLevelRepository;
        this.skillManager = skillManager;
        this.reminderManager = reminderManager;
        this.notificationManager = notificationManager;
        this.reminderRepository = reminderRepository;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((SkillLevelReminderContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadSkillLevel(String skillLevelId) {
        return Task.callInBackground(() -> {
            skillLevel = skillLevelRepository.findByObjectId(skillLevelId);
            reminder = null;
            if (skillLevel != null) {
                skillManager.markLevelStarted(skillLevel, false);
                // Looks at every reminder stored for this level id; if several are enabled the
                // last one returned wins, and a null enabled flag counts as disabled.
                for (Reminder candidate : reminderRepository.toList(reminderRepository.database.query(Reminder.class,
                        Query.select(Reminder.PROPERTIES).where(Reminder.SKILL_LEVEL_ID_PROPERTY.eq(skillLevelId))))) {
                    if (Boolean.TRUE.equals(candidate.getEnabled())) {
                        reminder = candidate;
                    }
                }
            }
            return null;
        }).continueWith(task -> {
            if (viewHolder.isAttached()) {
                if (skillLevel == null) {
                    viewHolder.getView().closeScreen(false);
                } else {
                    viewHolder.getView().showSkillLevel(skillLevel, reminder);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** Replaces the level's reminder with one at the given time. */
    @Override
    public Task<Void> saveReminder(DateTime reminderTime, boolean noCompletion) {
        // Field values are captured first, and reminder is pointed at the new one before any
        // background work, so a later delete, save or completion treats this reminder as current.
        final SkillLevel level = skillLevel;
        final Reminder previous = reminder;
        Reminder newReminder = ReminderSpec.setSkillLevel(new Reminder(), level).setType(ReminderType.NOTIFICATION).setEnabled(true);
        ReminderSpec.setDateTime(newReminder, reminderTime.getYear(), reminderTime.getMonthOfYear(), reminderTime.getDayOfMonth(),
                reminderTime.getHourOfDay(), reminderTime.getMinuteOfHour());
        reminder = newReminder;
        return Task.callInBackground(() -> {
            synchronized (reminderLock) {
                if (previous != null) {
                    reminderManager.removeReminder(previous);
                }
                // Adds only if nothing replaced the field since; e.g. quick saves A then B: if A's
                // task runs after B took the field, A is never added and only B is.
                if (reminder == newReminder) {
                    reminderManager.addReminder(newReminder);
                }
            }
            // Milliseconds until the reminder, taken after the add: a reminder at 18:30 saved at
            // 18:00 gives 1,800,000, and a time already past gives a negative value.
            return reminderTime.getMillis() - DateTimeProvider.now().getMillis();
        }).continueWith(task -> {
            if (viewHolder.isAttached()) {
                if (task.isFaulted()) {
                    viewHolder.getView().showError(task.getError().getMessage());
                } else {
                    viewHolder.getView().showTimeFrame(task.getResult());
                    // noCompletion closes without completing the level, so updateHabits is false
                    // here.
                    if (noCompletion) {
                        viewHolder.getView().closeScreen(false);
                    }
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> deleteReminder() {
        // Nothing to delete before a reminder is loaded or saved; the returned task is already
        // complete.
        final Reminder current = reminder;
        if (current == null) {
            return Task.forResult(null);
        }
        // Cleared before the background removal, so a save still pending for this reminder skips
        // its add.
        reminder = null;
        // Unlike the other actions this reports nothing to the view; a fault shows only in the
        // returned task.
        return Task.callInBackground(() -> {
            synchronized (reminderLock) {
                reminderManager.removeReminder(current);
            }
            return null;
        });
    }

    @Override
    public Task<Void> completeSkillLevel() {
        final SkillLevel level = skillLevel;
        final Reminder current = reminder;
        // Cleared up front, as in deleteReminder, so a pending save cannot add its reminder back
        // after completion.
        reminder = null;
        return Task.callInBackground(() -> {
            synchronized (reminderLock) {
                if (current != null) {
                    reminderManager.removeReminder(current);
                }
            }
            // The notification cancel and the completion run outside the lock; only the removal
            // shares it.
            notificationManager.cancelOneTimeReminderNotification(level);
            return skillManager.completeSkillLevel(level);
        }).continueWith(task -> {
            if (viewHolder.isAttached()) {
                if (task.isFaulted()) {
                    viewHolder.getView().showError(task.getError().getMessage());
                } else {
                    // The completion result is only checked for a fault; on success the screen
                    // closes with updateHabits true.
                    viewHolder.getView().closeScreen(true);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
