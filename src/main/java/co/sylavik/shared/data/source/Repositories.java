/*
 * Hands out the app's repositories through one interface. An implementation supplies one abstract
 * getter per repository; the default methods only forward to those getters, giving many of them a
 * longer and a shorter second name. Every alias returns whatever its getter returns, so changing a
 * getter changes its aliases too.
 */
package co.sylavik.shared.data.source;

/**
 * Access to every repository of the app.
 */
public interface Repositories {
    /**
     * An implementation must supply all eighteen getters; none has a default.
     */
    StatRepository getStatRepository();

    HabitRepository getHabitRepository();

    UserHabitRepository getUserHabitRepository();

    UserActionRepository getUserActionRepository();

    RitualRepository getRitualRepository();

    ReminderRepository getReminderRepository();

    TipRepository getTipRepository();

    TrainingCategoryRepository getTrainingCategoryRepository();

    TrainingRepository getTrainingRepository();

    TrainingStepRepository getTrainingStepRepository();

    /**
     * Tip, Report, Ringtone, Card and SkillGoalHabitStat repositories have no alias, so callers
     * reach them only through these getters.
     */
    ReportRepository getReportRepository();

    SkillRepository getSkillRepository();

    SkillLevelRepository getSkillLevelRepository();

    SkillTrackRepository getSkillTrackRepository();

    SkillGoalRepository getSkillGoalRepository();

    RingtoneRepository getRingtoneRepository();

    CardRepository getCardRepository();

    SkillGoalHabitStatRepository getSkillGoalHabitStatRepository();

    // The short names many callers use, each the repository of its getter.

    default SkillLevelRepository skillLevelRepository() {
        // An alias calls its getter afresh each time, so whether two calls give the same instance
        // depends entirely on the implementation's getter.
        return getSkillLevelRepository();
    }

    default SkillLevelRepository skillLevels() {
        return getSkillLevelRepository();
    }

    default RitualRepository ritualRepository() {
        return getRitualRepository();
    }

    default RitualRepository rituals() {
        return getRitualRepository();
    }

    default SkillTrackRepository skillTrackRepository() {
        return getSkillTrackRepository();
    }

    default SkillTrackRepository skillTracks() {
        return getSkillTrackRepository();
    }

    default SkillRepository skillRepository() {
        return getSkillRepository();
    }

    default SkillRepository skills() {
        return getSkillRepository();
    }

    default StatRepository statRepository() {
        return getStatRepository();
    }

    default StatRepository stats() {
        return getStatRepository();
    }

    default ReminderRepository reminderRepository() {
        return getReminderRepository();
    }

    default ReminderRepository reminders() {
        return getReminderRepository();
    }

    default SkillGoalRepository skillGoalRepository() {
        return getSkillGoalRepository();
    }

    default SkillGoalRepository skillGoals() {
        return getSkillGoalRepository();
    }

    default UserHabitRepository userHabitRepository() {
        return getUserHabitRepository();
    }

    default UserHabitRepository userHabits() {
        return getUserHabitRepository();
    }

    default UserActionRepository userActionRepository() {
        return getUserActionRepository();
    }

    default UserActionRepository userActions() {
        return getUserActionRepository();
    }

    /**
     * Habit and the three training repositories get only the longer alias, with no short plural
     * form.
     */
    default HabitRepository habitRepository() {
        return getHabitRepository();
    }

    default TrainingRepository trainingRepository() {
        return getTrainingRepository();
    }

    default TrainingStepRepository trainingStepRepository() {
        return getTrainingStepRepository();
    }

    default TrainingCategoryRepository trainingCategoryRepository() {
        return getTrainingCategoryRepository();
    }
}
