package co.sylavik.shared.mvp.goldentriangle.model;

import co.sylavik.shared.data.Ritual;

import org.joda.time.DateTime;

/**
 * One corner of the golden triangle: a ritual, whether its alarm is on, and how many of its
 * habits are done on the day.
 */
public class GoldenTriangleRitualItem {
    private final Ritual ritual;
    private final boolean hasReminder;
    private final int habitCount;
    private final int completedHabitCount;
    private final DateTime date;

    public GoldenTriangleRitualItem(Ritual ritual, boolean hasReminder, int habitCount, int completedHabitCount, DateTime date) {
        this.ritual = ritual;
        this.hasReminder = hasReminder;
        this.habitCount = habitCount;
        this.completedHabitCount = completedHabitCount;
        this.date = date;
    }

    public Ritual getRitual() {
        return ritual;
    }

    public boolean hasReminder() {
        return hasReminder;
    }

    public int getHabitCount() {
        return habitCount;
    }

    public int getCompletedHabitCount() {
        return completedHabitCount;
    }

    public DateTime getDate() {
        return date;
    }

    public boolean isCompleted() {
        return habitCount > 0 && completedHabitCount >= habitCount;
    }
}
