/*
 * Drives the screen that plays a ritual one habit at a time. restoreState and selectFirstHabit set
 * the starting position. start() then loads the ritual and its habits off the UI thread, sorts
 * them by stored position, optionally filters them, and builds one UserHabitItem per habit before
 * the view is shown the current one. Each performAction records the action by item id and hands it
 * to UserActionManager in the background; on the UI thread it then either advances position or,
 * for the last habit, shows a PlayRitualResult built from the recorded actions. saveState writes
 * position, timer flag, start time and color back into a PlayRitualState.
 */
package co.sylavik.shared.mvp.playritual;

import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Tip;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.NoteRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.TipRepository;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.data.source.TrainingStepRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualState;
import co.sylavik.shared.mvp.playritual.domain.model.UserHabitItem;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.ImmutablePair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Plays a ritual habit by habit: each done, skipped or snoozed habit is recorded, and after the
 * last one the ritual's result is shown. A snoozed habit comes back with a reminder later.
 */
public class PlayRitualPresenter implements PlayRitualContract.Presenter {
    /**
     * Minutes after a snooze at which performAction schedules the USERHABIT_SNOOZE reminder, so
     * snoozing at 08:10 gives 08:40.
     */
    static final int SNOOZE_MINUTES = 30;

    final RitualRepository ritualRepository;
    final UserHabitRepository userHabitRepository;
    final NoteRepository noteRepository;
    final StatRepository statRepository;
    final UserActionManager userActionManager;
    final ReminderManager reminderManager;
    final NotificationManager notificationManager;
    final TipRepository tipRepository;
    final TrainingRepository trainingRepository;
    final TrainingStepRepository trainingStepRepository;
    final SkillManager skillManager;
    final ViewHolder<PlayRitualContract.View> viewHolder = new ViewHolder<>();

    /**
     * Holds the ritual id and the play flags. restoreState replaces it wholesale, and start,
     * buildResult and saveState read it.
     */
    PlayRitualState state = new PlayRitualState.Builder().build();
    Ritual ritual;
    final List<UserHabitItem> items = new ArrayList<>();
    /**
     * Last action per item id. Acting twice on the same habit keeps only the later action, so
     * buildResult counts each habit once.
     */
    final HashMap<Long, ActionType> actions = new HashMap<>();
    /**
     * Index into items of the habit on screen. It is set by restoreState, by start through
     * firstHabitId, by onPositionChanged and by onHabitSelected.
     */
    int position;
    boolean timerPaused;
    DateTime startTime;
    String color;
    /**
     * Habit id, not item id; start() compares it against each habit's definition.
     */
    String firstHabitId;
    /**
     * streak and progressHistory are filled only when the last habit is acted on, just before
     * buildResult reads them.
     */
    int streak;
    List<ImmutablePair<LocalDate, Float>> progressHistory;
    SkillState skillGoalState;

    public PlayRitualPresenter(RitualRepository ritualRepository, UserHabitRepository userHabitRepository, NoteRepository noteRepository,
                               StatRepository statRepository, UserActionManager userActionManager, ReminderManager reminderManager,
                               NotificationManager notificationManager, TipRepository tipRepository, TrainingRepository trainingRepository,
                               TrainingStepRepository trainingStepRepository, SkillManager skillManager) {
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.noteRepository = noteRepository;
        this.statRepository = statRepository;
        this.userActionManager = userActionManager;
        this.reminderManager = reminderManager;
        this.notificationManager = notificationManager;
        this.tipRepository = tipRepository;
        this.trainingRepository = trainingRepository;
        this.trainingStepRepository = trainingStepRepository;
        this.skillManager = skillManager;
    }

    @Override
    public void attachView(BaseView view) {
        viewHolder.attach((PlayRitualContract.View) view);
    }

    @Override
    public void detachView(BaseView view) {
        viewHolder.detach();
    }

