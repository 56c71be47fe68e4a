/*
 * Carries the outcome of one ritual play to View.showResult: counts per kind of action, the start
 * time, the habit's name and colour, a dated progress history and the next habit id. Values are
 * set on Builder's public fields and copied over by the constructor, and the class is declared
 * Serializable.
 */
package co.sylavik.shared.mvp.playritual.domain.model;

import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.util.ImmutablePair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class PlayRitualResult implements Serializable {

    public int completedCount;
    public int skippedCount;
    public int snoozedCount;
    public int totalCount;
    public int uncompletedCount;
    public DateTime startTime;
    public String habitColor;
    public String habitName;
    public boolean completed;

    public boolean playedOnlySnoozed;
    public boolean playedOnlyUncompleted;
    /**
     * Each pair holds a LocalDate with a Float value for that date.
     */
    public List<ImmutablePair<LocalDate, Float>> progressHistory;
    private HashMap<Long, ActionType> actionsByHabitId;
    public String nextHabitId;

    /**
     * Plain field assignment, so progressHistory and actionsByHabitId are the builder's own
     * collections and later changes made through the builder show up in this result.
     */
    public PlayRitualResult(Builder builder) {
        completed = builder.completed;
        progressHistory = builder.progressHistory;
        completedCount = builder.completedCount;
        skippedCount = builder.skippedCount;
        snoozedCount = builder.snoozedCount;
        uncompletedCount = builder.uncompletedCount;
        totalCount = builder.totalCount;
        startTime = builder.startTime;
        habitName = builder.habitName;
        habitColor = builder.habitColor;
        playedOnlySnoozed = builder.playedOnlySnoozed;
        playedOnlyUncompleted = builder.playedOnlyUncompleted;
        actionsByHabitId = builder.actionsByHabitId;
        nextHabitId = builder.nextHabitId;
    }

    /**
     * {@code PlayRitualResult} builder static inner class.
     */
    public static final class Builder {
        public boolean completed;
        public List<ImmutablePair<LocalDate, Float>> progressHistory;
        public int completedCount;
        public int skippedCount;
        public int snoozedCount;
        public int totalCount;
        public int uncompletedCount;
        public DateTime startTime;
        public String habitColor;
        public String habitName;
        public boolean playedOnlySnoozed;
        public boolean playedOnlyUncompleted;
        public HashMap<Long, ActionType> actionsByHabitId;
        public String nextHabitId;

        public Builder() {
        }
    }
}
