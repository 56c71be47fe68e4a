/*
 * Drives the home screen. Its methods read the current journey and user state in background tasks,
 * then act on the view on the UI thread executor. Most continuations check viewHolder.isAttached()
 * before touching the view, so a detached view simply gets no call. A journey-change listener,
 * registered only between onStart and onStop, reruns load and refreshes all screens. refreshData,
 * addHabit, startSkillTrack and deleteLifecycleCard each compute a result off the UI thread, then
 * use it to choose the view call.
 */
package co.sylavik.shared.mvp.main.toolbar;

import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Card;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.compat.Supplier;

/**
 * The home screen's own actions: the journey colour of the tabs, adding rituals and habits, and
 * the silent actions of deep links. A change of the current journey refreshes the screens; a
 * journey or goal completion still pending when home shows opens the journey's end or the next goal.
 */
public class MainPresenter extends MainContract.Presenter {
    /**
     * Used by load when no journey is current or the journey's colour is null or empty.
     */
    static final String DEFAULT_COLOR = "#005ea1";

    private final Repositories repositories;
    private final RitualEditManager ritualEditManager;
    /**
     * The reminder manager is fetched through the supplier only when activateFullScreenAlarm runs.
     */
    private final Supplier<ReminderManager> reminderManager;
    private final SkillManager skillManager;
    private final SyncManager syncManager;
    private final UiStorage uiStorage;
    private final UserStorage userStorage;
    private final RemoteConfig remoteConfig;
    private final PremiumManager premiumManager;
    private final Feature feature;
    private final LiveChallengeManager liveChallengeManager;
    private final AppUpdateDialogsManager appUpdateDialogsManager;

    public MainPresenter(Repositories repositories, RitualEditManager ritualEditManager, Supplier<ReminderManager> reminderManager,
                         SkillManager skillManager, SyncManager syncManager, UiStorage uiStorage, UserStorage userStorage,
                         RemoteConfig remoteConfig, PremiumManager premiumManager, Feature feature,
                         LiveChallengeManager liveChallengeManager, AppUpdateDialogsManager appUpdateDialogsManager) {
        this.repositories = repositories;
        this.ritualEditManager = ritualEditManager;
        this.reminderManager = reminderManager;
        this.skillManager = skillManager;
        this.syncManager = syncManager;
        this.uiStorage = uiStorage;
        this.userStorage = userStorage;
        this.remoteConfig = remoteConfig;
        this.premiumManager = premiumManager;
        this.feature = feature;
        this.liveChallengeManager = liveChallengeManager;
        this.appUpdateDialogsManager = appUpdateDialogsManager;
    }

