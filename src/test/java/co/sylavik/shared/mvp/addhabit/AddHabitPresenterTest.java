/*
 * Checks AddHabitPresenter.sortForRitual, which reorders a habit list in place for one ritual
 * type.
 */
package co.sylavik.shared.mvp.addhabit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.enums.RitualType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Order of the add-habit list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddHabitPresenterTest {

    /**
     * Builds a habit with only a name and, when one is given, a morning order value; null leaves
     * that property unset.
     */
    private static Habit habit(String name, Integer orderMorning) {
        Habit habit = new Habit().setName(name);
        if (orderMorning != null) {
            habit.set(Habit.orderMorningProperty, orderMorning);
        }
        return habit;
    }

    private static List<String> names(List<Habit> habits) {
        List<String> names = new ArrayList<>();
        for (Habit habit : habits) {
            names.add(habit.getName());
        }
        return names;
    }

    @Test
    public void habitsScheduledForTheRitualComeFirstInTheirOrderThenTheRestByName() {
        List<Habit> habits = new ArrayList<>(Arrays.asList(habit("walk", null), habit("Stretch", 2), habit("Drink water", 1),
                habit("meditate", -1), habit("Breakfast", null)));
        AddHabitPresenter.sortForRitual(habits, RitualType.MORNING);
        // Orders 1 and 2 lead, in number order. The -1 habit is not treated as scheduled, so
        // "meditate" is sorted by name with the unset ones, between "Breakfast" and "walk".
        assertEquals(Arrays.asList("Drink water", "Stretch", "Breakfast", "meditate", "walk"), names(habits));
    }
}