    @Override
    public void restoreState(PlayRitualState playRitualState, boolean humanVerifiedUser) {
        this.state = playRitualState;
        this.position = playRitualState.getCurrentPosition();
        this.timerPaused = playRitualState.isHabitTimerPaused();
        // A stored start time of 0 or less, such as the -1 saveState writes when none was set,
        // restarts the clock at now.
        this.startTime = playRitualState.getStartTime() > 0 ? new DateTime(playRitualState.getStartTime()) : DateTimeProvider.now();
        this.color = playRitualState.getFirstHabitColor();
    }

    @Override
    public void selectFirstHabit(String habitId) {
        this.firstHabitId = habitId;
    }

    @Override
    public Task<Void> saveState(PlayRitualState playRitualState) {
        playRitualState.setRitualId(state.getRitualId());
        playRitualState.setCurrentPosition(position);
        playRitualState.setHabitTimerPaused(timerPaused);
        playRitualState.setStartTime(startTime != null ? startTime.getMillis() : -1L);
        playRitualState.setFirstHabitColor(color);
        // The play-only flags are copied from the current state, since this presenter only reads
        // them.
        playRitualState.setPlayOnlySnoozedHabits(state.isPlayOnlySnoozedHabits());
        playRitualState.setPlayOnlyUncompletedHabits(state.isPlayOnlyUncompletedHabits());
        return Task.forResult(null);
    }

    UserHabitItem buildItem(UserHabit userHabit, int index, int count, DateTime now) {
        UserHabitItem item = new UserHabitItem();
        item.userHabit = userHabit;
        item.position = index;
        item.date = now;
        item.ritualType = ritual.getType();
        // For 4 habits, only the item at index 3 is marked last.
        item.lastInRitual = index == count - 1;
        // A habit with no streak yet shows 0.
        item.streak = userHabit.getStreak() == null ? 0 : userHabit.getStreak();
        String habitId = UserHabitSpec.getHabit(userHabit).getId();
        item.notes = new ArrayList<>(noteRepository.getNotes(habitId));
        item.tips = tipRepository.database.fetchByCriterion(Tip.class, Tip.HABIT_ID.eq(habitId), Tip.PROPERTIES);
        for (Training training : trainingRepository.getAll()) {
            // A training's habit ids are a comma-separated list matched piece by piece, so "12,34"
            // links habit "34" but not "3". Each matching training's total duration is added at
            // the same index in trainingDurations.
            if (training.getHabitIds() != null && Arrays.asList(training.getHabitIds().split(",")).contains(habitId)) {
                item.trainings.add(training);
                item.trainingDurations.add(trainingStepRepository.getTotalDuration(training.getId()));
            }
        }
        // History starts seven days before today's date, so a ritual played on the 10th reads from
        // the 3rd.
        item.history = statRepository.getHabitHistory(userHabit, now.toLocalDate().minusDays(7));
        return item;
    }

