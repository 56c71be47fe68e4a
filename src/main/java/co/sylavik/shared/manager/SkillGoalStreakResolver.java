package co.sylavik.shared.manager;

import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.source.SkillGoalHabitStatRepository;

/**
 * Tells whether a goal has a running streak, which switching journeys would lose.
 */
public class SkillGoalStreakResolver {
    private final SkillGoalHabitStatRepository skillGoalHabitStatRepository;

    public SkillGoalStreakResolver(SkillGoalHabitStatRepository skillGoalHabitStatRepository) {
        this.skillGoalHabitStatRepository = skillGoalHabitStatRepository;
    }

    public boolean hasActiveStreak(SkillGoal goal) {
        return goal != null && skillGoalHabitStatRepository.getStreak(goal) > 0;
    }
}
