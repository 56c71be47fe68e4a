/*
 * Drives the ritual alarm screen. loadAlarm builds a RitualAlarm in the background from the
 * reminder and its ritual, then on the UI thread either closes the screen or shows the alarm and
 * stores the ritual. Each click handler reads that stored ritual; until a load succeeds they
 * return a finished task and do nothing. A handler first records an action on the ritual in the
 * background through recordAction, plus any follow-up. Then, on the UI thread, thenShow stops the
 * sound and closes the screen, plays the ritual or opens its detail.
 */
package co.sylavik.shared.mvp.alarm;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillGoalSpec;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.alarm.domain.model.RitualAlarm;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Handles a ringing ritual alarm: shows it, and records the user's answer (launch, open, quit or
 * snooze) on the ritual; each answer ends the ring. A snooze rings again after the chosen minutes.
 */
public class AlarmPresenter implements AlarmContract.Presenter {
    final ReminderRepository reminderRepository;
    final RitualRepository ritualRepository;
    final UserHabitRepository userHabitRepository;
    final StatRepository statRepository;
    final UserActionManager userActionManager;
    final ReminderManager reminderManager;
    final NotificationManager notificationManager;
    final SkillManager skillManager;
    final SkillLevelRepository skillLevelRepository;
    final SkillGoalHabitStatRepository skillGoalHabitStatRepository;
    /**
     * Background work can end after the screen is gone, so every UI step checks isAttached before
     * touching the view.
     */
    final ViewHolder<AlarmContract.View> viewHolder = new ViewHolder<>();
    /**
     * Set only on the UI thread when a loaded alarm has a ritual; it stays null when the reminder
     * or ritual is missing.
     */
    Ritual ritual;

    public AlarmPresenter(ReminderRepository reminderRepository, RitualRepository ritualRepository, UserHabitRepository userHabitRepository,
                          StatRepository statRepository, UserActionManager userActionManager, ReminderManager reminderManager,
                          NotificationManager notificationManager, SkillManager skillManager,
                          SkillLevelRepository skillLevelRepository, SkillGoalHabitStatRepository skillGoalHabitStatRepository) {
        this.reminderRepository = reminderRepository;
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.statRepository = statRepository;
        this.userActionManager = userActionManager;
        this.reminderManager = reminderManager;
        this.notificationManager = notificationManager;
        this.skillManager = skillManager;
        this.skillLevelRepository = skillLevelRepository;
        this.skillGoalHabitStatRepository = skillGoalHabitStatRepository;
    }