    @Override
    public Task<Void> start() {
        return Task.callInBackground(() -> {
            DateTime now = DateTimeProvider.now();
            ritual = ritualRepository.findById(state.getRitualId());
            List<UserHabit> habits = new ArrayList<>(userHabitRepository.findByRitualId(state.getRitualId()));
            // Habits are played in ascending stored position, whatever order the repository
            // returns them in.
            Collections.sort(habits, (a, b) -> Integer.compare(a.getPosition(), b.getPosition()));
            if (state.isPlayOnlySnoozedHabits() || state.isPlayOnlyUncompletedHabits()) {
                habits = userActionManager.filterHabits(habits);
            }
            items.clear();
            for (int i = 0; i < habits.size(); i++) {
                items.add(buildItem(habits.get(i), i, habits.size(), now));
                // If no habit matches firstHabitId, position keeps the value restoreState gave it.
                if (UserHabitSpec.getHabit(habits.get(i)).getId().equals(firstHabitId)) {
                    position = i;
                }
            }
            return null;
        }).onSuccess(task -> {
            // With no view attached nothing is shown, but items stay loaded for later calls.
            if (!viewHolder.isAttached()) {
                return null;
            }
            PlayRitualContract.View view = viewHolder.getView();
            view.setQuitEnabled(!state.isDisableQuitView());
            if (items.isEmpty()) {
                view.showRitualEnd();
                return null;
            }
            // Clamps a restored or selected position into the list: 7 with 3 items becomes 2, and
            // -1 becomes 0.
            position = Math.max(0, Math.min(position, items.size() - 1));
            view.showRitualStart();
            showCurrent(ActionType.NONE);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Needs a non-empty items list and a position in range. The countdown is shown only when the
     * habit has it enabled.
     */
    private void showCurrent(ActionType previousAction) {
        if (!viewHolder.isAttached()) {
            return;
        }
        UserHabitItem item = items.get(position);
        PlayRitualContract.View view = viewHolder.getView();
        view.showHabitAction(item, previousAction);
        if (UserHabitSpec.isCountDownEnabled(item.userHabit)) {
            view.showHabitTimer();
        } else {
            view.hideTimer();
        }
    }

    PlayRitualResult buildResult(ActionType ritualAction) {
        PlayRitualResult.Builder builder = new PlayRitualResult.Builder();
        int doneCount = 0;
        // Counts each action type over all recorded habits. For example, 5 items with 2 completed,
        // 1 skipped and 1 snoozed give skipped 1, snoozed 1 and uncompleted 3 (5 minus 2).
        for (ActionType action : actions.values()) {
            if (action == ActionType.HABIT_COMPLETE) {
                doneCount++;
            } else if (action == ActionType.HABIT_SKIP) {
                builder.skippedCount++;
            } else if (action == ActionType.HABIT_SNOOZE) {
                builder.snoozedCount++;
            }
        }
        builder.totalCount = items.size();
        builder.uncompletedCount = builder.totalCount - doneCount;
        // The congrat and missed screens read completedCount as the ritual's streak of days.
        builder.completedCount = streak;
        builder.progressHistory = progressHistory;
        // The ritual counts as completed only when UserActionManager returned RITUAL_COMPLETE for
        // the final action.
        builder.completed = ritualAction == ActionType.RITUAL_COMPLETE;
        builder.startTime = startTime;
        builder.playedOnlySnoozed = state.isPlayOnlySnoozedHabits();
        builder.playedOnlyUncompleted = state.isPlayOnlyUncompletedHabits();
        builder.actionsByHabitId = new HashMap<>(actions);
        if (!items.isEmpty()) {
            builder.habitName = UserHabitSpec.getHabitName(items.get(0).userHabit);
            // Name and color come from the first item, but a color reported through onColorChanged
            // wins over that habit's own color.
            builder.habitColor = color != null ? color : UserHabitSpec.getHabit(items.get(0).userHabit).getColor();
        }
        return new PlayRitualResult(builder);
    }

    @Override
    public Task<Void> performAction(ActionType actionType, DateTime beginTime, long itemId) {
        UserHabitItem found = null;
        for (UserHabitItem item : items) {
            // The whole list is scanned without stopping, so the last item with a matching id is
            // used.
            if (item.getId() == itemId) {
                found = item;
            }
        }
        // Before start() has loaded the ritual, or for an unknown id, the action is ignored and
        // nothing is recorded.
        if (found == null || ritual == null) {
            return Task.forResult(null);
        }
        final UserHabitItem item = found;
        actions.put(itemId, actionType);
        // Decided before the background work starts, so the result path follows the position at
        // the moment the habit was acted on.
        final boolean last = position >= items.size() - 1;
        return Task.callInBackground(() -> {
            DateTime now = DateTimeProvider.now();
            // Returns the ritual-level action that this habit action leads to. Its type becomes
            // the task's result and decides whether the ritual completed.
            UserAction ritualAction = userActionManager.processHabitAction(item.userHabit, ritual, actionType, now, null);
            if (actionType == ActionType.HABIT_COMPLETE) {
                // As the ritual detail does for a ticked habit; the latest change is handed back.
                SkillState goalState = skillManager.updateSkillGoal(now, item.userHabit).left;
                // Keeps the last non-NONE goal change of this session, so getSkillGoalState stays
                // null until some goal changes.
                if (goalState != SkillState.NONE) {
                    skillGoalState = goalState;
                }
            }
            if (actionType == ActionType.HABIT_SNOOZE) {
                reminderManager.scheduleReminder(ritual, now.plusMinutes(SNOOZE_MINUTES), ReminderType.USERHABIT_SNOOZE);
            }
            // Runs only after the final habit. The ritual's notification is cleared, and reminders
            // are rolled forward if the ritual completed. Streak and history are computed here so
            // buildResult can read them on the UI thread.
            if (last) {
                notificationManager.cancelRitualNotification(ritual);
                if (ritualAction.getActionType() == ActionType.RITUAL_COMPLETE) {
                    reminderManager.onRitualCompleted(ritual);
                    reminderManager.scheduleNextReminders(ritual);
                }
                streak = RitualRepository.getCompletedDays(reminderManager.reminderRepository, ritual);
                progressHistory = statRepository.getRitualProgressHistory(ritual, now);
            }
            return ritualAction.getActionType();
        }).onSuccess(task -> {
            if (last) {
                if (viewHolder.isAttached()) {
                    viewHolder.getView().showResult(buildResult(task.getResult()), task.getResult());
                }
            } else {
                // Moves to the next habit and passes the action just taken to the view along with
                // it.
                position++;
                showCurrent(actionType);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public SkillState getSkillGoalState() {
        return skillGoalState;
    }

    @Override
    public void onColorChanged(String color) {
        // Only the first reported color is kept. restoreState can set it beforehand, so it
        // survives a restart.
        if (this.color == null) {
            this.color = color;
        }
    }

    @Override
    public void onPositionChanged(int position) {
        this.position = position;
    }

    @Override
    public void onHabitSelected(long habitItemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == habitItemId) {
                position = i;
                showCurrent(ActionType.NONE);
                return;
            }
        }
    }

    @Override
    public void pauseTimer() {
        timerPaused = true;
    }

    @Override
    public void resumeTimer() {
        timerPaused = false;
    }

    @Override
    public boolean isTimerPaused() {
        return timerPaused;
    }

    @Override
    public boolean isLastHabit() {
        // Also true when no items are loaded, since 0 >= -1.
        return position >= items.size() - 1;
    }

    @Override
    public Task<Void> reloadNote(long noteId) {
        if (items.isEmpty()) {
            return Task.forResult(null);
        }
        // The item is taken at call time, so the refreshed notes land on the habit that was shown
        // when the note was saved.
        final UserHabitItem item = items.get(position);
        return Task.callInBackground(() -> {
            item.notes = new ArrayList<>(noteRepository.getNotes(UserHabitSpec.getHabit(item.userHabit).getId()));
            return noteRepository.getNote(noteId);
        }).onSuccess(task -> {
            // Flags the page to scroll to the new note even when the note lookup returns null.
            item.newNote = true;
            if (viewHolder.isAttached() && task.getResult() != null) {
                viewHolder.getView().showNote(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> reloadHabit(String habitId) {
        if (items.isEmpty()) {
            return Task.forResult(null);
        }
        final UserHabitItem item = items.get(position);
        return Task.callInBackground(() -> {
            // Notes are read for the given habitId but stored on the item at the current position.
            List<Note> notes = noteRepository.getNotes(habitId);
            item.notes = new ArrayList<>(notes);
            return null;
        }).onSuccess(task -> {
            showCurrent(ActionType.NONE);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
