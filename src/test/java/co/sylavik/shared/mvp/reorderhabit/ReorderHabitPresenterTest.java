/*
 * Checks the two static list helpers behind a drag in ReorderHabitPresenter: move relocates one
 * item and shifts the items in between, and renumber rewrites each habit's position from its place
 * in the list.
 */
package co.sylavik.shared.mvp.reorderhabit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import co.sylavik.shared.data.UserHabit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Dragging a habit shifts the ones in between and renumbers all from 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReorderHabitPresenterTest {

    @Test
    public void movedHabitShiftsTheOthersByOne() {
        List<String> items = new ArrayList<>(Arrays.asList("A", "B", "C", "D"));
        // Moving index 1 to 3 takes B out and puts it at the end, so C and D each move up one
        // place.
        ReorderHabitPresenter.move(items, 1, 3);
        assertEquals(Arrays.asList("A", "C", "D", "B"), items);
        // Moving index 3 back to 0 puts B in front and pushes the rest down one place.
        ReorderHabitPresenter.move(items, 3, 0);
        assertEquals(Arrays.asList("B", "A", "C", "D"), items);
    }

    @Test
    public void positionsFollowTheListOrderFromOne() {
        // Positions 7 and 3 start out of step with the list. After the move, renumber ignores them
        // and gives 1 and 2 by list order.
        UserHabit first = new UserHabit().setPosition(7);
        UserHabit second = new UserHabit().setPosition(3);
        List<UserHabit> habits = new ArrayList<>(Arrays.asList(first, second));
        ReorderHabitPresenter.move(habits, 1, 0);
        ReorderHabitPresenter.renumber(habits);
        assertEquals(Integer.valueOf(1), second.getPosition());
        assertEquals(Integer.valueOf(2), first.getPosition());
    }
}
