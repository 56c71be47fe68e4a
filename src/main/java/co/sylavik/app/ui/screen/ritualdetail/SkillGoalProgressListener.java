package co.sylavik.app.ui.screen.ritualdetail;

/**
 * Told when a habit done on the ritual screen changes the state of the current goal.
 */
public interface SkillGoalProgressListener {
    void onSkillGoalCompleted();

    void onSkillGoalInProgress();
}
