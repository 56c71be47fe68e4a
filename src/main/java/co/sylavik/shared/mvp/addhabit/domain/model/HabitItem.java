package co.sylavik.shared.mvp.addhabit.domain.model;

import co.sylavik.shared.data.Habit;

/**
 * A habit of the add-habit list and whether the ritual already has it.
 */
public class HabitItem {
    public final Habit habit;
    public final boolean added;

    public HabitItem(Habit habit, boolean added) {
        this.habit = habit;
        this.added = added;
    }
}
