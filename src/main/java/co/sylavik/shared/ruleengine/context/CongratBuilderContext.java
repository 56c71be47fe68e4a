/*
 * Hands out congratulation scene builders that are already filled in, so callers only need to add
 * scene-specific details. Every builder starts with DEFAULT_DURATION. The streak and goal fields
 * are read from the shared RitualContext. Only the goal progress scene also uses the skill level
 * repository, which it needs to find an icon.
 */
package co.sylavik.shared.ruleengine.context;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.ruleengine.data.congrat.CongratsScene;
import co.sylavik.shared.ruleengine.data.congrat.DynamicScene;
import co.sylavik.shared.ruleengine.data.congrat.GoalProgressScene;
import co.sylavik.shared.ruleengine.data.congrat.ShareQuoteScene;
import co.sylavik.shared.ruleengine.data.congrat.StreakGoalScene;
import co.sylavik.shared.ruleengine.data.congrat.StreakProgressScene;

/**
 * Congrats scene context
 */

public class CongratBuilderContext {
    /**
     * This duration is set on each of the six builders below.
     */
    public static final int DEFAULT_DURATION = 2000;
    private RitualContext ritualContext;
    private SkillLevelRepository skillLevelRepository;

    public CongratBuilderContext(RitualContext ritualContext, SkillLevelRepository skillLevelRepository) {
        this.ritualContext = ritualContext;
        this.skillLevelRepository = skillLevelRepository;
    }

    public CongratsScene.Builder buildCongratsScene() {
        return new CongratsScene.Builder()
                .withDuration(DEFAULT_DURATION);
    }

    public GoalProgressScene.Builder buildGoalProgressScene() {
        // The icon stays null when the ritual has no current goal. In that case RitualContext also
        // reports 0 for progress and total steps.
        String iconName = null;
        // isHasCurrentGoal and getCurrentGoalId each run the goal lookup again, so this method
        // does that lookup several times.
        if (ritualContext.isHasCurrentGoal()) {
            // The skill level is found by goal id, and the icon comes from the skill attached to
            // that level.
            SkillLevel skillLevel = skillLevelRepository.findBySkillGoalId(ritualContext.getCurrentGoalId());
            iconName = SkillSpec.getIcon(SkillLevelSpec.getSkill(skillLevel));
        }

        return new GoalProgressScene.Builder()
                .withDuration(DEFAULT_DURATION)
                .withIconName(iconName)
                .withGoalProgress(ritualContext.getCurrentGoalProgress())
                .withGoalTotalSteps(ritualContext.getCurrentGoalTotalSteps());
    }

    /**
     * The streak goal comes from RitualContext.getNextStreakGoal. For example, a streak of 4 is
     * shown against a goal of 5.
     */
    public StreakProgressScene.Builder buildStreakProgressScene() {
        return new StreakProgressScene.Builder()
                .withDuration(DEFAULT_DURATION)
                .withStreak(ritualContext.getStreak())
                .withStreakGoal(ritualContext.getNextStreakGoal());
    }

    public StreakGoalScene.Builder buildStreakGoalScene() {
        return new StreakGoalScene.Builder()
                .withDuration(DEFAULT_DURATION)
                .withStreak(ritualContext.getStreak());
    }

    public DynamicScene.Builder buildDynamicScene() {
        return new DynamicScene.Builder()
                .withDuration(DEFAULT_DURATION);
    }

    public ShareQuoteScene.Builder buildShareQuoteScene() {
        return new ShareQuoteScene.Builder()
                .withDuration(DEFAULT_DURATION);
    }


}
