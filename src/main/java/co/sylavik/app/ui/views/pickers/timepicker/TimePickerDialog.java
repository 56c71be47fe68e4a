/*
 * Wraps a platform TimePicker in a dialog that opens on the builder's hour, minute and clock
 * format. The earliest allowed time is folded into one minute-of-day count at construction. Any
 * change that lands before that time is pulled back up to it. OK reports the picker's hour and
 * minute to the listener if one is set.
 */
package co.sylavik.app.ui.views.pickers.timepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TimePicker;

/**
 * A dialog to pick a time of day. OK hands the time to the listener; a time before the builder's
 * earliest time is moved up to it while picking.
 */
public class TimePickerDialog extends AlertDialog {

    public interface OnTimeSetListener {
        void onTimeSet(Object dialog, int hourOfDay, int minute);
    }

    final TimePicker timePicker;
    private final int minTime;

    TimePickerDialog(Context context, final TimePickerBuilder builder) {
        super(context);
        // Minutes since midnight, or -1 when minHour is negative. A negative minMinute counts as
        // 0, so minHour 8, minMinute 30 gives 510.
        minTime = builder.minHour < 0 ? -1 : builder.minHour * 60 + Math.max(0, builder.minMinute);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(builder.twentyFourHourFormat);
        timePicker.setCurrentHour(builder.hour);
        timePicker.setCurrentMinute(builder.minute);
        // The listener is attached after the starting time is set, so a starting time earlier than
        // the floor stays until the user changes the time.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            // The floor applies only when it is within 0..1439. With floor 510, picking 8:15 (495)
            // jumps to 8:30.
            if (minTime >= 0 && minTime < 24 * 60 && hourOfDay * 60 + minute < minTime) {
                view.setCurrentHour(minTime / 60);
                view.setCurrentMinute(minTime % 60);
            }
        });
        setView(timePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            // Clearing focus first commits any value still being typed, before it is read.
            timePicker.clearFocus();
            if (builder.onTimeSetListener != null) {
                builder.onTimeSetListener.onTimeSet(this, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface dialog, int which) -> cancel());
    }
}