    /**
     * Runs on whatever thread the skill manager notifies from and moves the work to the UI thread
     * executor. load only starts its own background task, so refreshScreens is called before the
     * new tab colour is applied.
     */
    private final SkillManager.OnCurrentSkillTrackChangedListener trackListener = new SkillManager.OnCurrentSkillTrackChangedListener() {
        @Override
        public void onCurrentSkillTrackChanged() {
            Task.call(() -> {
                load();
                if (viewHolder.isAttached()) {
                    viewHolder.getView().refreshScreens();
                }
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    };

    @Override
    protected void onStart() {
        // The listener is attached only here and removed in onStop, so journey changes while the
        // screen is stopped trigger nothing.
        skillManager.addOnCurrentSkillTrackChangedListener(trackListener);
    }

    @Override
    protected void onStop() {
        skillManager.removeOnCurrentSkillTrackChangedListener(trackListener);
    }

    /**
     * The journey tab shows once a journey is chosen, in the journey's colour.
     */
    @Override
    public void load() {
        // currentTrack runs off the UI thread because it reads the repository. The view is updated
        // in the continuation only if still attached.
        Task.callInBackground(this::currentTrack).continueWith(task -> {
            if (viewHolder.isAttached()) {
                Optional<SkillTrack> track = Optional.ofNullable(task.getResult());
                MainContract.SkillTrackTab tab = track.isPresent() ? MainContract.SkillTrackTab.VISIBLE_REGULAR : MainContract.SkillTrackTab.HIDDEN;
                // A track whose colour is "" still shows the tab as VISIBLE_REGULAR, but with
                // DEFAULT_COLOR.
                String color = track.isPresent() && !Strings.isNullOrEmpty(track.get().getColor()) ? track.get().getColor() : DEFAULT_COLOR;
                viewHolder.getView().applySkillTrackColor(track, tab, color);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * As the ritual screen's refreshSkills: a journey completion still to show opens the journey's
     * end; a goal completion still to show offers the next skill's level.
     */
    @Override
    public void refreshData() {
        load();
        // The background result is either a track id String, a SkillLevel, or null, and the
        // continuation tells them apart by type.
        Task.callInBackground(() -> {
            String trackId = skillManager.currentTrackId.get();
            // A pending journey completion wins over a pending goal completion; the goal one then
            // stays pending for a later call.
            if (!Strings.isNullOrEmpty(trackId) && uiStorage.isSkillTrackCompletionPending(trackId)) {
                // The completion is marked shown before the view sees it, so it is offered once
                // even if the view is detached by then.
                uiStorage.markSkillTrackCompletionShown(trackId);
                return trackId;
            }
            if (uiStorage.isSkillGoalCompletionPending()) {
                // The goal's level is looked up before the pending mark is cleared, because the
                // pending goal id is read from the same storage.
                SkillLevel level = repositories.getSkillLevelRepository().getSkillLevelByGoalId(uiStorage.getPendingSkillGoalId());
                uiStorage.markSkillGoalCompletionShown();
                // The next skill is the one at the completed level's skill position plus one in
                // the current track; position 3 leads to position 4. A missing level or next skill
                // yields null, and then nothing is shown.
                Skill next = level == null ? null : repositories.getSkillRepository().getSkillByPosition(trackId, SkillLevelSpec.getSkill(level).getPosition() + 1);
                return next == null ? null : repositories.getSkillLevelRepository().getSkillLevelForSkill(next.getId());
            }
            return null;
        }).continueWith(task -> {
            if (viewHolder.isAttached() && task.getResult() instanceof String) {
                viewHolder.getView().openSkillTrackWithoutStart((String) task.getResult());
            } else if (viewHolder.isAttached() && task.getResult() instanceof SkillLevel) {
                SkillLevel next = (SkillLevel) task.getResult();
                Skill skill = SkillLevelSpec.getSkill(next);
                // The goal-started view gets the next skill's image and colour along with its
                // level.
                viewHolder.getView().showGoalStarted(SkillSpec.getImageUrl(skill), skill.getColor(), next);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Creating a ritual of one's own is a premium feature: others get the subscribe dialog.
     */
    @Override
    public void openAddRitual(String source) {
        if (!viewHolder.isAttached()) {
            return;
        }
        // Boolean.TRUE.equals treats a null premium flag as not premium.
        if (Boolean.TRUE.equals(userStorage.isPremium())) {
            viewHolder.getView().openCreateRitual();
        } else {
            viewHolder.getView().showCustomRitualDialog();
        }
    }

    @Override
    public Task<Void> restartJourney() {
        // Once skillManager.resetCurrentSkillTrack has run, the view is told to reload every
        // screen.
        return Task.callInBackground(skillManager::resetCurrentSkillTrack).continueWith(task -> {
            if (viewHolder.isAttached()) {
                viewHolder.getView().reloadScreens();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * With no habit named, the add-habit screen opens for the ritual.
     */
    @Override
    public void addHabit(RitualType ritualType, String habitId) {
        Task.callInBackground(() -> {
            Ritual ritual = repositories.rituals().getByType(ritualType);
            // An empty habit id with a known ritual returns the ritual id, which makes the
            // continuation open the add-habit screen.
            if (ritual != null && Strings.isNullOrEmpty(habitId)) {
                return ritual.getId();
            }
            Habit habit = repositories.getHabitRepository().findById(habitId);
            if (ritual != null && habit != null) {
                // The ritual's existing user habits are passed along with the new habit. If the
                // ritual or habit is not found, nothing is created.
                ritualEditManager.createUserHabit(ritual, repositories.getUserHabitRepository().getUserHabitsForRitual(ritual.getId()), habit);
            }
            return null;
        }).continueWith(task -> {
            if (task.getResult() != null && viewHolder.isAttached()) {
                viewHolder.getView().openAddHabitForRitual(task.getResult());
            }
            // The Today screen refreshes in every case, whether or not a habit was added.
            return refreshToday();
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void activateFullScreenAlarm(RitualType ritualType) {
        // Runs in the background with no continuation, so the view gets no call when it finishes.
        Task.callInBackground(() -> {
            Ritual ritual = repositories.rituals().getByType(ritualType);
            if (ritual != null) {
                // The flag is stored on the ritual before its reminders are rescheduled, so the
                // new alarms use full-screen mode.
                ritual.setFullScreenAlarm(true);
                repositories.rituals().update(ritual);
                reminderManager.get().updateReminders(ritual);
            }
            return null;
        });
    }

    @Override
    public void deleteLifecycleCard(String cardId) {
        Task.callInBackground(() -> {
            for (Card card : repositories.getCardRepository().getAll()) {
                // Card ids are compared as text: a card with id 42 matches "42". Every matching
                // card is deleted; with no match nothing is deleted, but Today is still refreshed.
                if (String.valueOf(card.getId()).equals(cardId)) {
                    repositories.getCardRepository().delete(card);
                }
            }
            return null;
        }).continueWith(task -> refreshToday(), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A journey not downloaded yet asks for the internet first; with another journey in progress,
     * the user chooses first whether to switch (as the track's start screen asks). A non-FREE journey
     * of a non-premium user opens its start screen, which offers the subscription.
     */
    @Override
    public Task<Void> startSkillTrack(String skillTrackId) {
        // One-element arrays carry the two flags from the background lambda to the continuation,
        // since lambdas can only capture effectively final locals.
        final boolean[] switching = {false};
        final boolean[] locked = {false};
        return Task.callInBackground(() -> {
            SkillTrack track = repositories.skillTracks().findById(skillTrackId);
            String currentId = skillManager.currentTrackId.get();
            // Switching means another, different journey is current; starting the journey that is
            // already current is not a switch.
            switching[0] = track != null && !Strings.isNullOrEmpty(currentId) && !currentId.equals(skillTrackId);
            // Locked means the user is not premium and the journey's type is anything but FREE.
            locked[0] = track != null && !Boolean.TRUE.equals(userStorage.isPremium()) && track.getType() != SkillTrackType.FREE;
            // The journey is selected only when it exists and is neither switching nor locked.
            if (track != null && !switching[0] && !locked[0]) {
                skillManager.selectSkillTrack(track, true);
            }
            return track;
        }).continueWith(task -> {
            if (viewHolder.isAttached()) {
                // A null track is taken as not downloaded yet. The switch check comes before the
                // lock check, so a locked journey with another one current opens the switch
                // screen. Example: with "a" current, starting "b" opens the switch screen; with
                // none current, a non-premium user starting a non-FREE "b" gets its start screen.
                if (task.getResult() == null) {
                    viewHolder.getView().showInternetRequired(skillTrackId);
                } else if (switching[0]) {
                    viewHolder.getView().openSwitchJourneyFor(task.getResult());
                } else if (locked[0]) {
                    viewHolder.getView().openSkillTrack(task.getResult());
                } else {
                    viewHolder.getView().reloadScreens();
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public Task<Void> loadPlan() {
        // Starts load and returns an already finished task, so callers do not wait for the tab
        // colour.
        load();
        return Task.forResult(null);
    }

    @Override
    public Task<Boolean> syncUserData() {
        // A sync that ends faulted or cancelled becomes false instead of passing on the failure.
        return syncManager.sync().continueWith(task -> !task.isFaulted() && !task.isCancelled());
    }

    private SkillTrack currentTrack() {
        String trackId = skillManager.currentTrackId.get();
        // Returns null when no journey id is stored; otherwise returns whatever findById gives for
        // the id.
        return Strings.isNullOrEmpty(trackId) ? null : repositories.skillTracks().findById(trackId);
    }

    /**
     * Declared as returning Void so it can be used directly as a continuation result.
     */
    private Void refreshToday() {
        if (viewHolder.isAttached()) {
            viewHolder.getView().refreshTodayScreen();
        }
        return null;
    }
}
