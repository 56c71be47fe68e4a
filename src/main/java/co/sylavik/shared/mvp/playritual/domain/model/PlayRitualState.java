/*
 * Holds a snapshot of a ritual in play: which ritual and type, the first and current positions,
 * start times, the habit timer's state, and flags for quitting, navigation and resuming from
 * storage. PlayRitualContract.Presenter takes it in saveState and restoreState. Code creates it
 * through Builder.build, which hands the builder to a private constructor. It is declared
 * Serializable, and every field is a primitive, a String or an enum.
 */
package co.sylavik.shared.mvp.playritual.domain.model;

import co.sylavik.shared.data.enums.RitualType;

import java.io.Serializable;

/**
 * The constructor applies builder values through the setters, and each field keeps a public
 * setter, so a built state stays mutable and can be changed after build.
 */
public class PlayRitualState implements Serializable {
    private long ritualId;
    private RitualType ritualType;
    private int firstPosition;
    private boolean playOnlySnoozedHabits;
    private boolean playOnlyUncompletedHabits;
    private long startTime;
    private long habitStartTime;
    private String firstHabitColor;
    private boolean disableQuitView;
    private boolean habitTimerPaused;
    private boolean shouldNavigateToHome;
    private int currentPosition;
    private long habitTimerCountDownValue;
    private boolean resumeFromStorage;

    /**
     * Private, so code reaches it only through Builder.build.
     */
    private PlayRitualState(Builder builder) {
        setRitualId(builder.ritualId);
        setRitualType(builder.ritualType);
        setFirstPosition(builder.firstPosition);
        setPlayOnlySnoozedHabits(builder.playOnlySnoozedHabits);
        setPlayOnlyUncompletedHabits(builder.playOnlyUncompletedHabits);
        setStartTime(builder.startTime);
        setFirstHabitColor(builder.firstHabitColor);
        setCurrentPosition(builder.currentPosition);
        setHabitStartTime(builder.habitStartTime);
        setHabitTimerCountDownValue(builder.habitTimerCountDownValue);
        setDisableQuitView(builder.disableQuitView);
        setShouldNavigateToHome(builder.shouldNavigateToHome);
        setHabitTimerPaused(builder.habitTimerPaused);
        setResumeFromStorage(builder.resumeFromStorage);
    }

    public long getRitualId() {
        return ritualId;
    }

    public void setRitualId(long ritualId) {
        this.ritualId = ritualId;
    }

    public RitualType getRitualType() {
        return ritualType;
    }

    public void setRitualType(RitualType ritualType) {
        this.ritualType = ritualType;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public long getHabitTimerCountDownValue() {
        return habitTimerCountDownValue;
    }

    public void setHabitTimerCountDownValue(long habitTimerCountDownValue) {
        this.habitTimerCountDownValue = habitTimerCountDownValue;
    }

    public boolean isPlayOnlySnoozedHabits() {
        return playOnlySnoozedHabits;
    }

    public void setPlayOnlySnoozedHabits(boolean playOnlySnoozedHabits) {
        this.playOnlySnoozedHabits = playOnlySnoozedHabits;
    }

    public boolean isPlayOnlyUncompletedHabits() {
        return playOnlyUncompletedHabits;
    }

    public void setPlayOnlyUncompletedHabits(boolean playOnlyUncompletedHabits) {
        this.playOnlyUncompletedHabits = playOnlyUncompletedHabits;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getHabitStartTime() {
        return habitStartTime;
    }

    public void setHabitStartTime(long habitStartTime) {
        this.habitStartTime = habitStartTime;
    }

    public boolean isDisableQuitView() {
        return disableQuitView;
    }

    public void setDisableQuitView(boolean disableQuitView) {
        this.disableQuitView = disableQuitView;
    }

    public boolean isShouldNavigateToHome() {
        return shouldNavigateToHome;
    }

    public void setShouldNavigateToHome(boolean shouldNavigateToHome) {
        this.shouldNavigateToHome = shouldNavigateToHome;
    }

    public boolean isHabitTimerPaused() {
        return habitTimerPaused;
    }

    public void setHabitTimerPaused(boolean habitTimerPaused) {
        this.habitTimerPaused = habitTimerPaused;
    }

    public String getFirstHabitColor() {
        return firstHabitColor;
    }

    public void setFirstHabitColor(String firstHabitColor) {
        this.firstHabitColor = firstHabitColor;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isResumeFromStorage() {
        return resumeFromStorage;
    }

    public void setResumeFromStorage(boolean resumeFromStorage) {
        this.resumeFromStorage = resumeFromStorage;
    }

    /**
     * {@code PlayRitualState} builder static inner class.
     */
    public static final class Builder {
        public long ritualId;
        public RitualType ritualType;
        public int firstPosition;
        public boolean playOnlySnoozedHabits;
        public boolean playOnlyUncompletedHabits;
        /**
         * startTime, habitTimerPaused, habitStartTime and habitTimerCountDownValue are private and
         * the builder has no setters for them, so code outside PlayRitualState cannot set them. A
         * built state therefore has startTime -1, habitTimerPaused false, habitStartTime 0 and
         * habitTimerCountDownValue -1 until the matching setters are called.
         */
        private long startTime;
        public String firstHabitColor;
        public boolean disableQuitView;
        public int currentPosition;
        public boolean shouldNavigateToHome;
        private boolean habitTimerPaused;
        private long habitStartTime;
        private long habitTimerCountDownValue;
        public boolean resumeFromStorage;

        /**
         * ritualId, startTime and habitTimerCountDownValue start at -1 instead of Java's default
         * 0; setting firstPosition and currentPosition to 0 only restates their defaults.
         */
        public Builder() {
            firstPosition = 0;
            ritualId = -1L;
            startTime = -1L;
            currentPosition = 0;
            habitTimerCountDownValue = -1L;
        }

        /**
         * Each call makes a new state from the builder's current values, so one builder can yield
         * several independent states.
         */
        public final PlayRitualState build() {
            return new PlayRitualState(this);
        }
    }
}
