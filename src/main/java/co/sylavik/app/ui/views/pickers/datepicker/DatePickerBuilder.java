package co.sylavik.app.ui.views.pickers.datepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * Settings of a date picker dialog: the date it opens on (today by default), optional earliest and
 * latest dates (used once their year is set) and the listener of the result. Months count from 0.
 */
public class DatePickerBuilder {
    final Context context;
    public int selectedDay;
    public int selectedMonth;
    public int selectedYear;
    public int minDay;
    public int minMonth;
    public int minYear;
    public int maxDay;
    public int maxMonth;
    public int maxYear;
    public DatePickerDialog.OnDateChangedListener onDateChangedListener;

    public DatePickerBuilder(Context context) {
        this.context = context;
        Calendar now = Calendar.getInstance();
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        selectedMonth = now.get(Calendar.MONTH);
        selectedYear = now.get(Calendar.YEAR);
    }

    public DatePickerDialog build() {
        return new DatePickerDialog(context, this);
    }
}
