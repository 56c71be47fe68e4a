/*
 * Tests of the time picker dialog made by TimePickerBuilder: opening on a given time, reporting a
 * confirmed time to the listener, raising a time that is earlier than the minimum, and staying
 * silent on cancel. Each test gets its listener from the builder helper and reads back what it
 * stored in the results list. Confirmed clicks reach the listener only after the main looper is
 * idled.
 */
package co.sylavik.app.ui.views.pickers.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimePickerDialogTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    final List<Object> results = new ArrayList<>();

    private TimePickerBuilder builder() {
        TimePickerBuilder builder = new TimePickerBuilder(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light));
        builder.onTimeSetListener = (dialog, hourOfDay, minute) -> {
            results.add(dialog);
            // Values are joined without zero padding, so 21:05 is recorded as "21:5".
            results.add(hourOfDay + ":" + minute);
        };
        return builder;
    }

    @Test
    public void opensOnTheGivenTimeAndHandsThePickedTimeToTheListener() {
        TimePickerBuilder builder = builder();
        builder.hour = 7;
        builder.minute = 30;
        builder.twentyFourHourFormat = true;
        TimePickerDialog dialog = builder.show();
        // The picker returns Integer, which is cast to int so the int overload of assertEquals is
        // used.
        assertEquals(7, (int) dialog.timePicker.getCurrentHour());
        assertEquals(30, (int) dialog.timePicker.getCurrentMinute());

        dialog.timePicker.setCurrentHour(21);
        dialog.timePicker.setCurrentMinute(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands button clicks to its handler.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertSame(dialog, results.get(0));
        assertEquals("21:5", results.get(1));
    }

    @Test
    public void aTimeBeforeTheEarliestIsMovedUpToIt() {
        TimePickerBuilder builder = builder();
        builder.hour = 16;
        builder.minute = 0;
        // At 14:59 the earliest allowed time is 14:60, that is 15:00.
        builder.minHour = 14;
        builder.minMinute = 60;
        TimePickerDialog dialog = builder.show();

        // 9:00 is before the earliest time of 15:00, so the confirmed time is raised to 15:00.
        dialog.timePicker.setCurrentHour(9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands button clicks to its handler.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("15:0", results.get(1));
    }

    @Test
    public void cancellingReportsNothing() {
        TimePickerDialog dialog = builder().show();
        // The negative button closes the dialog without calling the listener.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog hands button clicks to its handler.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.size());
    }
}
