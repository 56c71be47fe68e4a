/*
 * Puts a platform DatePicker inside an AlertDialog configured by a DatePickerBuilder. The
 * constructor applies the builder's limits and start date. It then wires OK to read the picker and
 * call the builder's listener, and Cancel to cancel the dialog.
 */
package co.sylavik.app.ui.views.pickers.datepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A dialog to pick a day between the builder's limits. OK hands the day, month (from 0) and year to
 * the listener.
 */
public class DatePickerDialog extends AlertDialog {

    public interface OnDateChangedListener {
        void onDateChanged(int day, int month, int year);
    }

    final DatePicker datePicker;

    DatePickerDialog(Context context, final DatePickerBuilder builder) {
        super(context);
        datePicker = new DatePicker(context);
        // A year of 0, the builder's default, means no earliest date; maxYear works the same way
        // below.
        if (builder.minYear > 0) {
            datePicker.setMinDate(millis(builder.minYear, builder.minMonth, builder.minDay, false));
        }
        if (builder.maxYear > 0) {
            // The latest date is taken at its last millisecond, so that whole day stays
            // selectable.
            datePicker.setMaxDate(millis(builder.maxYear, builder.maxMonth, builder.maxDay, true));
        }
        datePicker.updateDate(builder.selectedYear, builder.selectedMonth, builder.selectedDay);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            // Clearing focus commits any value still being typed into the picker before it is
            // read.
            datePicker.clearFocus();
            if (builder.onDateChangedListener != null) {
                builder.onDateChangedListener.onDateChanged(datePicker.getDayOfMonth(), datePicker.getMonth(), datePicker.getYear());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface dialog, int which) -> cancel());
    }

    private static long millis(int year, int month, int day, boolean endOfDay) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight at the start of the day in the
        // default time zone.
        calendar.clear();
        calendar.set(year, month, day);
        if (endOfDay) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // Adding a day and then removing one millisecond turns midnight of day d into
            // 23:59:59.999 of the same day.
            calendar.add(Calendar.MILLISECOND, -1);
        }
        return calendar.getTimeInMillis();
    }
}