    @Override
    public void attachView(BaseView view) {
        // The view must be an AlarmContract.View; any other BaseView makes this cast throw.
        viewHolder.attach((AlarmContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        // The argument is ignored; whatever view is held is dropped.
        viewHolder.detach();
    }

    @Override
    public Task<Void> loadAlarm(long reminderId, DateTime now) {
        return Task.callInBackground(() -> {
            Reminder reminder = reminderRepository.getById(reminderId);
            // A deleted reminder gives a null result, which makes the UI step close the alarm.
            if (reminder == null) {
                return null;
            }
            RitualAlarm alarm = new RitualAlarm();
            alarm.reminder = reminder;
            alarm.ritual = ritualRepository.findById(reminder.getRitualId());
            // When the ritual is gone, the alarm carries only the reminder, and the UI step closes
            // it because alarm.ritual is null.
            if (alarm.ritual == null) {
                return alarm;
            }
            alarm.date = now;
            List<UserHabit> userHabits = userHabitRepository.findByRitualId(reminder.getRitualId());
            // Only the first user habit is shown; a ritual with no habits leaves it null.
            alarm.userHabit = userHabits.isEmpty() ? null : userHabits.get(0);
            Integer streak = alarm.ritual.getStreak();
            // A ritual that has never had a streak shows 0.
            alarm.currentStreak = streak == null ? 0 : streak;
            alarm.history = statRepository.getRitualProgressHistory(alarm.ritual, now);
            // Passes every user habit of the ritual, not just the first, so the goal check sees
            // them all.
            addGoal(alarm, userHabits, now);
            return alarm;
        }).onSuccess(task -> {
            RitualAlarm alarm = task.getResult();
            if (viewHolder.isAttached()) {
                if (alarm == null || alarm.ritual == null) {
                    viewHolder.getView().closeAlarm();
                } else {
                    // Storing the ritual here, on the UI thread, is what later enables the click
                    // handlers.
                    ritual = alarm.ritual;
                    viewHolder.getView().showRitualAlarm(alarm);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** The current journey's goal in progress, when the ritual holds all its habits (as the rules match a ritual's goal). */
    private void addGoal(RitualAlarm alarm, List<UserHabit> userHabits, DateTime now) {
        // No in-progress level on the current track means no goal, and addGoal leaves the goal
        // fields unset.
        SkillLevel level = skillLevelRepository.findInProgressGoalByTrackId(skillManager.currentTrackId.get());
        SkillGoal goal = level == null ? null : SkillLevelSpec.getSkillGoal(level);
        List<String> habitIds = new ArrayList<>();
        for (UserHabit userHabit : userHabits) {
            Habit habit = UserHabitSpec.getHabit(userHabit);
            // User habits whose habit can't be resolved are skipped and don't count toward the
            // goal.
            if (habit != null) {
                habitIds.add(habit.getId());
            }
        }
        // Example: a goal with habits A and B matches a ritual holding A, B and C, but not one
        // holding only A. A goal with no habit ids matches any ritual.
        if (goal == null || !habitIds.containsAll(SkillGoalSpec.getHabitIds(goal))) {
            return;
        }
        alarm.showGoal = alarm.hasHabitWithGoal = true;
        alarm.skill = SkillLevelSpec.getSkill(level);
        alarm.goal = goal;
        DateTime start = skillGoalHabitStatRepository.getStartDate(goal);
        // When no start is stored for the goal, the alarm time stands in for it.
        alarm.goalDate = start == null ? now : start;
        // Both fields point to the same list instance.
        alarm.actions = alarm.goalActions = skillGoalHabitStatRepository.getActionTypes(goal);
    }

    /**
     * Returns null when the ritual was deleted since loading; then nothing is recorded and callers
     * skip their follow-up. Otherwise the order is: the state is updated with the current time,
     * the ritual's notification is cancelled, and the reminder manager is told the alarm was
     * answered.
     */
    private Ritual recordAction(long ritualId, ActionType actionType) {
        Ritual ritual = ritualRepository.findById(ritualId);
        if (ritual != null) {
            userActionManager.updateRitualState(ritual, actionType, DateTimeProvider.now());
            notificationManager.cancelRitualNotification(ritual);
            reminderManager.onAlarmAnswered(ritual);
        }
        return ritual;
    }

    /**
     * Records a start only; navigation is left to thenShow.
     */
    public Task<Void> doLaunchRitual(long ritualId) {
        return Task.callInBackground(() -> {
            recordAction(ritualId, ActionType.RITUAL_START);
            return null;
        });
    }

    /**
     * Recorded as a skip, and the ritual's simple alarm is also dismissed.
     */
    public Task<Void> doRitualQuit(long ritualId) {
        return Task.callInBackground(() -> {
            Ritual ritual = recordAction(ritualId, ActionType.RITUAL_SKIP);
            if (ritual != null) {
                reminderManager.dismissSimpleAlarm(ritual);
            }
            return null;
        });
    }

    /** The alarm rings again minutes from now. */
    public Task<Void> doSnoozeRitual(long ritualId, int minutes) {
        // The time is read after the action is recorded, not taken from the alarm's date;
        // snooze(10) schedules an ALARM_SNOOZE reminder ten minutes after that moment.
        return Task.callInBackground(() -> {
            Ritual ritual = recordAction(ritualId, ActionType.RITUAL_SNOOZE);
            if (ritual != null) {
                reminderManager.scheduleReminder(ritual, DateTimeProvider.now().plusMinutes(minutes), ReminderType.ALARM_SNOOZE);
            }
            return null;
        });
    }

    /**
     * Captures the ritual at click time, so a later load can't change which ritual is shown.
     * continueWith runs whether or not the recording task failed, so the screen still reacts.
     * close wins over play: with close set, play is never read.
     */
    private Task<Void> thenShow(Task<Void> task, final boolean close, final boolean play) {
        final Ritual ritual = this.ritual;
        return task.continueWith(t -> {
            if (viewHolder.isAttached() && ritual != null) {
                AlarmContract.View view = viewHolder.getView();
                view.stopMusic();
                if (close) {
                    view.closeAlarm();
                } else if (play) {
                    view.showPlayRitual(ritual, ritual.getName());
                } else {
                    view.showRitualDetail(ritual);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> onLaunchRitualClicked() {
        // Launch: records a start, then plays the ritual without closing the screen.
        return ritual == null ? Task.forResult(null) : thenShow(doLaunchRitual(ritual.getId()), false, true);
    }

    @Override
    public Task<Void> onOpenRitualClicked() {
        // Opening the ritual is recorded as a skip, then shows its detail.
        return ritual == null ? Task.forResult(null) : thenShow(doRitualQuit(ritual.getId()), false, false);
    }

    @Override
    public Task<Void> stopAlarm() {
        // Also recorded as a skip, but the screen closes instead of showing the detail.
        return ritual == null ? Task.forResult(null) : thenShow(doRitualQuit(ritual.getId()), true, false);
    }

    @Override
    public Task<Void> snooze(int minutes) {
        // Records a snooze and schedules the next ring, then closes the screen.
        return ritual == null ? Task.forResult(null) : thenShow(doSnoozeRitual(ritual.getId(), minutes), true, false);
    }
}
