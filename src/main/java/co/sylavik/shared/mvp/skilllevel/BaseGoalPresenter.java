/*
 * Holds the shared logic for presenters that start, complete and set reminders for a skill level's
 * goal. load fills presenterData in the background, and every other operation reads it through
 * getPresenterData, so load must finish first. The start steps take and return one
 * SkillLevelStartResult and add to it the ids of the levels and rituals they changed. startGoal
 * chains these steps so that each runs only after the previous one succeeded. Every step runs in a
 * background task, and several replace presenterData, which the later steps then read.
 */
package co.sylavik.shared.mvp.skilllevel;

import co.sylavik.shared.data.ChallengeRitualConfig;
import co.sylavik.shared.data.JourneyChallengeOnboardingConfig;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.SkillTrackSpec;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualEditManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.base.Preconditions;

import java.util.List;

class BaseGoalPresenter {
    /**
     * EMPTY is a sentinel that getPresenterData compares by identity to detect that load has not
     * yet run.
     */
    private SkillLevelPresenterData presenterData = SkillLevelPresenterData.EMPTY;
    private final ReminderManager reminderManager;
    private final ReminderRepository reminderRepository;
    private final RemoteJourneyChallengesConfigProvider remoteConfigProvider;
    private final RitualEditManager ritualEditManager;
    private final RitualResolver ritualResolver;
    private final SkillLevelRepository skillLevelRepository;
    private final SkillManager skillManager;
    private final UserStorage userStorage;

