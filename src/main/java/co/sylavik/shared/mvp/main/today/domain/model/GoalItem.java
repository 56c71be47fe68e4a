/*
 * A goal-type skill level shown as a Today item, carrying the goal's action types and start time.
 * Completion follows the skill level state, and the goal type is read from the level's goal spec.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.enums.GoalType;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.data.enums.SkillState;

import java.util.List;

import org.joda.time.DateTime;

public class GoalItem extends SkillLevelItem {

    /**
     * Set by ItemFactory from the goal habit stats repository's start date for this goal.
     */
    public DateTime        time;
    public List<SimpleActionType> actions;

    public GoalItem(SkillLevel skillLevel, List<SimpleActionType> actions, DateTime time) {
        super(skillLevel);
        this.actions = actions;
        this.time = time;
    }

    public final boolean isInProgress() {
        return skillLevel.getState() == SkillState.IN_PROGRESS;
    }

    @Override
    public final boolean isCompleted() {
        // Exactly the negation of isInProgress: any state other than IN_PROGRESS counts as
        // completed.
        return skillLevel.getState() != SkillState.IN_PROGRESS;
    }

    public final GoalType getGoalType() {
        return SkillLevelSpec.getSkillGoal(skillLevel).getType();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        GoalItem goalItem = (GoalItem) o;

        if (actions != null ? !actions.equals(goalItem.actions) : goalItem.actions != null)
            return false;
        return time != null ? time.equals(goalItem.time) : goalItem.time == null;
    }
}
