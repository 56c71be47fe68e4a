/*
 * Tests that the hours-and-minutes picker returns the caller's reference together with the chosen
 * duration. Builder fields are set directly, show creates the dialog, and the positive button
 * hands the reference, hours and minutes to the handler once the main looper runs.
 */
package co.sylavik.app.ui.views.pickers.hmspicker;

import static org.junit.Assert.assertEquals;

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
public class HmsPickerDialogTest {

    @Test
    public void handsTheReferenceBackWithThePickedDuration() {
        List<Object> results = new ArrayList<>();
        HmsPickerBuilder builder = new HmsPickerBuilder(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light));
        builder.title = "How long?";
        // The reference comes back as given, so a handler can tell which item the duration belongs
        // to.
        builder.reference = "habit-42";
        // The handler folds the pair into minutes: 1 h and 30 min gives 1 × 60 + 30 = 90.
        builder.handler = (reference, hours, minutes) -> {
            results.add(reference);
            results.add(hours * 60 + minutes);
        };
        HmsPickerDialog dialog = builder.show();

        dialog.hoursPicker.setValue(1);
        dialog.minutesPicker.setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands button clicks to its handler.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The reference comes first, then the total minutes.
        assertEquals(List.of("habit-42", 90), results);
    }
}