    protected BaseGoalPresenter(SkillLevelRepository skillLevelRepository, ReminderRepository reminderRepository, ReminderManager reminderManager, SkillManager skillManager, RitualEditManager ritualEditManager, RitualResolver ritualResolver, UserStorage userStorage, RemoteJourneyChallengesConfigProvider remoteConfigProvider) {
        this.skillLevelRepository = skillLevelRepository;
        this.reminderRepository = reminderRepository;
        this.reminderManager = reminderManager;
        this.skillManager = skillManager;
        this.ritualEditManager = ritualEditManager;
        this.ritualResolver = ritualResolver;
        this.userStorage = userStorage;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    final SkillLevelPresenterData getPresenterData() {
        // Throws IllegalStateException while presenterData is still EMPTY.
        Preconditions.checkState(this.presenterData != SkillLevelPresenterData.EMPTY, "PresenterData wasn't fetched. If you're sure you're using data() after load(...) method, the most plausible explanation is that Fragment was recreated but load(..) was skipped on the Presenter.");
        return this.presenterData;
    }

    protected final void requireTargetRitual() {
        // Also throws when the data was loaded but no target ritual was resolved for the goal.
        Preconditions.checkState(getPresenterData().hasTargetRitual(), "This shouldn't be called if there isn't targetRitual found.");
    }

    final Task<Void> load(String skillLevelId) {
        return Task.callInBackground(() -> fetchData(skillLevelId));
    }

    private Void fetchData(String skillLevelId) throws Exception {
        SkillLevel skillLevel = this.skillLevelRepository.findByObjectId(skillLevelId);
        // The ritual is resolved from the level's skill goal, and the result replaces
        // presenterData as a whole.
        this.presenterData = SkillLevelPresenterData.create(skillLevel, this.ritualResolver.resolve(SkillLevelSpec.getSkillGoal(skillLevel)), this.reminderRepository);
        return null;
    }

    final Task<SkillLevelStartResult> recreateRitual(SkillLevelStartResult result) {
        return Task.callInBackground(() -> recreateRitualIfMissing(result));
    }

    private SkillLevelStartResult recreateRitualIfMissing(SkillLevelStartResult result) throws Exception {
        SkillLevelPresenterData data = getPresenterData();
        // When a target ritual already exists, nothing changes and result is returned untouched.
        if (!data.hasTargetRitual()) {
            SkillGoal skillGoal = SkillLevelSpec.getSkillGoal(data.getSkillLevel());
            SkillTrack skillTrack = SkillLevelSpec.getSkillTrack(data.getSkillLevel());
            boolean isChallengeTrack = false;
            Optional<JourneyChallengeOnboardingConfig> onboardingConfig = this.remoteConfigProvider.getConfig();
            // A track counts as a challenge track only when the remote config is present, lists
            // the track id, and the user has a stored challenge config for that track; all three
            // must hold.
            if (!onboardingConfig.isEmpty() && onboardingConfig.get().getInfo().containsKey(skillTrack.getId()) && this.userStorage.getTrackChallengeConfig(skillTrack.getId()).isPresent()) {
                isChallengeTrack = true;
            }
            // Only CUSTOM goals or challenge tracks may get a new ritual; any other case throws
            // IllegalStateException and fails the task.
            Preconditions.checkState(skillGoal.getRitualType() == RitualType.CUSTOM || isChallengeTrack, "Recreating the ritual is only available for Challenge SkillTracks.");
            ChallengeRitualConfig config;
            // A challenge track uses its per-track config, while a CUSTOM goal on any other track
            // uses the general challenge ritual config.
            if (isChallengeTrack) {
                config = this.userStorage.getTrackChallengeConfig(SkillLevelSpec.getSkillTrack(data.getSkillLevel()).getId()).get();
            } else {
                config = this.userStorage.getChallengeRitualConfig();
            }
            Ritual ritual = this.ritualEditManager.createChallengeRitual(config);
            // presenterData is rebuilt with the new ritual so that later steps, such as
            // addTargetRitualId, find a target ritual.
            this.presenterData = SkillLevelPresenterData.create(data.getSkillLevel(), Optional.of(ritual), this.reminderRepository);
        }
        return result;
    }

    final Task<SkillLevelStartResult> collectRitualIds(SkillLevelStartResult result) {
        return Task.callInBackground(() -> addTargetRitualId(result));
    }

    /**
     * The ritual id is recorded only if a habit of the goal was added to that ritual, or a habit of
     * the previous skill's goal was archived from it.
     */
    private SkillLevelStartResult addTargetRitualId(SkillLevelStartResult result) throws Exception {
        // Throws unless a target ritual is present, which startGoal secures by running
        // recreateRitual first.
        requireTargetRitual();
        SkillLevel skillLevel = getPresenterData().getSkillLevel();
        Ritual ritual = getPresenterData().getTargetRitual().get();
        // non-short-circuit or: both calls always run
        if (this.ritualEditManager.addGoalHabits(SkillLevelSpec.getSkillGoal(skillLevel), Optional.of(ritual)) | this.ritualEditManager.archivePreviousSkillGoalHabits(skillLevel, Optional.of(ritual))) {
            result.updatedRitualIds.add(Long.valueOf(ritual.getId()));
        }
        return result;
    }

    final Task<SkillLevelStartResult> collectReplacedLevel(SkillLevelStartResult result) {
        return Task.callInBackground(() -> findReplacedLevel(result));
    }

    private SkillLevelStartResult findReplacedLevel(SkillLevelStartResult result) throws Exception {
        SkillLevel currentGoal = getPresenterData().getSkillLevel();
        // Looks for a goal still in progress on the current track, which may differ from the level
        // being started.
        SkillLevel inProgressLevel = this.skillLevelRepository.findInProgressGoalByTrackId(this.skillManager.currentTrackId.get());
        if (inProgressLevel != null) {
            SkillGoal currentSkillGoal = SkillLevelSpec.getSkillGoal(inProgressLevel);
            // Progress is cleared only for an unfinished in-progress level whose goal differs by
            // uid; starting the same goal again, for example, keeps its progress.
            if (!(inProgressLevel.getState() == SkillState.COMPLETED || currentSkillGoal == null || currentSkillGoal.getUid().equals(SkillLevelSpec.getSkillGoal(currentGoal).getUid()))) {
                this.skillManager.clearGoalProgress(inProgressLevel);
            }
            // The id is recorded as replaced whenever an in-progress level was found, even when
            // its progress was kept.
            result.replacedLevelIds.add(inProgressLevel.getId());
        }
        return result;
    }

    final Task<SkillLevelStartResult> completeSkillLevel(SkillLevelStartResult result, boolean advance, String source) {
        return Task.callInBackground(() -> markLevelCompleted(source, result, advance));
    }

    private SkillLevelStartResult markLevelCompleted(String source, SkillLevelStartResult result, boolean advance) throws Exception {
        SkillLevel finishedLevel = getPresenterData().getSkillLevel();
        // The level returned here, if any, is always recorded, but it is advanced only when
        // advance is true.
        SkillLevel nextGoalLevel = this.skillManager.completeSkillLevel(finishedLevel);
        SkillTrack skillTrack = SkillLevelSpec.getSkillTrack(finishedLevel);
        // On a journey track, the other levels of the track are marked completed as well.
        if (SkillTrackSpec.isJourney(skillTrack)) {
            this.skillManager.markOtherLevelsCompleted(skillTrack.getId());
        }
        if (nextGoalLevel != null) {
            result.updatedLevelIds.add(nextGoalLevel.getId());
            if (advance) {
                this.skillManager.advanceToNextLevel(nextGoalLevel);
            }
        }
        SkillLevel nextLevel = this.skillManager.advanceToNextLevel(finishedLevel);
        // The level reached from the finished one is recorded only when it exists and differs from
        // the finished level.
        if (!(nextLevel == null || nextLevel.getId().equals(finishedLevel.getId()))) {
            result.updatedLevelIds.add(nextLevel.getId());
        }
        return result;
    }

    /**
     * Starts the level's goal: its ritual is made again when missing, a different goal in progress
     * is replaced, and the goal level is unlocked from now.
     */
    final Task<SkillLevelStartResult> startGoal(String source) {
        // recreateRitual goes first so the later steps find a target ritual. Each onSuccessTask
        // runs only after the previous step succeeded, so one failure skips the rest and faults
        // the returned task, and the same result object collects the ids from every step.
        return recreateRitual(new SkillLevelStartResult())
                .onSuccessTask(task -> collectReplacedLevel(task.getResult()))
                .onSuccessTask(task -> Task.callInBackground(() -> unlockGoal(task.getResult(), source)))
                .onSuccessTask(task -> collectRitualIds(task.getResult()));
    }

    private SkillLevelStartResult unlockGoal(SkillLevelStartResult result, String source) {
        SkillLevel level = getPresenterData().getSkillLevel();
        // The unlock time is the current moment, and the id is recorded only when unlockGoalLevel
        // returns a level.
        if (this.skillManager.unlockGoalLevel(level, AppDateTime.from(DateTimeProvider.now()).toDateTime(), source) != null) {
            result.updatedLevelIds.add(level.getId());
        }
        return result;
    }

    public Task<Void> setReminderTime(int hourOfDay, int minute) {
        return Task.callInBackground(() -> applyReminderTime(hourOfDay, minute));
    }

    private Void applyReminderTime(int hourOfDay, int minute) throws Exception {
        requireTargetRitual();
        Ritual targetRitual = getPresenterData().getTargetRitual().get();
        List<Reminder> reminders = this.reminderRepository.findByRitual(targetRitual);
        // With no reminders for the ritual, a single new ALARM reminder is added with the given
        // time and the same repeat value used below.
        if (reminders == null || reminders.isEmpty()) {
            this.reminderManager.addReminder(ReminderSpec.setRepeatingTime(ReminderSpec.setRitual(new Reminder().setType(ReminderType.ALARM), targetRitual), hourOfDay, minute, 69905));
        } else {
            Reminder firstReminder = reminders.get(0);
            // The first reminder gets the new time and the fixed repeat value, is enabled, and is
            // always saved.
            ReminderSpec.setRepeatingTime(firstReminder.setRepeats(69905).setEnabled(true), hourOfDay, minute, firstReminder.getRepeats().intValue());
            this.reminderManager.updateReminder(targetRitual, firstReminder);
            // The other reminders keep their own times and are only enabled; each is saved only
            // when isModified reports a change.
            for (int i = 1; i < reminders.size(); i++) {
                Reminder reminder = reminders.get(i);
                if (!reminder.getEnabled()) {
                    reminder.setEnabled(true);
                }
                if (reminder.isModified()) {
                    this.reminderManager.updateReminder(targetRitual, reminder);
                }
            }
        }
        requireTargetRitual();
        // Marks the data as having an alarm so that later reads see it without reloading.
        this.presenterData = SkillLevelPresenterData.withAlarm(this.presenterData);
        return null;
    }
}
