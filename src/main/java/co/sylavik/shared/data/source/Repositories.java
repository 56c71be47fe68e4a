package co.sylavik.shared.data.source;

/**
 * Access to every repository of the app.
 */
public interface Repositories {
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

    ReportRepository getReportRepository();

    SkillRepository getSkillRepository();

    SkillLevelRepository getSkillLevelRepository();

    SkillTrackRepository getSkillTrackRepository();

    SkillGoalRepository getSkillGoalRepository();

    RingtoneRepository getRingtoneRepository();

    CardRepository getCardRepository();

    SkillGoalHabitStatRepository getSkillGoalHabitStatRepository();
}
