/*
 * Presenter for the ritual detail screen. Loading a ritual by id, by type or after saving it runs
 * prepareRitualDays on a background task, which caches the habit count, total duration, alarm
 * reminder, whether the ritual can be completed again today, and up to seven DayItems.
 * showRitualView then passes those fields to the view on the UI thread. completeHabit records an
 * action, updates skill goals, reminders and notifications, and patches the cached DayItem, so it
 * needs a loaded ritual and dayItems first. Background results reach UI steps through Capture
 * holders, and each view call made from a task continuation checks isAttached first.
 */
package co.sylavik.shared.mvp.ritualdetail;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.SkillTrackSpec;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.enums.GoalType;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillGoalRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserActionRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillGoalProgressManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.UserActionManager;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.mvp.ritualdetail.domain.model.DayItem;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.Strings;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class RitualDetailPresenter implements RitualDetailContract.Presenter {
    /**
     * Set by storeRitual and prepareRitualDays. saveAlarmReminder and completeHabitAction use it,
     * so a ritual must be loaded before they run; refreshSkills returns early while it is null.
     */
    private Ritual ritual;
    private int ritualDurationMinutes;
    private int habitCount;
    /**
     * Count of habits done today. prepareRitualDays recomputes it from day 0, and
     * completeHabitAction increments it for each completion dated today.
     */
    private int completedTodayCount;
    private Reminder reminder;
    /**
     * Start of the current day in app time, taken when the days were last prepared.
     */
    private DateTime today;
    /**
     * Rebuilt on each load: index 0 is today and each later index is one day earlier.
     * completeHabitAction edits the matching item in place.
     */
    private ArrayList<DayItem> dayItems;
    /**
     * prepareRitualDays sets it false only when multiple completion is disabled and the ritual
     * already has a completion today; showCompletionResult also clears it after a RITUAL_COMPLETE.
     */
    private boolean canCompleteRitual;
    private final RitualRepository ritualRepository;
    private final UserHabitRepository userHabitRepository;
    private final ReminderRepository reminderRepository;
    private final UserActionRepository userActionRepository;
    private final ReminderManager reminderManager;
    private final UserActionManager userActionManager;
    private final SkillManager skillManager;
    private final SkillTrackRepository skillTrackRepository;
    private final SkillLevelRepository skillLevelRepository;
    private final SkillRepository skillRepository;
    private final SkillGoalRepository skillGoalRepository;
    private final CardRepository cardRepository;
    private final NotificationManager notificationManager;
    private final SyncManager syncManager;
    private final UserStorage userStorage;
    private final UiStorage uiStorage;
    private final Feature feature;
    private final SkillGoalProgressManager skillGoalProgressManager;
    /**
     * Created here, filled by attachView and emptied by detachView.
     */
    private final ViewHolder<RitualDetailContract.View> viewHolder;

    public RitualDetailPresenter(RitualRepository ritualRepository,
                                 UserHabitRepository userHabitRepository,
                                 ReminderRepository reminderRepository,
                                 UserActionRepository userActionRepository,
                                 ReminderManager reminderManager,
                                 UserActionManager userActionManager,
                                 SkillManager skillManager,
                                 SkillTrackRepository skillTrackRepository,
                                 SkillLevelRepository skillLevelRepository,
                                 SkillRepository skillRepository,
                                 SkillGoalRepository skillGoalRepository,
                                 CardRepository cardRepository,
                                 NotificationManager notificationManager,
                                 SyncManager syncManager,
                                 UserStorage userStorage,
                                 UiStorage uiStorage,
                                 Feature feature,
                                 SkillGoalProgressManager skillGoalProgressManager) {
        this.ritualRepository = ritualRepository;
        this.userHabitRepository = userHabitRepository;
        this.reminderRepository = reminderRepository;
        this.userActionRepository = userActionRepository;
        this.reminderManager = reminderManager;
        this.userActionManager = userActionManager;
        this.skillManager = skillManager;
        this.skillTrackRepository = skillTrackRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillRepository = skillRepository;
        this.skillGoalRepository = skillGoalRepository;
        this.cardRepository = cardRepository;
        this.notificationManager = notificationManager;
        this.syncManager = syncManager;
        this.userStorage = userStorage;
        this.uiStorage = uiStorage;
        this.feature = feature;
        this.skillGoalProgressManager = skillGoalProgressManager;
        this.viewHolder = new ViewHolder<>();
    }

    @Override
    public final void attachView(BaseView view) {
        viewHolder.attach((RitualDetailContract.View) view);
        // Right after attaching, sets the go-previous-day button visibility from a stored flag,
        // with false as the default.
        viewHolder.getView().setGoPreviousDayVisible(uiStorage.keyValueStorage.getBoolean("ritualAlarmTutorial", false));
    }

    @Override
    public final Task<Void> loadRitualById(long ritualId) {
        return ritualRepository.findByIdAsync(ritualId)
                .onSuccessTask(task -> onRitualFetched(task));
    }

    @Override
    public final Task<Void> loadRitualByType(RitualType ritualType) {
        return ritualRepository.findByTypeAsync(ritualType)
                .onSuccessTask(task -> onRitualTypeFetched(task));
    }

    @Override
    public final Task<Void> saveRitual(Ritual ritual) {
        // Saving runs off the UI thread and also sets the ritual field; the saved ritual is then
        // reloaded so the view shows its fresh state.
        return Task.callInBackground(() -> storeRitual(ritual))
                .onSuccessTask(task -> onRitualPrepared(task));
    }

    @Override
    public final Task<Void> enableRitualAlarm(final int hour, final int minute) {
        // The reminder is written on a background task and shown on the UI thread afterwards.
        return Task.callInBackground(() -> saveAlarmReminder(hour, minute))
                .onSuccess(task -> showAlarmReminder(task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final Task<Void> completeHabit(UserHabit userHabit, DateTime dateTime) {
        // completeHabitAction fills each Capture, or leaves it empty, on the background thread,
        // and showCompletionResult reads them on the UI thread. An empty skill capture means that
        // branch did not apply.
        Capture<UserAction> userActionCapture = new Capture<>();
        Capture<DayItem> dayItemCapture = new Capture<>();
        Capture<Integer> completionCountCapture = new Capture<>();
        Capture<SkillState> stateCapture = new Capture<>();
        Capture<SkillTrack> skillTrackCapture = new Capture<>();
        Capture<SkillGoal> skillGoalCapture = new Capture<>();
        Capture<SkillLevel> skillLevelCapture = new Capture<>();
        Capture<SkillLevel> nextSkillLevelCapture = new Capture<>();
        return Task.callInBackground(() -> completeHabitAction(userHabit, dateTime, skillGoalCapture, stateCapture, skillTrackCapture, skillLevelCapture, nextSkillLevelCapture, userActionCapture, dayItemCapture, completionCountCapture))
                .onSuccess(task -> showCompletionResult(userActionCapture, completionCountCapture, dayItemCapture, stateCapture, skillGoalCapture, skillTrackCapture, nextSkillLevelCapture, skillLevelCapture, userHabit, task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final Task<SkillLevel> getSkillLevel() {
        // The track id is read once, so the sync and unlockNextSkill use the same track.
        String trackId = skillManager.currentTrackId.get();
        return syncManager.syncSkillTrack(false, trackId).continueWith(task -> unlockNextSkill(trackId, task));
    }

    /**
     * Reloads the ritual, then shows any pending skill track or skill goal completion.
     */
    @Override
    public final Task<Void> refreshSkills() {
        // Nothing has been loaded yet, so there is no ritual to reload; the result is an already
        // finished task.
        if (ritual == null) return Task.forResult(null);

        Capture<String> trackIdCapture = new Capture<>();
        Capture<SkillGoal> skillGoalCapture = new Capture<>();
        Capture<SkillLevel> skillLevelCapture = new Capture<>();
        Capture<SkillLevel> nextSkillLevelCapture = new Capture<>();

        // The order matters. saveRitual first reloads and redraws the ritual, then pending skill
        // state is read in the background, then the dialogs are shown on the UI thread through the
        // captures.
        return saveRitual(ritual)
                .onSuccess(task -> resolveSkillState(trackIdCapture, skillGoalCapture, skillLevelCapture, nextSkillLevelCapture, task), Task.BACKGROUND_EXECUTOR)
                .onSuccess(task -> showSkillStatus(trackIdCapture, skillGoalCapture, nextSkillLevelCapture, skillLevelCapture, task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final void hideGoPreviousDayButton() {
        // Persists the choice for later screens, then hides the button now.
        uiStorage.setShowGoPreviousDayButton(false);
        viewHolder.getView().setGoPreviousDayVisible(false);
    }

    @Override
    public final void onHabitUncheckAttempt() {
        // The whole dialog flow stops for good once onUncheckDialogDismissed has stored false
        // under this key.
        boolean shouldShowHabitUnCheckDialog = uiStorage.keyValueStorage.getBoolean("shouldShowHabitUnCheckDialog", true);

        if (!shouldShowHabitUnCheckDialog) {
            return;
        }

        int habitUnCheckAttemptCount = uiStorage.keyValueStorage.getInt("habitUnCheckAttemptCount", 0);
        // The dialog shows on the first attempt and then every third attempt after it. Stored 0
        // shows and becomes 1. Then 1 becomes 2 and 2 becomes 3 without showing. At 3, 3 + 1 >= 4,
        // so it shows, is stored as 4, is reset to 1 below, and the cycle repeats.
        boolean showHabitUnCheckDialog = habitUnCheckAttemptCount == 0 ||//first time
                (habitUnCheckAttemptCount + 1 >= 4);//fourth time

        uiStorage.setHabitUnCheckAttemptCount(habitUnCheckAttemptCount + 1);
        if (!showHabitUnCheckDialog) {
            return;
        }

        // After a later showing, the count is reset to 1 so the next dialog again needs three more
        // attempts; after the first showing the stored 1 already serves.
        if (habitUnCheckAttemptCount != 0) {
            uiStorage.setHabitUnCheckAttemptCount(1);
        }
        viewHolder.getView().showUnCheckDialog();
    }

    @Override
    public final void playGoPreviousDayAnimation() {
        // Runs only while the stored flag allows it. The flag key is set to false and the static
        // button hidden before the animation plays.
        if (uiStorage.shouldShowGoPreviousDayAnimation()) {
            uiStorage.keyValueStorage.putBoolean("show_go_previous_day_button_animation", false);
            viewHolder.getView().setGoPreviousDayVisible(false);
            viewHolder.getView().playGoPreviousDayAnimation();
        }
    }

    @Override
    public final void onUncheckDialogDismissed() {
        // Dismissing stops further uncheck dialogs, because onHabitUncheckAttempt returns early
        // once this flag is false.
        uiStorage.setHabitUnCheckAttemptCount(1);
        uiStorage.keyValueStorage.putBoolean("shouldShowHabitUnCheckDialog", false);
    }

    @Override
    public final void checkHabit(UserHabit userHabit, int todayCount) {
        // With multiple completion disabled, a habit already completed as of now is not shown as
        // checked again.
        if (feature.isEnabled("playritual_multiple_completion") ||
                !userActionRepository.isHabitCompleted(userHabit.getId(), DateTimeProvider.now())) {
            viewHolder.getView().showHabitChecked(userHabit, todayCount);
        }
    }

    @Override
    public final void detachView(BaseView view) {
        viewHolder.detach();
    }

    /**
     * This method, onRitualTypeFetched and onRitualPrepared each unwrap the ritual from the
     * finished task and hand it to loadRitualState.
     */
    private Task onRitualFetched(Task task) throws Exception {
        final Ritual ritual = (Ritual) task.getResult();
        return loadRitualState(ritual);
    }

    private Task onRitualTypeFetched(Task task) throws Exception {
        Ritual ritual = (Ritual) task.getResult();
        return loadRitualState(ritual);
    }

    /**
     * Runs on saveRitual's background task; it sets the field before returning so later steps see
     * the saved ritual.
     */
    private Ritual storeRitual(Ritual ritual) throws Exception {
        ritualRepository.save(ritual);
        this.ritual = ritual;
        return ritual;
    }

    private Task onRitualPrepared(Task task) throws Exception {
        final Ritual ritual = (Ritual) task.getResult();
        return loadRitualState(ritual);
    }

    /**
     * Shared tail of every load: the days are prepared off the UI thread and only then shown, so
     * showRitualView reads fields that are already filled.
     */
    private Task<Void> loadRitualState(final Ritual ritual) {
        return Task.callInBackground(() -> prepareRitualDays(ritual))
                .onSuccess(task -> showRitualView(ritual, task), Task.UI_THREAD_EXECUTOR);
    }

    private Void prepareRitualDays(final Ritual ritual) throws Exception {
        // Assigned first because the completion check below reads this.ritual.
        this.ritual = ritual;

        List<UserHabit> userHabits = userHabitRepository.findByRitualId(ritual.getId());

        int ritualDurationMinutes = 0;

        for (UserHabit userHabit : userHabits) {
            // Sums the habits' countdown minutes: the ritual's duration.
            ritualDurationMinutes += UserHabitSpec.getCountDownMinutes(userHabit);
        }

        this.ritualDurationMinutes = ritualDurationMinutes;
        this.habitCount = userHabits.size();

        // When this stays null, saveAlarmReminder builds a new alarm reminder.
        reminder = reminderRepository.getAlarmReminder(ritual);

        canCompleteRitual = true;
        // When the feature is off, any ritual completion between the start of today and the start
        // of tomorrow blocks another one.
        boolean shouldDisableRitualCompletion = !feature.isEnabled("playritual_multiple_completion");
        if (shouldDisableRitualCompletion) {
            DateTime now = DateTimeProvider.now();
            canCompleteRitual = !userActionRepository.isRitualCompleted(this.ritual.getId(), now.withTimeAtStartOfDay(), now.plusDays(1).withTimeAtStartOfDay());
        }

        // Start of today in app time; it anchors every DayItem date below.
        this.today = AppDateTime.from(DateTimeProvider.now()).toDateTime().withTimeAtStartOfDay();

        // Finds the earliest habit creation time; it stays null when the ritual has no habits.
        DateTime firstHabitCreatedAt = null;
        for (UserHabit userHabit : userHabits) {
            if (firstHabitCreatedAt == null ||
                    userHabit.getCreatedAt().isBefore(firstHabitCreatedAt)) {
                firstHabitCreatedAt = userHabit.getCreatedAt();
            }
        }

        int maxDays = 7;
        // Shows today plus the days back to the first habit's creation, capped at seven. A first
        // habit created three days ago gives 3 + 1 = 4 days, one created ten days ago gives
        // min(11, 7) = 7, and no habits give 1.
        int days = firstHabitCreatedAt != null ? Math.min(Days.daysBetween(firstHabitCreatedAt.withTimeAtStartOfDay(), today).getDays() + 1, maxDays) : 1;

        dayItems = new ArrayList<>();

        for (int i = 0; i < days; i++) {
            DateTime date = today.minusDays(i);

            // Day 0 uses every habit, while earlier days use only habits passing isHabitCreatedBy.
            List<UserHabit> filteredUserHabits = i == 0 ? userHabits : Lists.newArrayList(Collections2.filter(userHabits, userHabit -> isHabitCreatedBy(date, userHabit)));

            // Skips the repository call for a day with no habits, which gives that DayItem an
            // empty state list.
            List<ImmutablePair<UserHabit, Boolean>> results = filteredUserHabits.isEmpty() ? Collections.emptyList() : userActionRepository.getHabitsDoneState(filteredUserHabits, date);

            boolean isToday = DateUtils.isSameDay(today, date);

            // Only the item at i = 1 can be yesterday, since each index steps back one day from
            // today.
            boolean isYesterday = !isToday && DateUtils.isSameDay(today.minusDays(1), date);

            String tip = null;

            // Only today's item gets a count and a tip; earlier items keep a null tip.
            if (i == 0) {
                completedTodayCount = 0;
                boolean first = true;
                // Counts done habits and takes the tip of the first habit not yet done. For
                // example, states [done, not done, not done] give a count of 1 and the second
                // habit's tip.
                for (ImmutablePair<UserHabit, Boolean> result : results) {
                    if (result.right) {
                        completedTodayCount++;
                    } else {
                        if (first) {
                            first = false;
                            tip = UserHabitSpec.getHabit(result.left).getTip();
                        }
                    }
                }
                // When every habit is done, or the first undone habit has an empty tip, the first
                // habit's tip is used instead.
                if (Strings.isNullOrEmpty(tip) && !results.isEmpty()) {
                    tip = UserHabitSpec.getHabit(results.get(0).left).getTip();
                }
            }
            dayItems.add(new DayItem(date, results, tip, isToday, isYesterday));
        }

        return null;
    }

    private Void showRitualView(Ritual ritual, Task task) throws Exception {
        if (viewHolder.isAttached()) {
            // Passes the fields filled by prepareRitualDays; the tutorial flag is read fresh from
            // UiStorage here.
            viewHolder.getView().showRitual(ritual, habitCount, ritualDurationMinutes, reminder, dayItems, uiStorage.shouldShowGoPreviousDayAnimation(), canCompleteRitual);
        }
        return null;
    }

    private static boolean isHabitCreatedBy(DateTime day, UserHabit userHabit) {
        // True when the habit was created on that day or earlier, so each past day lists only
        // habits that existed then.
        return DateUtils.isSameDay(userHabit.getCreatedAt(), day) || userHabit.getCreatedAt().isBefore(day);
    }

    private Void saveAlarmReminder(int hour, int minute) throws Exception {
        // With no reminder yet, builds a new enabled alarm reminder for the ritual with a fixed
        // repeats value. Otherwise the existing reminder is re-enabled with its type kept and only
        // its time changed.
        if (reminder == null) {
            reminder = ReminderSpec.setRitual(new Reminder(), ritual)
                    .setEnabled(true)
                    .setType(ReminderType.ALARM)
                    .setRepeats(69905)
                    .setHour(hour)
                    .setMinute(minute);
        } else {
            reminder
                    .setEnabled(true)
                    .setType(reminder.getType())
                    .setHour(hour)
                    .setMinute(minute);
        }

        // The chosen reminder is saved first; the loop below handles the ritual's other reminders,
        // told apart by id.
        reminderManager.updateReminder(ritual, reminder);

        List<Reminder> reminders = reminderRepository.findByRitual(ritual);

        // Every other reminder of the ritual is enabled too, and written back only when isModified
        // reports a change.
        for (Reminder reminder : reminders) {
            if (reminder.getId() != this.reminder.getId()) {
                if (!reminder.getEnabled()) {
                    reminder.setEnabled(true);
                }
                if (reminder.isModified()) {
                    reminderManager.updateReminder(ritual, reminder);
                }
            }
        }

        Analytics.trackEvent("Ritual Alarm Enabled");
        return null;
    }

    private Void showAlarmReminder(Task task) throws Exception {
        if (viewHolder.isAttached()) {
            viewHolder.getView().showReminder(reminder);
        }
        return null;
    }

    private Void completeHabitAction(UserHabit userHabit, DateTime dateTime, Capture<SkillGoal> skillGoalCapture, Capture<SkillState> stateCapture, Capture<SkillTrack> skillTrackCapture, Capture<SkillLevel> skillLevelCapture, Capture<SkillLevel> nextSkillLevelCapture, Capture<UserAction> userActionCapture, Capture<DayItem> dayItemCapture, Capture<Integer> completionCountCapture) throws Exception {
        // Records the completion. processHabitAction decides the action type, and a RITUAL_COMPLETE
        // result is handled below.
        final UserAction userAction = userActionManager.processHabitAction(userHabit, ritual, ActionType.HABIT_COMPLETE, dateTime, null);

        final ImmutablePair<SkillState, SkillGoal> skillGoalResult = skillManager.updateSkillGoal(dateTime, userHabit);

        // A completed goal has two outcomes: either the whole track is done, or the next skill's
        // level is looked up for a level-up.
        if (skillGoalResult.left == SkillState.COMPLETED) {
            final SkillTrack skillTrack = skillTrackRepository.getSkillTrack(skillManager.currentTrackId.get());
            skillGoalCapture.set(skillGoalResult.right);
            stateCapture.set(skillGoalResult.left);

            if (skillTrack != null && SkillTrackSpec.isCompleted(skillTrack)) {
                skillTrackCapture.set(skillTrack);
            } else {
                SkillLevel completedSkillLevel = skillLevelRepository.getSkillLevelByGoalId(skillGoalResult.right.getId());
                skillLevelCapture.set(completedSkillLevel);

                // The next skill sits at the completed level's skill position plus one; for
                // example, position 2 leads to position 3 in the current track.
                int nextSkillPosition = SkillLevelSpec.getSkill(completedSkillLevel).getPosition() + 1;
                Skill nextSkill = skillRepository.getSkillByPosition(skillManager.currentTrackId.get(), nextSkillPosition);
                SkillLevel nextSkillLevel = nextSkill != null ? skillLevelRepository.getSkillLevelForSkill(nextSkill.getId()) : null;
                // When the next skill or its level is not stored locally, an INTERNET_REQUIRED
                // card is created and a track sync is scheduled instead of a level-up;
                // showCompletionResult then shows a skill change.
                if (nextSkillLevel == null) {
                    cardRepository.createCard(CardType.INTERNET_REQUIRED);
                    Analytics.trackCardReceived(CardType.INTERNET_REQUIRED, null, null);
                    syncManager.scheduleSkillTrackSync(skillManager.currentTrackId.get());
                } else {
                    nextSkillLevelCapture.set(nextSkillLevel);
                }
            }
        } else if (skillGoalResult.left == SkillState.IN_PROGRESS) {
            stateCapture.set(skillGoalResult.left);
            skillGoalCapture.set(skillGoalResult.right);
        }

        // Not truncated to the start of the day; isSameDay compares only the date.
        DateTime today = AppDateTime.from(DateTimeProvider.now()).toDateTime();
        boolean isToday = DateUtils.isSameDay(userAction.getDate(), today);

        // A ritual left without habits has all its reminders cancelled.
        if (reminderManager.userHabitRepository.findByRitualId(ritual.getId()).size() == 0) {
            reminderManager.cancelReminders(reminderManager.reminderRepository.findAllByRitual(ritual));
        }

        // A ritual completion reschedules reminders and clears the ritual's notifications. A plain
        // habit completion refreshes the habit reminder notification with the current habits.
        if (userAction.getActionType() == ActionType.RITUAL_COMPLETE) {
            reminderManager.onRitualCompleted(ritual);
            reminderManager.scheduleNextReminders(ritual);

            notificationManager.cancelRitualNotification(ritual);
            notificationManager.cancelUserHabitReminderNotification(ritual);
        } else {
            List<UserHabit> userHabits = userHabitRepository.findByRitualId(ritual.getId());
            notificationManager.updateUserHabitReminderNotification(ritual, userHabits);
        }

        // A completion dated another day reports a count of 1 and leaves completedTodayCount
        // unchanged.
        int todayCount;
        if (isToday) {
            completedTodayCount++;
            todayCount = completedTodayCount;
        } else {
            todayCount = 1;
        }

        DayItem modifiedDayItem = null;
        // Needs dayItems from a previous load. The DayItem for the action's date has its habit
        // marked done in place, and that same object is passed to the view.
        for (DayItem dayItem : dayItems) {
            if (DateUtils.isSameDay(dayItem.date, userAction.getDate())) {
                modifiedDayItem = dayItem;
                break;
            }
        }

        // userHabitIndex ends at the habit's position in habitStates, matched by id.
        int userHabitIndex = 0;
        for (ImmutablePair<UserHabit, Boolean> previousAction : modifiedDayItem.habitStates) {
            if (previousAction.left.getId() == userHabit.getId()) {
                break;
            } else {
                userHabitIndex++;
            }
        }

        modifiedDayItem.habitStates.set(userHabitIndex, new ImmutablePair<>(userHabit, true));

        userActionCapture.set(userAction);
        dayItemCapture.set(modifiedDayItem);
        completionCountCapture.set(todayCount);

        // Reminder updates are needed only for a completion dated today.
        if (isToday) {
            reminderManager.updateReminders(ritual);
        }

        return null;
    }

    /**
     * Static entry point for code in this package that holds a presenter; it forwards every
     * argument unchanged to the private showCompletionResult.
     */
    static Void showCompletionResultOf(RitualDetailPresenter presenter, Capture userActionCapture, Capture completionCountCapture, Capture dayItemCapture, Capture stateCapture, Capture skillGoalCapture, Capture skillTrackCapture, Capture nextSkillLevelCapture, Capture skillLevelCapture, UserHabit userHabit, Task task) throws Exception {
        return presenter.showCompletionResult(userActionCapture, completionCountCapture, dayItemCapture, stateCapture, skillGoalCapture, skillTrackCapture, nextSkillLevelCapture, skillLevelCapture, userHabit, task);
    }

    private Void showCompletionResult(Capture<UserAction> userActionCapture, Capture<Integer> completionCountCapture, Capture<DayItem> dayItemCapture, Capture<SkillState> stateCapture, Capture<SkillGoal> skillGoalCapture, Capture<SkillTrack> skillTrackCapture, Capture<SkillLevel> nextSkillLevelCapture, Capture<SkillLevel> skillLevelCapture, UserHabit userHabit, Task task) throws Exception {
        if (viewHolder.isAttached()) {
            // Everything below runs only if a view is attached, including the analytics calls and
            // the canCompleteRitual update.
            viewHolder.getView().showHabitCompletion(userActionCapture.get(), completionCountCapture.get(), dayItemCapture.get());

            // An empty state capture means the skill goal was neither completed nor in progress,
            // so no skill UI is shown.
            if (stateCapture.get() != null) {
                if (stateCapture.get() == SkillState.COMPLETED) {
                    viewHolder.getView().showSkillCompleted();

                    // Track completion wins over goal completion, matching how completeHabitAction
                    // filled the captures.
                    if (skillTrackCapture.get() != null && SkillTrackSpec.isCompleted(skillTrackCapture.get())) {
                        uiStorage.markSkillTrackCompletionShown(skillTrackCapture.get().getId());
                        viewHolder.getView().showSkillTrack(skillTrackCapture.get().getId());
                    } else {
                        uiStorage.markSkillGoalCompletionShown();
                        // Without a next skill level, a skill change is shown instead of a
                        // level-up; streak goals show a goal completion rather than a level-up.
                        if (nextSkillLevelCapture.get() != null) {
                            if (skillGoalCapture.get().getType() == GoalType.STREAK) {
                                viewHolder.getView().showGoalCompleted();
                            } else {
                                viewHolder.getView().showSkillLevelUp(SkillLevelSpec.getSkill(skillLevelCapture.get()), nextSkillLevelCapture.get(), userStorage.getName("Fabulous Traveler"));
                            }
                        } else {
                            viewHolder.getView().showSkillChange(SkillLevelSpec.getSkill(skillLevelCapture.get()), userStorage.getName("Fabulous Traveler"));
                        }
                    }
                }
                if (stateCapture.get() == SkillState.IN_PROGRESS) {
                    SkillGoal skillGoal = skillGoalCapture.get();
                    viewHolder.getView().showSkillInProgress();
                    if (skillGoal != null) {
                        // Progress is pushed to skillGoalProgressManager after the in-progress
                        // message is shown.
                        skillGoalProgressManager.updateProgress(skillGoal);
                    }
                }
            }

            Analytics.trackUserHabit(viewHolder.getScreenName(), false, userHabit, ActionType.HABIT_COMPLETE);

            viewHolder.getView().onHabitCompleted();

            ActionType actionType = userActionCapture.get().getActionType();
            // Once the ritual is completed with multiple completion off, canCompleteRitual stays
            // false until the next load recomputes it.
            if (actionType == ActionType.RITUAL_COMPLETE) {
                Analytics.trackRitual(viewHolder.getScreenName(), false, ritual, ActionType.RITUAL_COMPLETE);
                if (!feature.isEnabled("playritual_multiple_completion")) {
                    canCompleteRitual = false;
                    viewHolder.getView().showRitualCompleted();
                }
            }
        }
        return null;
    }

    private SkillLevel unlockNextSkill(String trackId, Task task) throws Exception {
        // Any INTERNET_REQUIRED card is removed first, since this runs after the sync step.
        final Card card = cardRepository.findByType(CardType.INTERNET_REQUIRED);
        if (card != null) {
            cardRepository.delete(card);
        }

        Skill newSkillUnlocked = null;
        final List<Skill> skills = skillRepository.findByTrackId(trackId);
        // Scans from the last skill down and unlocks each LOCKED skill whose predecessor is
        // COMPLETED. For example, [COMPLETED, LOCKED, LOCKED] unlocks only index 1, because index
        // 2 is checked while index 1 is still LOCKED. With several matches, newSkillUnlocked ends
        // on the lowest index.
        for (int i = skills.size() - 1; i >= 0; i--) {
            Skill skill = skills.get(i);
            if (skill.getState() == SkillState.LOCKED &&
                    i - 1 >= 0 &&
                    skills.get(i - 1).getState() == SkillState.COMPLETED) {
                skill.setState(SkillState.UNLOCKED);
                skillRepository.save(skill);
                // Level position 1 of the unlocked skill is unlocked, started and made the user's
                // current level.
                SkillLevel skillLevel = skillLevelRepository.getSkillLevelByPosition(1, skill.getId());
                skillLevel.setState(SkillState.UNLOCKED);
                skillLevelRepository.save(skillLevel);
                if (skillManager.markLevelStarted(skillLevel, false)) {
                    skillManager.updateLevelNotification(skillLevel);
                }
                userStorage.setCurrentSkillLevel(skillLevel);
                newSkillUnlocked = skill;
            }
        }

        // With nothing newly unlocked, this falls back to the skill after the current level's
        // skill.
        if (newSkillUnlocked == null) {
            String skillLevelId = skillManager.getCurrentSkillLevelId();
            SkillLevel skillLevel = skillLevelRepository.getById(skillLevelId);
            int nextSkillPosition = SkillLevelSpec.getSkill(skillLevel).getPosition() + 1;
            newSkillUnlocked = skillRepository.getSkillByPosition(trackId, nextSkillPosition);
        }
        return skillLevelRepository.getSkillLevelForSkill(newSkillUnlocked.getId());
    }

    private Void resolveSkillState(Capture<String> trackIdCapture, Capture<SkillGoal> skillGoalCapture, Capture<SkillLevel> skillLevelCapture, Capture<SkillLevel> nextSkillLevelCapture, Task task) throws Exception {
        // check if the track is completed or finished
        if (uiStorage.isSkillTrackCompletionPending(skillManager.currentTrackId.get())) {
            trackIdCapture.set(skillManager.currentTrackId.get());
        } else if (uiStorage.isSkillGoalCompletionPending()) {
            SkillGoal skillGoal = skillGoalRepository.findById(uiStorage.getPendingSkillGoalId());
            skillGoalCapture.set(skillGoal);
            SkillLevel currentSkillLevel = skillLevelRepository.getSkillLevelByGoalId(uiStorage.getPendingSkillGoalId());
            skillLevelCapture.set(currentSkillLevel);
            int nextSkillPosition = SkillLevelSpec.getSkill(currentSkillLevel).getPosition() + 1;
            Skill nextSkill = skillRepository.getSkillByPosition(skillManager.currentTrackId.get(), nextSkillPosition);
            final SkillLevel nextSkillLevel = nextSkill != null ? skillLevelRepository.getSkillLevelForSkill(nextSkill.getId()) : null;

            // A missing next level again creates an INTERNET_REQUIRED card and schedules a sync,
            // leaving nextSkillLevelCapture empty.
            if (nextSkillLevel == null) {
                cardRepository.createCard(CardType.INTERNET_REQUIRED);
                Analytics.trackCardReceived(CardType.INTERNET_REQUIRED, null, null);
                syncManager.scheduleSkillTrackSync(skillManager.currentTrackId.get());
            } else {
                nextSkillLevelCapture.set(nextSkillLevel);
            }
        }
        return null;
    }

    private Void showSkillStatus(Capture<String> trackIdCapture, Capture<SkillGoal> skillGoalCapture, Capture<SkillLevel> nextSkillLevelCapture, Capture<SkillLevel> currentSkillLevelCapture, Task task) throws Exception {
        if (viewHolder.isAttached()) {
            // Shows the same track or goal outcome as showCompletionResult, after marking it as
            // shown in UiStorage.
            if (trackIdCapture.get() != null) {
                uiStorage.markSkillTrackCompletionShown(trackIdCapture.get());
                viewHolder.getView().showSkillTrack(trackIdCapture.get());
            } else if (skillGoalCapture.get() != null) {
                uiStorage.markSkillGoalCompletionShown();
                if (nextSkillLevelCapture.get() != null) {
                    if (skillGoalCapture.get().getType() == GoalType.STREAK) {
                        viewHolder.getView().showGoalCompleted();
                    } else {
                        viewHolder.getView().showSkillLevelUp(SkillLevelSpec.getSkill(currentSkillLevelCapture.get()), nextSkillLevelCapture.get(), userStorage.getName("Fabulous Traveler"));
                    }
                } else {
                    viewHolder.getView().showSkillChange(SkillLevelSpec.getSkill(currentSkillLevelCapture.get()), userStorage.getName("Fabulous Traveler"));
                }
            }

        }
        return null;
    }

}
