/*
 * Wraps one PlayRitualResult and turns its raw counts and flags into values that rules can query.
 * Completed habits are the total minus the uncompleted ones. The other counts and flags are read
 * from the result unchanged.
 */
package co.sylavik.shared.ruleengine.context;

import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;

/**
 * Represents the rule's context object. Similar to a data transfer object but also has domain related methods.
 */

public class RitualActionContext {

    private PlayRitualResult playRitualResult;

    public RitualActionContext(PlayRitualResult playRitualResult) {
        this.playRitualResult = playRitualResult;
    }

    /**
     * Returns the result's playedOnlySnoozed flag.
     */
    public boolean isHasGoalCompleted() {
        return playRitualResult.playedOnlySnoozed;
    }

    public boolean isIsNothingCompleted() {
        return getHabitCompleteCount() == 0;
    }

    /**
     * Example: total 5 with 2 uncompleted gives 3 completed, so this is true. With 0 uncompleted,
     * 5 are completed, which equals the total, so it is false.
     */
    public boolean isIsPartiallyCompleted() {
        return getHabitCompleteCount() > 0 && getHabitCompleteCount() != playRitualResult.totalCount;
    }

    public int getHabitCompleteCount() {
        return playRitualResult.totalCount - playRitualResult.uncompletedCount;
    }

    public int getHabitSnoozeCount() {
        return playRitualResult.snoozedCount;
    }

    public int getHabitSkipCount() {
        return playRitualResult.skippedCount;
    }

    public int getHabitCount() {
        return playRitualResult.totalCount;
    }

    /**
     * By arithmetic this equals the result's uncompletedCount.
     */
    public int getHabitUndoneCount() {
        return playRitualResult.totalCount - getHabitCompleteCount();
    }

    public boolean isHasGoalProgress() {
        return playRitualResult.playedOnlyUncompleted;
    }

    /**
     * Returns the result's nextHabitId.
     */
    public String getGoalName() {
        return playRitualResult.nextHabitId;
    }
}
