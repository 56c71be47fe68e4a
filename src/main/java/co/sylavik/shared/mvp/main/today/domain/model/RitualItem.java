/*
 * Holds everything one ritual card shows: the ritual and its habits, progress history, completed
 * days, next alarm, flags for today and tomorrow, and a SIMPLE or FULL card state. ItemFactory
 * fills the constructor and then sets alarmScheduled. The other mutable flags, such as markedDone,
 * pendingSync and completed, start false and are left to be set later. equals compares every
 * field, so two items for the same ritual differ as soon as any flag changes, while getItemId
 * depends only on the ritual id.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.util.ImmutablePair;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class RitualItem extends BaseItem {

    public final Ritual                        ritual;
    public final List<UserHabit>               habits;
    /**
     * One (date, value) pair per day from the stats repository, computed up to the time the item
     * was built.
     */
    public       List<ImmutablePair<LocalDate, Float>> progressHistory;
    public final int                           completedDays;
    public final boolean                       startedToday;
    public       boolean                       todayRitual;
    public       boolean                       nextDay;
    /**
     * The next alarm time from the reminder manager; null when it returned none.
     */
    public       DateTime                      nextRepeat;
    public       boolean                       alarmFeatureEnabled;
    public       boolean                       wasAlarmScheduled;
    public       boolean                       alarmScheduled;
    public       boolean                       markedDone;
    public       boolean                       pendingSync;
    /**
     * ItemFactory sets FULL only when the alarm is on today's date, the ritual was not started
     * that day and the alarm is not more than two hours past; otherwise SIMPLE.
     */
    public       RitualCardState               cardState;
    public boolean completed;
    public String habitName;

    public RitualItem(Ritual ritual, List<UserHabit> habits, List<ImmutablePair<LocalDate, Float>> progressHistory, int completedDays, boolean startedToday, RitualCardState cardState, boolean todayRitual, boolean nextDay, DateTime nextRepeat, boolean alarmFeatureEnabled, String habitName) {
        this.ritual = ritual;
        this.habits = habits;
        this.progressHistory = progressHistory;
        this.completedDays = completedDays;
        this.startedToday = startedToday;
        this.cardState = cardState;
        this.todayRitual = todayRitual;
        this.nextDay = nextDay;
        this.nextRepeat = nextRepeat;
        this.alarmFeatureEnabled = alarmFeatureEnabled;
        this.wasAlarmScheduled = this.alarmScheduled;
        this.habitName = habitName;
    }

    /**
     * Takes a boxed Boolean; passing null throws NullPointerException when it is unboxed into the
     * field.
     */
    public final void setMarkedDone(Boolean markedDone) {
        this.markedDone = markedDone;
    }

    @Override
    public final String getItemId() {
        // Keyed by ritual id alone, so the id stays the same while any other field changes.
        return ItemIdFactory.createItemId(this, ritual.getId());
    }

    @Override
    public String toString() {
        return "RitualItem{" + "ritual=" + ritual + ", isTodayRitual=" + todayRitual + ", nextRepeat=" + nextRepeat + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RitualItem that = (RitualItem) o;

        if (todayRitual != that.todayRitual) return false;
        if (alarmFeatureEnabled != that.alarmFeatureEnabled) return false;
        if (wasAlarmScheduled != that.wasAlarmScheduled) return false;
        if (nextDay != that.nextDay) return false;
        if (alarmScheduled != that.alarmScheduled) return false;
        if (markedDone != that.markedDone) return false;
        if (habitName != null ? !habitName.equals(that.habitName) : that.habitName != null)
            return false;
        if (completedDays != that.completedDays) return false;
        if (startedToday != that.startedToday) return false;
        if (pendingSync != that.pendingSync) return false;
        if (completed != that.completed) return false;
        if (!ritual.equals(that.ritual)) return false;
        if (progressHistory != null ? !progressHistory.equals(that.progressHistory) : that.progressHistory != null)
            return false;
        if (nextRepeat != null ? !nextRepeat.equals(that.nextRepeat) : that.nextRepeat != null)
            return false;
        if (cardState != that.cardState) return false;
        return habits != null ? habits.equals(that.habits) : that.habits == null;
    }

    public enum RitualCardState {
        SIMPLE,
        FULL
    }
}
