/*
 * Tracks a user's progress through skill tracks, each an ordered list of skills whose ordered
 * levels include goal levels measured by habit stats and actions. The current track, skill and
 * level ids and the per-track unlock counters and dates live in key-value storage under the
 * "SkillManager" group. Levels move from LOCKED through UNLOCKED and IN_PROGRESS to COMPLETED.
 * unlockSkillLevel applies a once-per-day unlock limit unless forced, and unlockAndActivateLevel
 * adds the step of making the level current and starting it. completeSkillLevel and
 * updateSkillGoal carry a finished level or a reached goal up to skill and track completion.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillGoalHabitAction;
import co.sylavik.shared.data.SkillGoalHabitActionSpec;
import co.sylavik.shared.data.SkillGoalHabitStat;
import co.sylavik.shared.data.SkillGoalHabitStatSpec;
import co.sylavik.shared.data.SkillGoalSpec;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.SkillTrackSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.SkillGoalHabitActionRepository;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.StorableString;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.ImmutablePair;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.collect.FluentIterable;
import com.yahoo.squidb.sql.Field;
import com.yahoo.squidb.sql.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.joda.time.DateTime;

public class SkillManager {

    /**
     * Base class for callers that only care about the current track changing; it filters the
     * storage's generic change events down to that one key.
     */
    public static abstract class OnCurrentSkillTrackChangedListener implements SubKeyValueStorage.OnKeyValueStorageListener {
        @Override
        public final void onKeyValueChanged(Optional<String> group, String key) {
            // The group and key tested here are the literal values of PREFS_NAME and
            // KEY_CURRENT_SKILL_TRACK, the pair that storeCurrentSkillState writes. Changes to any
            // other key or group, or with no group, are ignored.
            if (group.isPresent() && group.get().equals("SkillManager") && key.equals("currentSkillTrack")) {
                onCurrentSkillTrackChanged();
            }
        }

        public abstract void onCurrentSkillTrackChanged();
    }

    final SkillRepository skillRepository;
    final SkillTrackRepository skillTrackRepository;
    public final SkillLevelRepository skillLevelRepository;
    private final SkillGoalHabitActionRepository skillGoalHabitActionRepository;
    private final SkillGoalHabitStatRepository skillGoalHabitStatRepository;
    private final HabitRepository habitRepository;
    final RitualEditManager ritualEditManager;
    final RitualResolver ritualResolver;
    private final NotificationManager notificationManager;
    private final UiStorage uiStorage;
    private final UserStorage userStorage;
    final ReminderManager reminderManager;
    /**
     * Holds every value this class keeps under PREFS_NAME. It is public because listeners are
     * added to its listener list directly.
     */
    public final SubKeyValueStorage storage;
    /**
     * Read only to pass its current value into goal analytics events.
     */
    private final StorableBoolean pathActivated;
    final ChallengesConfigProvider challengesConfigProvider;
    private final LiveChallengeManager liveChallengeManager;

    private static final String KEY_CURRENT_SKILL_TRACK = "currentSkillTrack";
    private static final String KEY_CURRENT_SKILL = "currentSkill";
    private static final String KEY_CURRENT_SKILL_LEVEL = "currentSkillLevel";

    /**
     * Prefix for the per-track unlock counter; the track uid is appended, so each track keeps its
     * own count.
     */
    public static final String KEY_PREFIX_PREF_UNLOCK_COUNT = "prefUnlockCount_";
    /**
     * Prefix for the per-track time of the last unlock, with the track uid appended in the same
     * way. It pairs with the counter to decide whether today's unlock allowance is used up.
     */
    public static final String KEY_LAST_UNLOCK_DATE = "lastUnlockDate_";
    public static final String KEY_LAST_PROGRESS_DATE = "lastProgressDate";
    public static final String PREFS_NAME = "SkillManager";

    /**
     * Source of the current track id for hasCurrentSkillTrack, the notification and analytics
     * filters, and the goal lookup in updateSkillGoal.
     */
    public final StorableString currentTrackId;

    public SkillManager(SubKeyValueStorage storage,
                        SkillRepository skillRepository,
                        SkillTrackRepository skillTrackRepository,
                        SkillLevelRepository skillLevelRepository,
                        SkillGoalHabitActionRepository skillGoalHabitActionRepository,
                        SkillGoalHabitStatRepository skillGoalHabitStatRepository,
                        HabitRepository habitRepository,
                        RitualEditManager ritualEditManager,
                        RitualResolver ritualResolver,
                        NotificationManager notificationManager,
                        UiStorage uiStorage, UserStorage userStorage,
                        ReminderManager reminderManager,
                        StorableBoolean pathActivated,
                        ChallengesConfigProvider challengesConfigProvider,
                        LiveChallengeManager liveChallengeManager,
                        StorableString currentSkillTrackId
    ) {
        this.skillRepository = skillRepository;
        this.skillTrackRepository = skillTrackRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.skillGoalHabitActionRepository = skillGoalHabitActionRepository;
        this.skillGoalHabitStatRepository = skillGoalHabitStatRepository;
        this.habitRepository = habitRepository;
        this.ritualEditManager = ritualEditManager;
        this.ritualResolver = ritualResolver;
        this.notificationManager = notificationManager;
        this.uiStorage = uiStorage;
        this.userStorage = userStorage;
        this.reminderManager = reminderManager;
        this.storage = storage;
        this.pathActivated = pathActivated;
        this.challengesConfigProvider = challengesConfigProvider;
        this.liveChallengeManager = liveChallengeManager;
        this.currentTrackId = currentSkillTrackId;
    }

    /**
     * Registers the listener on the shared storage, so it receives this class's key changes.
     */
    public final void addOnCurrentSkillTrackChangedListener(OnCurrentSkillTrackChangedListener onCurrentSkillTrackChangedListener) {
        storage.listeners.add(onCurrentSkillTrackChangedListener);
    }

    public final void removeOnCurrentSkillTrackChangedListener(OnCurrentSkillTrackChangedListener onCurrentSkillTrackChangedListener) {
        this.storage.listeners.remove(onCurrentSkillTrackChangedListener);
    }

    public final boolean hasCurrentSkillTrack() {
        return !Strings.isNullOrEmpty(currentTrackId.get());
    }

    /**
     * Returns null when no skill has been stored yet.
     */
    public final String getCurrentSkillId() {
        return storage.getString(PREFS_NAME, KEY_CURRENT_SKILL, null);
    }

    public final boolean hasCurrentSkill() {
        return !Strings.isNullOrEmpty(getCurrentSkillId());
    }

    public final String getCurrentSkillLevelId() {
        return storage.getString(PREFS_NAME, KEY_CURRENT_SKILL_LEVEL, null);
    }

    /**
     * Saves the level, its skill and its track as the current position. Each id comes from the
     * level's own relations, so the three values always describe one path.
     * markOtherLevelsCompleted reads the skill id saved here, so this must run before it.
     */
    private void storeCurrentSkillState(SkillLevel level) {
        storage.putString(PREFS_NAME, KEY_CURRENT_SKILL_LEVEL, level.getId());
        storage.putString(PREFS_NAME, KEY_CURRENT_SKILL, SkillLevelSpec.getSkill(level).getUid());
        storage.putString(PREFS_NAME, KEY_CURRENT_SKILL_TRACK, SkillLevelSpec.getSkillTrack(level).getUid());
    }

    public final DateTime getLastProgressDate() {
        return storage.getDateTime(PREFS_NAME, KEY_LAST_PROGRESS_DATE);
    }

    /**
     * Only moves the stored date forward. Example: a stored Mar 5 and a new Mar 3 leave Mar 5 in
     * place, while a new Mar 7 replaces it. A missing date is always written.
     */
    final void updateLastProgressDate(DateTime dateTime) {
        DateTime lastProgress = getLastProgressDate();
        if (lastProgress == null || lastProgress.isBefore(dateTime)) {
            this.storage.putDateTime(PREFS_NAME, KEY_LAST_PROGRESS_DATE, dateTime);
        }
    }

    /**
     * Writes to the repository only when the read flag actually changes.
     */
    public final void markLevelSeen(SkillLevel skillLevel) {
        if (!skillLevel.isRead()) {
            skillLevel.setRead(true);
            skillLevelRepository.save(skillLevel);
        }
    }

    /**
     * Looks only at the skill at position 1 of the track. It returns true when that skill has
     * levels and none of its goal levels lacks a matching habit, which includes the case of no
     * goal levels at all. It returns false when there is no first skill or the skill has no
     * levels.
     */
    public final boolean hasIncompleteGoals(SkillTrack skillTrack) {
        Skill firstSkill = skillRepository.getByPosition(skillTrack.getUid(), 1);
        if (firstSkill != null) {
            List<SkillLevel> levels = skillLevelRepository.getBySkill(firstSkill.getUid());

            if (!levels.isEmpty()) {
                FluentIterable<SkillLevel> filteredGoals = FluentIterable.from(levels)
                        .filter(skillLevel -> isGoalLevel(skillLevel));

                boolean hasIncompleteGoals = !filteredGoals
                        .firstMatch(skillLevel -> hasNoMatchingHabit(skillLevel))
                        .isPresent();
                return hasIncompleteGoals;
            }
        }
        return false;
    }

    private static boolean isGoalLevel(SkillLevel level) {
        return level.getType() == SkillLevelType.GOAL;
    }

    /**
     * True when none of the habit ids listed on the level's goal exist in the habit repository.
     */
    private boolean hasNoMatchingHabit(SkillLevel level) {
        return !habitRepository.hasHabits(SkillGoalSpec.getHabitIdList(SkillLevelSpec.getSkillGoal(level)));
    }

    /**
     * Either resumes a track that was already started or starts a fresh one. The started path
     * restores the last level and may grant one pending unlock. The fresh path relocks every
     * skill, restores level defaults and opens the first level.
     */
    public final void selectSkillTrack(SkillTrack skillTrack, boolean isCreateRitual) {
        // Returns early only when the requested track is already the current, started track and
        // the current track has levels. Any other case falls through, including re-selecting a
        // track that has not been started.
        if (!skillLevelRepository.getByTrack(currentTrackId.get()).isEmpty()) {
            SkillTrack currentSkillTrack = skillTrackRepository.getById(currentTrackId.get());
            if (currentSkillTrack.getUid().equals(skillTrack.getUid()) && currentSkillTrack.isStarted()) {
                return;
            }
        }

        userStorage.keyValueStorage.putString("lastChallengeRitual", null);

        // A started track resumes from the last level that SkillTrackRepository.getLastLevel
        // reports for it.
        if (skillTrack.isStarted()) {
            SkillLevel lastCompletedLevel = SkillTrackRepository.getLastLevel(skillRepository, skillLevelRepository, skillTrack);

            storeCurrentSkillState(lastCompletedLevel);
            updateLastProgressDate(DateTimeProvider.now());

            // Cooldown is active when at least one unlock was counted on an earlier day. In that
            // case the next locked level in the same skill is force-unlocked and made current, and
            // the counter is then reset to zero with today's date.
            if (isUnlockCooldownActive(skillTrack.getUid())) {
                SkillLevel lastCompletedLevelUnlocked = findNextLockedLevel(lastCompletedLevel);
                if (lastCompletedLevelUnlocked != null && unlockSkillLevel(lastCompletedLevelUnlocked, true)) {
                    storeCurrentSkillState(lastCompletedLevelUnlocked);

                    // Sends the notification only if this call is what started the level, so an
                    // already started level is not announced again.
                    boolean started = markLevelStarted(lastCompletedLevelUnlocked, false);
                    if (SkillLevelSpec.isNotifiable(lastCompletedLevelUnlocked)) {
                        if (started) {
                            updateLevelNotification(lastCompletedLevelUnlocked);
                        }
                        markOtherLevelsCompleted(skillTrack.getUid());
                    }
                }
                resetUnlockCount(skillTrack.getUid());
            }
            Analytics.trackJourney(skillTrack, liveChallengeManager.isLiveChallenge(skillTrack.getUid()), true, true);
        } else {
            // Restores each level's defaults and locks each skill before the track is marked
            // started, so no earlier progress survives the fresh start.
            for (Skill skill : skillRepository.getByTrack(skillTrack.getUid())) {
                for (SkillLevel level : skillLevelRepository.getBySkill(skill.getUid())) {
                    SkillLevelSpec.applyDefaults(level);
                    skillLevelRepository.save(level);
                }

                skill.setState(SkillState.LOCKED);
                skillRepository.save(skill);
            }
            skillTrack.setStarted(true);
            skillTrack.setState(SkillState.IN_PROGRESS);

            Skill firstSkill = skillRepository.getByPosition(skillTrack.getUid(), 1);

            // Requires a skill at position 1 with a level at position 1; both results are used
            // without a null check.
            SkillLevel firstSkillLevel = skillLevelRepository.getByPosition(1, firstSkill.getUid());
            skillTrackRepository.save(skillTrack);

            storeCurrentSkillState(firstSkillLevel);

            int skillPosition = firstSkill.getPosition();

            // Looks up the skill at firstSkill's own position, which gives position 1 when the
            // first skill is numbered 1. Its first listed level is then force-unlocked, so that
            // skill must have at least one level or get(0) throws.
            Skill secondSkill = skillRepository.getByPosition(skillTrack.getUid(), skillPosition);
            List<SkillLevel> skillLevels = skillLevelRepository.getBySkill(secondSkill.getUid());
            SkillLevel secondSkillLevel = skillLevels.get(0);

            unlockSkillLevel(secondSkillLevel, true);

            // Only when a ritual is being created is the unlocked level also marked started. That
            // path sends no notification.
            if(isCreateRitual) {
                markLevelStarted(secondSkillLevel, false);
            }

            this.uiStorage.setSelectedSkillTrack(skillTrack.getUid());
            Analytics.trackJourney(skillTrack, liveChallengeManager.isLiveChallenge(skillTrack.getUid()), true, false);
        }
    }

    /**
     * Puts the current track back to its initial state and reselects it. It returns null without
     * touching anything when no current track id is stored.
     */
    public SkillTrack resetCurrentSkillTrack() {
        if (!hasCurrentSkillTrack()) {
            return null;
        }

        SkillTrack skillTrack = skillTrackRepository.getById(currentTrackId.get());
        SkillTrackSpec.reset(skillTrack);
        List<Skill> skills = new ArrayList<>();
        List<SkillLevel> levels = new ArrayList<>();
        List<SkillGoalHabitStat> skillGoalHabitStats = new ArrayList<>();
        List<SkillGoalHabitAction> skillGoalHabitActions = new ArrayList<>();

        // Collects every skill, level, goal stat and goal action in the track before anything is
        // deleted. getByStat needs the stats to still exist when it is called.
        for (Skill skill : skillRepository.getByTrack(skillTrack.getUid())) {
            SkillSpec.reset(skill);
            skills.add(skill);
            for (SkillLevel level : skillLevelRepository.getBySkill(skill.getUid())) {
                SkillLevelSpec.applyDefaults(level);
                levels.add(level);

                SkillGoal goal = SkillLevelSpec.getSkillGoal(level);
                if (goal != null) {
                    List<SkillGoalHabitStat> skillGoalHabitStatsTemp = skillGoalHabitStatRepository.getByGoal(goal.getUid());
                    skillGoalHabitStats.addAll(skillGoalHabitStatsTemp);
                    for (SkillGoalHabitStat stat : skillGoalHabitStatsTemp) {
                        skillGoalHabitActions.addAll(skillGoalHabitActionRepository.getByStat(stat));
                    }
                }
            }
        }

        // Actions are deleted before the stats they belong to, and only then are the reset track,
        // skills and levels saved.
        skillGoalHabitActionRepository.deleteAll(skillGoalHabitActions);
        skillGoalHabitStatRepository.deleteAll(skillGoalHabitStats);
        skillTrackRepository.save(skillTrack);
        skillRepository.saveAll(skills);
        skillLevelRepository.saveAll(levels);
        // Passes true so that the selection path marks the opened level started when it runs. The
        // unlock counter is reset after the reselect, so any unlocks counted during it do not
        // carry over.
        selectSkillTrack(skillTrack, true);

        resetUnlockCount(skillTrack.getUid());
        return skillTrack;
    }

    /**
     * Sets the track's counter to 0 and its last-unlock time to now. The allowance stays open
     * today, because canUnlockSkill accepts a count of 0 on the same day.
     */
    public final void resetUnlockCount(String skillTrackId) {
        this.storage.putInt(PREFS_NAME, KEY_PREFIX_PREF_UNLOCK_COUNT + skillTrackId, 0);
        this.storage.putDateTime(PREFS_NAME, KEY_LAST_UNLOCK_DATE + skillTrackId, DateTimeProvider.now());
    }

    /**
     * Allows an unlock when no unlock has been recorded, when the last one was before today, or
     * when it was today with a count of 0 or less. Example: one unlock this morning gives count 1
     * and today's date, so the answer is false. The same state from yesterday gives true.
     */
    public final boolean canUnlockSkill(String skillTrackId) {
        int unlockCount = this.storage.getInt(PREFS_NAME, KEY_PREFIX_PREF_UNLOCK_COUNT + skillTrackId);
        DateTime lastUnlockDate = this.storage.getDateTime(PREFS_NAME, KEY_LAST_UNLOCK_DATE + skillTrackId);
        return lastUnlockDate == null || DateUtils.isBeforeToday(lastUnlockDate) || (!DateUtils.isBeforeToday(lastUnlockDate) && unlockCount <= 0);
    }

    /**
     * True only when the count is above 0, a date is stored, and that date is not today. Example:
     * count 1 from yesterday gives true, while count 1 from today, or count 0 on any day, gives
     * false.
     */
    public final boolean isUnlockCooldownActive(String skillTrackid) {
        int unlockCount = this.storage.getInt(PREFS_NAME, KEY_PREFIX_PREF_UNLOCK_COUNT + skillTrackid);
        DateTime lastUnlockDate = this.storage.getDateTime(PREFS_NAME, KEY_LAST_UNLOCK_DATE + skillTrackid);
        return !(unlockCount <= 0 || lastUnlockDate == null) && !DateUtils.isToday(lastUnlockDate);
    }

    /**
     * The common unlock gate. It only acts on a non-null LOCKED level and, unless forceUnlock is
     * set, also needs canUnlockSkill to allow it for the level's track. It returns true only when
     * the level actually changed.
     */
    public final boolean unlockSkillLevel(SkillLevel level, boolean forceUnlock) {
        if (level == null || level.getState() != SkillState.LOCKED) {
            return false;
        }

        if (!forceUnlock && !canUnlockSkill(SkillLevelSpec.getSkillTrack(level).getUid())) {
            return false;
        }

        // A locked parent skill is unlocked as well, so an unlocked level never sits in a locked
        // skill.
        if (SkillLevelSpec.getSkill(level).getState() == SkillState.LOCKED) {
            SkillLevelSpec.getSkill(level).setState(SkillState.UNLOCKED);
            skillRepository.save(SkillLevelSpec.getSkill(level));
        }

        userStorage.setLastUnlockedLevel(level);
        level.setState(SkillState.UNLOCKED);
        skillLevelRepository.save(level);

        String skillTrackId = SkillLevelSpec.getSkillTrack(level).getUid();
        int unlockCount = this.storage.getInt(PREFS_NAME, KEY_PREFIX_PREF_UNLOCK_COUNT + skillTrackId);
        DateTime lastUnlockDate = this.storage.getDateTime(PREFS_NAME, KEY_LAST_UNLOCK_DATE + skillTrackId);
        // A count left from an earlier day is dropped before incrementing. Example: count 3
        // recorded yesterday becomes 1 after today's first unlock, while count 1 recorded today
        // becomes 2. Forced unlocks are counted too.
        if (lastUnlockDate == null || DateUtils.isBeforeToday(lastUnlockDate)) {
            unlockCount = 0;
        }
        this.storage.putInt(PREFS_NAME, KEY_PREFIX_PREF_UNLOCK_COUNT + skillTrackId, unlockCount + 1);
        this.storage.putDateTime(PREFS_NAME, KEY_LAST_UNLOCK_DATE + skillTrackId, DateTimeProvider.now());
        return true;
    }

    public final SkillLevel unlockNextLevel(SkillLevel level) {
        return unlockNextLevel(level, true);
    }

    /**
     * Moves a non-goal level below IN_PROGRESS into IN_PROGRESS and starts it. When unlockIt is
     * set it then tries to open the next locked level in the same skill. It returns that level, or
     * null when there is none, when the unlock is refused, or when a current goal blocks the step.
     */
    public final SkillLevel unlockNextLevel(SkillLevel level, boolean unlockIt) {
        if (level == null) {
            return null;
        }

        // The check compares enum constants by declaration order, so the test means the state is
        // declared before IN_PROGRESS. Goal levels are left alone because unlockGoalLevel starts
        // them.
        if (level.getState().compareTo(SkillState.IN_PROGRESS) < 0 && level.getType() != SkillLevelType.GOAL) {
            level.setState(SkillState.IN_PROGRESS);
            skillLevelRepository.save(level);

            if (markLevelStarted(level, false)) {
                updateLevelNotification(level);
            }
        }

        if (unlockIt) {
            final String currentLevelId = getCurrentSkillLevelId();
            SkillLevel currentLevel;

            // Proceeds when no current level is stored, when the current level is not a goal, or
            // when the current goal is already in progress. A current goal that is only unlocked
            // or completed stops the advance. The assignment inside the condition runs only when
            // currentLevelId is non-null.
            if (currentLevelId == null
                    || (currentLevel = skillLevelRepository.getById(currentLevelId)).getType() != SkillLevelType.GOAL
                    || currentLevel.getState() == SkillState.IN_PROGRESS) {

                SkillLevel nextLevel = findNextLockedLevel(level);
                if (nextLevel != null) {
                    boolean isNextSkillLevelGoal = nextLevel.getType() == SkillLevelType.GOAL;
                    // A goal as the next level is always force-unlocked. A one-time reminder is
                    // force-unlocked when it follows a goal or a notifiable level. Every other
                    // case is subject to the daily limit and can be refused.
                    boolean needsUnlock = isNextSkillLevelGoal
                            || ((level.getType() == SkillLevelType.GOAL || SkillLevelSpec.isNotifiable(level)) &&
                                 nextLevel.getType() == SkillLevelType.ONE_TIME_REMINDER);
                    if (!unlockAndActivateLevel(nextLevel, needsUnlock, true)) {
                        return null;
                    }
                }
                // Also reached when no locked level follows, in which case null is returned.
                return nextLevel;
            }
        }

        return null;
    }

    /**
     * Like unlockNextLevel with unlocking on, but with no check on the current goal. After
     * starting a notifiable level it also finishes the track's other active levels. Only a
     * one-time reminder as the next level bypasses the daily limit.
     */
    public final SkillLevel advanceToNextLevel(SkillLevel level) {
        if (level == null) {
            return null;
        }

        if (level.getState().compareTo(SkillState.IN_PROGRESS) < 0
                && level.getType() != SkillLevelType.GOAL) {

            level.setState(SkillState.IN_PROGRESS);
            skillLevelRepository.save(level);

            boolean started = markLevelStarted(level, false);

            if (SkillLevelSpec.isNotifiable(level)) {
                if (started) {
                    updateLevelNotification(level);
                }
                markOtherLevelsCompleted(SkillLevelSpec.getSkillTrack(level).getUid());
            }
        }

        SkillLevel nextLevel = findNextLockedLevel(level);
        if (nextLevel != null) {
            // A refused unlock returns null, so callers cannot tell it apart from having no next
            // level.
            if(!unlockAndActivateLevel(nextLevel, SkillLevelType.ONE_TIME_REMINDER.equals(nextLevel.getType()), true)) {
                return null;
            }
        }
        return nextLevel;
    }

    public final SkillLevel completeSkillLevel(SkillLevel level) {
        return completeSkillLevel(level, true);
    }

    /**
     * Completes a level and, when that completes its skill, opens the next skill and may complete
     * the whole track. It returns the next skill's first level when that was looked up, otherwise
     * null. notifyUser only controls the notification for that next level.
     */
    private SkillLevel completeSkillLevel(SkillLevel level, boolean notifyUser) {
        level.setFinished(true);
        level.setState(SkillState.COMPLETED);
        skillLevelRepository.save(level);

        boolean isSkillLevelGoal = level.getType() == SkillLevelType.GOAL;

        if (isSkillLevelGoal) {
            // For a goal level, the first reminder level found by its skill's uid is refreshed if
            // it was started. This needs at least one result, or get(0) throws.
            SkillLevel skillRemind = skillLevelRepository.findReminderBySkillTrackId(SkillLevelSpec.getSkill(level).getUid()).get(0);
            if (skillRemind.isStarted()) {
                reminderManager.refreshReminder(skillRemind);
            }
        }

        Skill skill = SkillLevelSpec.getSkill(level);

        // A completed goal completes its skill at once. Any other level completes the skill only
        // when the number of COMPLETED levels equals the level count. Example: 4 levels with 3
        // completed leaves the skill open.
        boolean skillCompleted = true;
        if (!isSkillLevelGoal) {
            skillRepository.save(skill);
            int levelCount = skillLevelRepository.getBySkill(skill.getUid()).size();
            int completeLevelCount = skillLevelRepository.database.count(SkillLevel.class,
                    SkillLevel.SKILL_ID.eq(skill.getUid()).and(SkillLevel.STATE.eq(SkillState.COMPLETED)));
            skillCompleted = levelCount == completeLevelCount;
        }

        SkillLevel nextLevel = null;
        if (skillCompleted) {
            skill = SkillLevelSpec.getSkill(level);
            skill.setState(SkillState.COMPLETED);
            skillRepository.save(skill);

            // unlockSkillLevel skips levels that are not LOCKED, so this only opens the levels
            // still locked in the finished skill, and the unlocks are forced past the daily limit.
            for (SkillLevel skillLevel : skillLevelRepository.getBySkill(skill.getUid())) {
                unlockSkillLevel(skillLevel, true);
            }

            // Decides whether the next skill opens now. A goal level opens it unless its required
            // count is 1. A non-goal level opens it unless the skill's goal has a required count
            // of 1 and one of its stats was last updated today.
            boolean isGoalAtTheEndOfTheRitual = true;
            if (isSkillLevelGoal) {
                SkillGoal goal = SkillLevelSpec.getSkillGoal(level);
                isGoalAtTheEndOfTheRitual = goal.getRequiredCount() != 1;
            } else {
                SkillLevel goalLevel = skillLevelRepository.getGoalLevelBySkill(level.getSkillId());
                SkillGoal goal = SkillLevelSpec.getSkillGoal(goalLevel);
                if (goal.getRequiredCount() == 1) {
                    isGoalAtTheEndOfTheRitual =
                            !FluentIterable.from(skillGoalHabitStatRepository.getByGoal(goal.getUid()))
                            .firstMatch(stat -> isStatToday(stat))
                            .isPresent();
                }
            }

            // unlock the first level of the next skill
            if (isGoalAtTheEndOfTheRitual) {
                Skill nextSkill = skillRepository.getByPosition(SkillLevelSpec.getSkillTrack(level).getUid(), skill.getPosition() + 1);
                if (nextSkill != null) {
                    nextLevel = skillLevelRepository.getByPosition(1, nextSkill.getUid());
                    unlockAndActivateLevel(nextLevel, true, notifyUser);
                }
            }

            // Counts goal levels and completed goal levels across all skills of the track.
            SkillTrack skillTrack = SkillSpec.getSkillTrack(skill);
            int goalsCompleted = 0;
            int goalCount = 0;
            for (SkillLevel skillLevel : skillLevelRepository.getByTrack(skillTrack.getUid())) {
                if (skillLevel.getType() == SkillLevelType.GOAL) {
                    goalCount++;
                    goalsCompleted += skillLevel.getState() == SkillState.COMPLETED ? 1 : 0;
                }
            }

            // The track completes when the number of COMPLETED goal levels across the track equals the
            // number of goal levels in the track.
            if (goalCount == goalsCompleted) {
                skillTrack.setState(SkillState.COMPLETED);
                skillTrackRepository.save(skillTrack);
                // Flags the finished track in the UI storage and finishes all its active levels,
                // then reports the journey end to analytics.
                uiStorage.setSkillTrackCompletionPending(skillTrack.getUid());
                markAllLevelsCompleted(skillTrack.getUid());
                Analytics.trackJourney(skillTrack, liveChallengeManager.isLiveChallenge(skillTrack.getUid()), false, false);
            }
        }

        // Reported for every completed level, whether or not its skill or track completed.
        Analytics.trackSkillLevelComplete(level, SkillState.COMPLETED);
        return nextLevel;
    }

    /**
     * A stat that has never been updated has no last date and never counts as today.
     */
    private static boolean isStatToday(SkillGoalHabitStat stat) {
        return stat.getLastDate() != null && DateUtils.isToday(stat.getLastDate());
    }

    /**
     * On success it saves the level as the current position before marking it started and
     * finishing other levels. markOtherLevelsCompleted relies on that stored skill id to spare the
     * new current skill. A notification is shown only if this call started the level and
     * notifyUser is true.
     */
    final boolean unlockAndActivateLevel(SkillLevel level, boolean forceUnlock, boolean notifyUser) {
        // forceUnlock false leaves the unlock subject to the daily limit. Returns false for a null
        // level or when the unlock is refused.
        if (level != null && unlockSkillLevel(level, forceUnlock)) {
            storeCurrentSkillState(level);
            boolean started = markLevelStarted(level, false);
            if (SkillLevelSpec.isNotifiable(level)) {
                if (started && notifyUser) {
                    updateLevelNotification(level);
                }
                markOtherLevelsCompleted(SkillLevelSpec.getSkillTrack(level).getUid());
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a null or already finished level. Otherwise it sets the finished flag,
     * clears the start date and, for goals, deletes recorded progress.
     */
    public final void resetSkillLevel(SkillLevel level) {
        if (level == null || level.isFinished()) {
            return;
        }
        level.setFinished(true);
        level.setStartDate(null);
        skillLevelRepository.save(level);

        if (level.getType() == SkillLevelType.GOAL) {
            clearGoalProgress(level);
        }
    }

    /**
     * Walks upward through positions in the same skill until it finds a LOCKED level, and never
     * crosses into another skill. Example: from position 1, with 2 UNLOCKED, 3 COMPLETED and 4
     * LOCKED, it returns position 4. If position 5 is missing first, it returns null.
     * previousLevel must be non-null.
     */
    final SkillLevel findNextLockedLevel(SkillLevel previousLevel) {
        SkillLevel nextLevel = previousLevel;
        do {
            nextLevel = skillLevelRepository.getByPosition(nextLevel.getPosition() + 1, SkillLevelSpec.getSkill(nextLevel).getUid());

            if (nextLevel == null) {
                return null;
            }

        } while (nextLevel.getState() != SkillState.LOCKED);
        return nextLevel;
    }

    /**
     * Returns true only on the first call for a level, which callers use to send a notification
     * once. cancelReminder is passed only to analytics.
     */
    public final boolean markLevelStarted(SkillLevel level, boolean cancelReminder) {
        if (level.isStarted()) {
            return false;
        }

        level.setStarted(true);
        level.setStartDate(DateTimeProvider.now());
        skillLevelRepository.save(level);

        // The letter-sent event is recorded only for notifiable levels in the current track.
        if (SkillLevelSpec.isNotifiable(level) && SkillLevelSpec.getSkillTrack(level).getUid().equals(currentTrackId.get())) {
            Analytics.trackSkillLetterSent(level, cancelReminder);
        }
        return true;
    }

    /** Sends the level's headline: its content notification, then marks the headline sent. */
    public final void showHeadline(SkillLevel level, boolean sound) {
        notificationManager.showContentNotification(level, sound);
        level.setHeadLineSent(true);
        level.setHeadLineSentAt(DateTimeProvider.now());
        skillLevelRepository.save(level);
    }

    public final void completeSkill(String skillId) {
        Skill skill = skillRepository.findById(skillId);
        skill.setState(SkillState.COMPLETED);
        skillRepository.save(skill);
    }

    /**
     * Shows the level's content notification without sound, but only for notifiable levels in the
     * current track.
     */
    public final void updateLevelNotification(final SkillLevel level) {
        if (SkillLevelSpec.isNotifiable(level) && SkillLevelSpec.getSkillTrack(level).getUid().equals(currentTrackId.get())) {
            notificationManager.showContentNotification(level, false);
        }
    }

    /**
     * Looks up the level that owns startedGoalLevel's goal and moves it to IN_PROGRESS, recording
     * the goal start time. It returns the argument level, not the looked-up one, and returns null
     * when there is no goal, no owning level, or the level is already in progress.
     */
    public final SkillLevel unlockGoalLevel(SkillLevel startedGoalLevel, DateTime goalStartDateTime, String source) {

        SkillGoal goal = SkillLevelSpec.getSkillGoal(startedGoalLevel);

        if (goal == null) {
            return null;
        }

        SkillLevel goalSkillLevel = skillLevelRepository.getByGoal(goal.getUid());

        if (goalSkillLevel != null && goalSkillLevel.getState() != SkillState.IN_PROGRESS) {
            goalSkillLevel.setState(SkillState.IN_PROGRESS);
            goalSkillLevel.setSkillGoalStartDate(goalStartDateTime);
            goalSkillLevel.setFinished(false);
            goalSkillLevel.setStarted(true);

            // An existing start date is kept, so restarting a goal does not move the level's
            // original start.
            if (goalSkillLevel.getStartDate() == null) {
                goalSkillLevel.setStartDate(DateTimeProvider.now());
            }
            skillLevelRepository.save(goalSkillLevel);
            updateLastProgressDate(DateTimeProvider.now());

            // Analytics only runs when a source is given, and it reports the goal's stored
            // progress at this moment.
            if (source != null) {
                int progress = skillGoalHabitStatRepository.getProgress(SkillLevelSpec.getSkillGoal(startedGoalLevel));
                Analytics.trackSkillGoal(SkillLevelSpec.getSkillGoal(startedGoalLevel), SkillState.UNLOCKED, startedGoalLevel, progress, goalSkillLevel.getGoalStartDate(), source, pathActivated.get());
            }

            return startedGoalLevel;
        }

        return null;
    }

    /**
     * Removes all stats and actions of the level's goal and returns the level to UNLOCKED with no
     * goal start date. A level that is already UNLOCKED, or has no goal, is left untouched.
     */
    public final void clearGoalProgress(SkillLevel goalSkillLevel) {
        if (goalSkillLevel.getState() != SkillState.UNLOCKED) {
            SkillGoal skillGoal = SkillLevelSpec.getSkillGoal(goalSkillLevel);
            if (skillGoal == null) {
                return;
            }

            // Actions are gathered per stat before any deletion, because getByStat looks them up
            // through the stats.
            List<SkillGoalHabitStat> skillGoalHabitStats = skillGoalHabitStatRepository.getByGoal(skillGoal.getUid());
            List<SkillGoalHabitAction> skillGoalHabitActions = new ArrayList<>();
            for (int i = 0; i < skillGoalHabitStats.size(); i++) {
                skillGoalHabitActions.addAll(skillGoalHabitActionRepository.getByStat(skillGoalHabitStats.get(i)));
            }
            skillGoalHabitStatRepository.deleteAll(skillGoalHabitStats);
            skillGoalHabitActionRepository.deleteAll(skillGoalHabitActions);

            if (goalSkillLevel.getState() != SkillState.UNLOCKED) {
                goalSkillLevel.setState(SkillState.UNLOCKED);
                goalSkillLevel.setSkillGoalStartDate(null);
                skillLevelRepository.save(goalSkillLevel);
            }
        }
    }

    /**
     * Records one habit completion against the current track's in-progress goal and recomputes
     * that goal's progress. It returns COMPLETED when the required count is reached, IN_PROGRESS
     * when progress rose, and NONE otherwise. The goal is paired with the state except on the
     * early exits.
     */
    public final ImmutablePair<SkillState, SkillGoal> updateSkillGoal(DateTime progressTime, UserHabit habit) {
        SkillLevel goalSkillLevel = skillLevelRepository.findInProgressGoalByTrackId(currentTrackId.get());
        if (goalSkillLevel == null
                || goalSkillLevel.getState() == SkillState.COMPLETED) {
            return new ImmutablePair<>(SkillState.NONE, null);
        }

        SkillGoal skillGoal = SkillLevelSpec.getSkillGoal(goalSkillLevel);
        if (skillGoal == null) {
            return new ImmutablePair<>(SkillState.NONE, null);
        }

        // Only habits listed on the goal count toward it.
        if (!SkillGoalSpec.getHabitIdList(skillGoal).contains(UserHabitSpec.getHabit(habit).getUid())) {
            return new ImmutablePair<>(SkillState.NONE, null);
        }

        // Rejects completions from days before the goal started. Example: a goal started Mar 5 at
        // 18:00 accepts Mar 5 at 09:00 through the same-day test, but rejects Mar 4.
        if (!progressTime.isAfter(goalSkillLevel.getGoalStartDate()) && !AppDateTime.isSameDay(progressTime, goalSkillLevel.getGoalStartDate())) {
            return new ImmutablePair<>(SkillState.NONE, null);
        }

        List<String> habitIds = SkillGoalSpec.getHabitIdList(skillGoal);
        // Captured before anything is recorded, so the end can tell whether this completion
        // changed the total.
        int previousProgress = skillGoalHabitStatRepository.getProgress(skillGoal);

        SkillGoalHabitStat stat = skillGoalHabitStatRepository.getByHabitAndGoal(UserHabitSpec.getHabit(habit).getUid(), skillGoal.getUid());

        // The first completion of a habit for this goal creates its stat. A new stat has no last
        // date, so it always takes the streak branch below.
        if (stat == null) {
            stat = new SkillGoalHabitStat().setHabitId(UserHabitSpec.getHabit(habit).getUid());
            SkillGoalHabitStatSpec.setGoal(stat, skillGoal);
            skillGoalHabitStatRepository.save(stat);
        }

        // Every accepted completion is stored as an action, whichever branch computes the
        // progress.
        SkillGoalHabitAction action = new SkillGoalHabitAction();
        SkillGoalHabitActionSpec.setStat(action, stat).setDate(progressTime);
        skillGoalHabitActionRepository.save(action);

        int progress;
        // This branch is taken when the stat already has a last date and the completion is either
        // not from today or not later than that date, such as a backdated entry. Progress is then
        // rebuilt from stored actions instead of extended as a streak.
        if (stat.getLastDate() != null
                && (!AppDateTime.isSameDay(progressTime, DateTimeProvider.now()) || !progressTime.isAfter(stat.getLastDate()))) {
            boolean statChanged = false;
            // Widens the stat's first and last dates to include the backdated time, and saves only
            // if one of them moved.
            if (stat.getFirstDate() == null || progressTime.isBefore(stat.getFirstDate())) {
                stat.setFirstDate(progressTime);
                statChanged = true;
            }

            if (stat.getLastDate() == null || progressTime.isAfter(stat.getLastDate())) {
                stat.setLastDate(progressTime);
                statChanged = true;
            }

            if (statChanged) {
                skillGoalHabitStatRepository.save(stat);
            }

            // recount the goal from every action recorded for its habits
            Query goalStatIds = Query.select(new Field[]{SkillGoalHabitStat.ID}).from(SkillGoalHabitStat.TABLE)
                    .where(SkillGoalHabitStat.GOAL_ID.eq(skillGoal.getUid()));
            if (SkillGoalHelper.isGoalReached(
                    skillGoalHabitActionRepository.fromCursor(skillGoalHabitActionRepository.database.query(
                            SkillGoalHabitAction.class,
                            Query.select(SkillGoalHabitAction.PROPERTIES).where(SkillGoalHabitAction.STAT_ID.in(goalStatIds)))),
                    SkillGoalSpec.getHabitIdList(skillGoal), skillGoal.getRequiredCount().intValue(),
                    skillGoal.get(SkillGoal.COMPLETION_RATE_GOAL).intValue(), skillGoal.getType())) {
                // When the rebuilt actions reach the goal, every stat of the goal gets the
                // required count as its progress.
                progress = skillGoal.getRequiredCount();
                List<SkillGoalHabitStat> goalStats = skillGoalHabitStatRepository.getByGoal(skillGoal.getUid());
                for (int i = 0; i < goalStats.size(); i++) {
                    goalStats.get(i).setProgress(progress);
                }
                // saving stops at the first failure
                boolean saved = true;
                for (SkillGoalHabitStat goalStat : goalStats) {
                    saved = saved && skillGoalHabitStatRepository.save(goalStat);
                }
            } else {
                // Otherwise only this stat is recomputed from its own actions, and the goal total
                // is read back from the repository.
                stat.setProgress(SkillGoalHelper.computeGoalProgress(skillGoalHabitActionRepository.getByStat(stat), skillGoal.getType()));
                skillGoalHabitStatRepository.save(stat);
                progress = skillGoalHabitStatRepository.getProgress(skillGoal);
            }
        } else {
            // A later completion today extends the streak from the stat's stored count and last
            // date. The stat then moves its last date to this completion.
            progress = SkillGoalHelper.updateStreakCount(progressTime, SkillGoalHabitStatSpec.getCount(stat, skillGoal.getType()), stat.getLastDate(), skillGoal.getType());
            stat.setProgress(progress);

            if (stat.getFirstDate() == null || progressTime.isBefore(stat.getFirstDate())) {
                stat.setFirstDate(progressTime);
            }

            stat.setLastDate(progressTime);
            skillGoalHabitStatRepository.save(stat);
            // With a single habit this stat's progress is the goal's progress; with several habits
            // the total is read from the repository.
            if (habitIds.size() != 1) {
                progress = skillGoalHabitStatRepository.getProgress(skillGoal);
            }
        }

        // Completes the goal level without notifying the user and flags the goal as pending in the
        // UI storage. Example: a required count of 5 completes when progress reaches 5 or more.
        if (progress >= skillGoal.getRequiredCount()) {
            completeSkillLevel(goalSkillLevel, false);
            uiStorage.setPendingSkillGoalId(skillGoal.getUid());
            Analytics.trackSkillGoal(skillGoal, SkillState.COMPLETED, goalSkillLevel, skillGoal.getRequiredCount(), goalSkillLevel.getGoalStartDate(), null, pathActivated.get());
            return new ImmutablePair<>(SkillState.COMPLETED, skillGoal);
        } else if (progress > 0) {
            // Reports IN_PROGRESS only when progress changed. Example: with a previous total of 3,
            // a new total of 4 reports it, while a total still at 3 falls through to NONE.
            if (previousProgress != progress) {
                updateLastProgressDate(DateTimeProvider.now());
                Analytics.trackSkillGoal(skillGoal, SkillState.IN_PROGRESS, null, progress, goalSkillLevel.getGoalStartDate(), null, pathActivated.get());
                return new ImmutablePair<>(SkillState.IN_PROGRESS, skillGoal);
            }
        }

        return new ImmutablePair<>(SkillState.NONE, skillGoal);
    }

    /**
     * Force-unlocks every remaining locked level of currentSkill, then opens the first level of
     * the skill at the next position. The Optional holds that next skill even if its first level
     * was already unlocked or is missing.
     */
    public final Optional<Skill> unlockNextSkill(DateTime completedAtTime, SkillTrack skillTrack, Skill currentSkill) {
        List<SkillLevel> levels = skillLevelRepository.getBySkill(currentSkill.getUid());

        // The counter is reset after each level, so these forced unlocks leave today's allowance
        // at zero used.
        for (SkillLevel level : levels) {
            unlockSkillLevel(level, true);
            resetUnlockCount(skillTrack.getUid());
        }

        Skill nextSkill = skillRepository.getByPosition(SkillSpec.getSkillTrack(currentSkill).getUid(), currentSkill.getPosition() + 1);

        if (nextSkill != null) {
            SkillLevel firstLevel = skillLevelRepository.getByPosition(1, nextSkill.getUid());
            if (firstLevel != null) {
                // The opened level becomes current and is marked started, with its headline
                // reminder scheduled for the next 8:00. That time is today if 8:00 is still ahead,
                // otherwise tomorrow. Example: at 07:30 the reminder is set for today 08:00, at
                // 09:30 for tomorrow 08:00.
                if (unlockSkillLevel(firstLevel, true)) {
                    storeCurrentSkillState(firstLevel);

                    markLevelStarted(firstLevel, true);
                    DateTime morning = DateTimeProvider.now().withTime(8, 0, 0, 0);
                    if (morning.isBefore(DateTimeProvider.now())) {
                        morning = morning.plusDays(1);
                    }
                    reminderManager.scheduleReminder(firstLevel, morning, ReminderType.HEADLINE);

                    if (SkillLevelSpec.isNotifiable(firstLevel)) {
                        markOtherLevelsCompleted(SkillLevelSpec.getSkillTrack(firstLevel).getUid());
                    }

                    // The progress date takes the caller's completion time, not the current time.
                    updateLastProgressDate(completedAtTime);
                    resetUnlockCount(skillTrack.getUid());
                }
            }
        }
        return Optional.ofNullable(nextSkill);
    }

    /**
     * Across all tracks, unlocks any LOCKED skill whose predecessor in the track's skill list is
     * COMPLETED, together with its first level. Each skill is judged only by its immediate
     * predecessor, so a newly unlocked skill never opens the one after it in the same run.
     */
    public final void unlockNextSkills() {
        List<SkillTrack> skillTracks = skillTrackRepository.getAll();

        for (int i = 0; i < skillTracks.size(); i++) {
            SkillTrack skillTrack = skillTracks.get(i);
            boolean isCurrentSkillTrack = hasCurrentSkillTrack()
                    && currentTrackId.get().equals(skillTrack.getUid());

            List<Skill> skills = skillRepository.getByTrack(skillTrack.getUid());
            for (int j = skills.size() - 1; j >= 0; j--) {
                Skill skill = skills.get(j);
                // The j - 1 >= 0 check keeps the first skill in the list from ever being unlocked
                // here.
                if (skill.getState() == SkillState.LOCKED
                        && (j - 1 >= 0)
                        && (skills.get(j - 1).getState() == SkillState.COMPLETED)) {
                    skill.setState(SkillState.UNLOCKED);
                    skillRepository.save(skill);

                    // The skill must have a level at position 1; the result is used without a null
                    // check. That level is set to UNLOCKED directly, without unlockSkillLevel, so
                    // no unlock is counted.
                    SkillLevel firstLevel = skillLevelRepository.getByPosition(1, skill.getUid());
                    firstLevel.setState(SkillState.UNLOCKED);
                    skillLevelRepository.save(firstLevel);

                    // In the current track the level goes through markLevelStarted, so it gets the
                    // notification and analytics. In other tracks it is only flagged started with
                    // today's date.
                    if (isCurrentSkillTrack) {
                        if (markLevelStarted(firstLevel, false)) {
                            updateLevelNotification(firstLevel);
                        }
                        userStorage.setLastUnlockedLevel(firstLevel);
                    } else {
                        firstLevel.setStarted(true);
                        firstLevel.setStartDate(DateTimeProvider.now());
                        skillLevelRepository.save(firstLevel);
                    }
                }
            }
        }
    }

    /**
     * Sets the finished flag on the track's active levels, except those in the stored current
     * skill and goal levels that are in progress. Excluded levels are removed from the list, so
     * only the changed levels are saved. Nothing happens for a null or empty id.
     */
    public final void markOtherLevelsCompleted(String skillTrackId) {
        if (!Strings.isNullOrEmpty(skillTrackId)) {
            List<SkillLevel> otherSkillLevels = skillLevelRepository.getActiveByTrack(skillTrackId);
            final ListIterator<SkillLevel> iter = otherSkillLevels.listIterator();
            // Read from storage, so the caller must already have stored the current position for
            // the new level to be spared.
            final String currentSkillId = getCurrentSkillId();
            while (iter.hasNext()) {
                SkillLevel other = iter.next();
                if (other.getSkillId().equals(currentSkillId) ||
                        (other.getType() == SkillLevelType.GOAL &&
                                other.getState() == SkillState.IN_PROGRESS)) {
                    iter.remove();
                } else {
                    other.setFinished(true);
                }
            }

            skillLevelRepository.saveAll(otherSkillLevels);
        }
    }

    /**
     * Same as markOtherLevelsCompleted but with no exclusions: every active level in the track is
     * finished.
     */
    public final void markAllLevelsCompleted(String skillTrackId) {
        if (!Strings.isNullOrEmpty(skillTrackId)) {
            List<SkillLevel> otherSkillLevels = skillLevelRepository.getActiveByTrack(skillTrackId);
            for (SkillLevel other : otherSkillLevels) {
                other.setFinished(true);
            }

            skillLevelRepository.saveAll(otherSkillLevels);
        }
    }
}
