package co.sylavik.app.ui.views.pickers.timepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * Settings of a time picker dialog: the time it opens on (now by default), the clock format, an
 * optional earliest time (minHour:minMinute, off while negative) and the listener of the result.
 */
public class TimePickerBuilder {
    final Context context;
    public int hour;
    public int minute;
    public boolean twentyFourHourFormat;
    public int minHour = -1;
    public int minMinute = -1;
    public TimePickerDialog.OnTimeSetListener onTimeSetListener;

    public TimePickerBuilder(Context context) {
        this.context = context;
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    public TimePickerDialog build() {
        return new TimePickerDialog(context, this);
    }

    public TimePickerDialog show() {
        TimePickerDialog dialog = build();
        dialog.show();
        return dialog;
    }
}
