/*
 * Edits the habits of a ritual and keeps its reminders in step. A habit joins a ritual as a
 * UserHabit at the repository's next position. Removal soft-deletes the row, renumbers the
 * remaining habits from 1, rechecks ritual completion, then either cancels the reminders of a
 * ritual left empty or updates them. Callers pass a live list of the ritual's current user habits,
 * and these methods mutate it so later calls in the same batch see earlier additions and removals.
 * Skill-goal methods archive the previous skill's goal habits or add a goal's habits in bulk, and
 * createChallengeRitual builds a new ritual with one repeating alarm reminder.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.ChallengeRitualConfig;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillGoalSpec;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.CollectionUtils;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.collect.Iterables;

import java.util.List;

import org.joda.time.DateTime;

public class RitualEditManager {
    /**
     * Remote-config key for the boolean stored as the new ritual's ring-in-silent-mode setting.
     */
    private static final String CONFIG_RING_SILENT_MODE_VALUE = "config_ring_silent_mode_value";

    public final UserHabitRepository userHabitRepository;
    private final UserActionManager userActionManager;
    private final HabitRepository habitRepository;
    private final SkillRepository skillRepository;
    private final SkillLevelRepository skillLevelRepository;
    private final RitualRepository ritualRepository;
    public final ReminderManager reminderManager;
    private final ReminderRepository reminderRepository;
    private final RemoteConfig remoteConfig;
    private final UserStorage userStorage;

    public RitualEditManager(UserHabitRepository userHabitRepository,
                             ReminderManager reminderManager,
                             UserActionManager userActionManager,
                             HabitRepository habitRepository,
                             SkillRepository skillRepository,
                             SkillLevelRepository skillLevelRepository,
                             RitualRepository ritualRepository,
                             ReminderRepository reminderRepository,
                             RemoteConfig remoteConfig, UserStorage userStorage) {
        this.userHabitRepository = userHabitRepository;
        this.reminderManager = reminderManager;
        this.userActionManager = userActionManager;
        this.habitRepository = habitRepository;
        this.skillRepository = skillRepository;
        this.skillLevelRepository = skillLevelRepository;
        this.ritualRepository = ritualRepository;
        this.reminderRepository = reminderRepository;
        this.remoteConfig = remoteConfig;
        this.userStorage = userStorage;
    }

    /**
     * Returns the created UserHabit, or null when the habit is already in the list. The new habit
     * is appended to currentUserHabits, so a later call with the same list treats it as a
     * duplicate.
     */
    public final UserHabit createUserHabit(Ritual ritual, List<UserHabit> currentUserHabits, Habit toBeAddedHabit) {
        final boolean habitExists = containsHabit(currentUserHabits, toBeAddedHabit);

        if (currentUserHabits.isEmpty() || !habitExists) {
            final int newPosition = userHabitRepository.getNextPosition(ritual);
            // Captured before the add below, which would make the list non-empty.
            final boolean isFirstHabit = currentUserHabits.isEmpty();

            final DateTime now = AppDateTime.from(DateTimeProvider.now()).toDateTime();
            UserHabit userHabit = UserHabitSpec.setRitual(UserHabitSpec.setHabit(new UserHabit(), toBeAddedHabit), ritual)
                    .setPosition(newPosition).setCreatedAt(now).setUpdatedAt(now);
            userHabitRepository.create(userHabit);
            currentUserHabits.add(userHabit);

            if (isFirstHabit) {
                //  it means it's the first habit added to this ritual:
                //  the reminders the ritual may already have are scheduled again.
                final DateTime nextReminderTime = reminderManager.getNextReminderTime(ritual, DateTimeProvider.now());
                // Every reminder returned for the ritual is rescheduled to the one next reminder
                // time computed above.
                for (Reminder reminder : reminderManager.reminderRepository.findByRitual(ritual)) {
                    reminderManager.scheduleReminder(reminder, nextReminderTime);
                }
            }

            return userHabit;
        }
        return null;
    }

    private static boolean isSameHabit(Habit toBeAddedHabit, UserHabit item) {
        // Null entries never match; the habit's id is compared with the entry's stored habit id
        // using equals.
        return item != null && item.getHabitId().equals(toBeAddedHabit.getId());
    }

    public static boolean containsHabit(List<UserHabit> currentUserHabits, Habit toBeAddedHabit) {
        return Iterables.any(currentUserHabits, item -> isSameHabit(toBeAddedHabit, item));
    }

    /**
     * Soft-deletes the first entry whose habit id matches and returns it, or returns null when the
     * ritual has no such habit.
     */
    private UserHabit archiveUserHabitById(Ritual ritual, List<UserHabit> currentUserHabits, String habitId) {
        UserHabit habitToDelete = CollectionUtils.findFirst(currentUserHabits, item -> matchesHabitId(habitId, item));

        if (habitToDelete != null) {
            removeUserHabit(ritual, currentUserHabits, habitToDelete);
        }
        return habitToDelete;
    }

    private static boolean matchesHabitId(String habitId, UserHabit item) {
        return item != null && item.getHabitId().equals(habitId);
    }

    public final UserHabit archiveUserHabit(Ritual ritual, List<UserHabit> currentUserHabits, Habit toBeRemovedHabit) {
        return archiveUserHabitById(ritual, currentUserHabits, toBeRemovedHabit.getId());
    }

    /**
     * currentUserHabits must hold the ritual's habits, including userHabit; it is mutated and
     * renumbered here.
     */
    public final void removeUserHabit(Ritual ritual, List<UserHabit> currentUserHabits, UserHabit userHabit) {
        userHabit.setDeleted(true);
        userHabitRepository.update(userHabit);

        currentUserHabits.remove(userHabit);

        // Positions are rewritten as 1..n in list order; removing B from [A, B, C] leaves A at 1
        // and C at 2.
        int position = 1;
        for (UserHabit habit : currentUserHabits) {
            habit.setPosition(position++);
        }

        // habits are persisted in order until one of them fails
        boolean allHabitsPersisted = true;
        for (UserHabit habit : currentUserHabits) {
            // Once one persist returns false, the short-circuit skips every later habit, so their
            // new positions are not persisted.
            if (!allHabitsPersisted || !userHabitRepository.database.persist(habit)) {
                allHabitsPersisted = false;
            }
        }

        // Called after the deleted habit and the renumbered habits have been written.
        userActionManager.checkRitualCompletion(ritual);

        // A ritual with no habits left has every reminder from findAllByRitual cancelled;
        // otherwise its reminders are updated.
        if (currentUserHabits.isEmpty()) {
            for (Reminder reminder : reminderManager.reminderRepository.findAllByRitual(ritual)) {
                reminderManager.cancelReminder(reminder);
            }
        } else {
            reminderManager.updateReminders(ritual);
        }
    }

    /**
     * Archives the habits of the previous skill's goal from the ritual. Returns true if at least
     * one was found and archived. Returns false without changes when the ritual is absent, when the
     * goal does not archive previous habits, or when the skill is first in its track.
     */
    public final boolean archivePreviousSkillGoalHabits(SkillLevel skillLevel, Optional<Ritual> ritualOptional) {
        final SkillGoal skillGoal = SkillLevelSpec.getSkillGoal(skillLevel);

        if (!skillGoal.get(SkillGoal.ARCHIVE_PREVIOUS_HABITS) || ritualOptional.isEmpty()) {
            return false;
        }

        final int position = SkillLevelSpec.getSkill(skillLevel).getPosition();
        if (position == 1) {
            return false;
        }

        final SkillTrack skillTrack = SkillSpec.getSkillTrack(SkillLevelSpec.getSkill(skillLevel));
        // The previous skill sits at position - 1 in the same track, so a skill at position 3
        // looks up position 2; its goal level supplies the habit ids to archive.
        final Skill previousSkill = skillRepository.findByTrackIdAndPosition(skillTrack.getId(), position - 1);
        final SkillLevel previousLevelGoal = skillLevelRepository.findGoalBySkillTrackId(previousSkill.getId());

        boolean anyArchived = false;
        final List<String> previousGoalHabitIds = SkillGoalSpec.getHabitIds(SkillLevelSpec.getSkillGoal(previousLevelGoal));
        // One list is loaded and shared by the loop, so each archive removes from it and renumbers
        // what remains.
        final List<UserHabit> currentUserHabits = userHabitRepository.findByRitualId((ritualOptional.get()).getId());

        for (String habitId : previousGoalHabitIds) {
            final UserHabit userHabit = archiveUserHabitById(ritualOptional.get(), currentUserHabits, habitId);

            // anyArchived stays true once set; ids that are not in the ritual return null and
            // change nothing.
            if (!anyArchived && userHabit != null) {
                anyArchived = true;
            }
        }

        return anyArchived;
    }


    /**
     * False when the habit or the ritual is not found, or when the habit is already in the ritual.
     */
    public final boolean addHabitToRitual(Long ritualId, String toBeAddedHabitId) {
        final Habit toBeAddedHabit = habitRepository.findById(toBeAddedHabitId);
        final Ritual ritual = ritualRepository.findById(ritualId);

        if (toBeAddedHabit == null || ritual == null) {
            return false;
        }

        final List<UserHabit> currentUserHabits = userHabitRepository.findByRitualId(ritual.getId());

        final UserHabit userHabit = createUserHabit(ritual, currentUserHabits, toBeAddedHabit);
        return userHabit != null;
    }

    /**
     * Adds each habit of the given goal that the habit repository knows; unknown ids are skipped.
     * Returns true if at least one habit was created, and false when the ritual is absent.
     */
    public final boolean addGoalHabits(SkillGoal previousGoal, Optional<Ritual> ritualOptional) {
        if (ritualOptional.isEmpty()) {
            return false;
        }

        boolean anyAdded = false;
        final List<String> previousGoalHabitIds = SkillGoalSpec.getHabitIds(previousGoal);
        // Because the list is shared, a duplicate id in the goal is created only once: the first
        // createUserHabit appends it.
        final List<UserHabit> currentUserHabits = userHabitRepository.findByRitualId((ritualOptional.get()).getId());
        for (String habitId : previousGoalHabitIds) {
            final Habit habit = habitRepository.findById(habitId);
            if (habit == null) {
                continue;
            }
            final UserHabit userHabit = createUserHabit(ritualOptional.get(), currentUserHabits, habit);
            if (!anyAdded && userHabit != null) {
                anyAdded = true;
            }
        }
        return anyAdded;
    }

    public final Ritual createChallengeRitual(ChallengeRitualConfig config) {
        // A user whose default rituals are silent gets the silence ringtone instead of the
        // challenge's alarm file.
        final boolean silent = userStorage.isDefaultRitualSilent();
        // Defaults to false when remote config does not supply the value.
        final boolean silentInSilencedMode = remoteConfig.getBoolean(CONFIG_RING_SILENT_MODE_VALUE, false);
        final DateTime now = DateTimeProvider.now();
        final Ritual ritual = new Ritual()
                .setName(config.ritualName()).setType(RitualType.CUSTOM)
                .setRingtone(silent ? "ringtone_silence" : config.alarmFileName()).setImage(config.ritualImage())
                .setRingInSilentMode(silentInSilencedMode)
                .setCreatedAt(now)
                .setUpdatedAt(now);
        // The ritual is saved before the reminder that points to it is created.
        ritualRepository.save(ritual);

        final int alarmHour = config.ritualAlarmHourOfDay();
        final int alarmMinute = config.ritualAlarmMinute();
        final int reminderRepeatDays = config.ritualDays();

        Reminder reminder = ReminderSpec.setRitual(new Reminder(), ritual).setType(ReminderType.ALARM).setEnabled(true);
        // The reminder is an enabled alarm repeating at the configured hour and minute, with the
        // day value passed unchanged from config.ritualDays().
        reminder = ReminderSpec.setRepeatingTime(reminder, alarmHour, alarmMinute, reminderRepeatDays);
        reminderRepository.save(reminder);
        return ritual;
    }

}
