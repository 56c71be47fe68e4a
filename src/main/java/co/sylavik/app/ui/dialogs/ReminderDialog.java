/*
 * Shows a grid of quick reminder choices and turns the picked one into a DateTime, the checkbox
 * state and a readable text, which it passes to reminderListener. onCreate builds the choice list
 * from the clock captured in the field now, backs the grid with ReminderAdapter, and sets the
 * window width when shown. onItemClick maps a tap to tonight at 22:00, tomorrow at 08:00, Monday
 * of next week at 08:00, or a date picker followed by a time picker. describeReminder formats a
 * time for a given kind, and describeReminderTime picks that kind from how the time relates to
 * today.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.pickers.datepicker.DatePickerBuilder;
import co.sylavik.app.ui.views.pickers.datepicker.DatePickerDialog;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerDialog;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoCheckBox;
import com.devspark.robototextview.widget.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class ReminderDialog extends AlertDialog implements AdapterView.OnItemClickListener {
    @BindView(R.id.dialogGridView)
    GridView gridView;
    @BindView(R.id.reminderCheckBox)
    RobotoCheckBox reminderCheckBox;
    /**
     * Choices shown in the grid, in ReminderActionType order; onItemClick indexes into this list
     * by position, so it must be the same list the adapter was given.
     */
    List<ReminderData> reminders;
    /**
     * Receives each completed choice; when null, choices just close the dialog.
     */
    public OnReminderSetListener reminderListener;
    /**
     * Captured once when the dialog object is built, so labels and computed times all refer to
     * that instant even if the dialog stays open past 22:00 or midnight.
     */
    DateTime now = DateTimeProvider.now();
    /**
     * Text of the latest choice, also passed to the listener.
     */
    private String selectedReminderText;

    public ReminderDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reminder);
        ButterKnife.bind(this);

        List<ReminderData> reminders = new ArrayList<>();
        // Walks every enum value; TODAY and TOMORROW have no case here and never appear in the
        // grid.
        for (ReminderActionType reminderActionType : ReminderActionType.values()) {
            switch (reminderActionType) {
                case TONIGHT:
                    // At 21:59 the TONIGHT entry is shown; at 22:00 or later it is left out.
                    if (now.getHourOfDay() < 22) {
                        final String time = TimeHelper.formatTime(getContext(), 22, 0);
                        final String title = getContext().getString(R.string.reminder_tonight);
                        reminders.add(new ReminderData(ReminderActionType.TONIGHT, R.drawable.ic_reminder_tonight, time, title));
                    }
                    break;
                case TOMORROW_MORNING:
                    // Label is tomorrow's short weekday name, capitalized, followed by 08:00 in
                    // the user's time format; getAsShortText(null) uses the default locale.
                    String weekDay = Strings.capitalize(now.plusDays(1).dayOfWeek()
                            .getAsShortText(null)) + " " + TimeHelper.formatTime(getContext(), 8,
                            0);
                    String weekdayTitle = getContext().getString(R.string.dialog_reminder_tomorrow);
                    reminders.add(new ReminderData(ReminderActionType.TOMORROW_MORNING, R.drawable.ic_reminder_tomorrow, weekDay, weekdayTitle));
                    break;
                case NEXT_WEEK:
                    // withDayOfWeek(MONDAY) stays in the current week, and only its weekday name
                    // is used, so this label always reads Monday's short name plus 08:00.
                    String monday = now.withDayOfWeek(DateTimeConstants.MONDAY)
                            .dayOfWeek()
                            .getAsShortText(null) + " " + TimeHelper.formatTime(getContext(), 8, 0);
                    String mondayTitle = getContext().getString(R.string.dialog_reminder_next_week);
                    reminders.add(new ReminderData(ReminderActionType.NEXT_WEEK, R.drawable.ic_reminder_next_week, monday, mondayTitle));
                    break;
                case OTHER:
                    String other = getContext().getString(R.string.dialog_reminder_other);
                    // A null date text makes the adapter hide the date line for this entry.
                    reminders.add(new ReminderData(ReminderActionType.OTHER, R.drawable.ic_reminder_pick_new, null, other));
                    break;
            }
        }

        this.reminders = reminders;
        ReminderAdapter adapter = new ReminderAdapter(this.reminders);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Each time the dialog is shown, its window is set to 320 dp wide with a height that wraps
        // its content.
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface d) {
                // Set the dialog size
                getWindow().setLayout(UiUtil.dpToPx(320), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReminderActionType action = reminders.get(position).actionType;
        switch (action) {
            case TONIGHT:
                // Today's date from the captured now, at 22:00 in the default time zone.
                DateTime nowTonight = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 22, 0, 0, 0);
                selectedReminderText = describeReminder(getContext(), ReminderActionType.TONIGHT, nowTonight);
                if (reminderListener != null) {
                    reminderListener.onReminderSet(nowTonight, reminderCheckBox.isChecked(), selectedReminderText);
                }
                dismiss();
                break;
            case TOMORROW_MORNING:
                DateTime tomorrowMorning = now.plusDays(1);
                // Rebuilt from tomorrow's year, month and day so the time is exactly 08:00
                // whatever the current hour.
                DateTime toronowMorningCorrected = new DateTime(tomorrowMorning.getYear(), tomorrowMorning.getMonthOfYear(),
                        tomorrowMorning.getDayOfMonth(), 8, 0, 0, 0);
                selectedReminderText = describeReminder(getContext(), ReminderActionType.TOMORROW_MORNING, toronowMorningCorrected);
                if (reminderListener != null) {
                    reminderListener.onReminderSet(toronowMorningCorrected,
                            reminderCheckBox.isChecked(), selectedReminderText);
                }
                dismiss();
                break;
            case NEXT_WEEK:
                // plusWeeks(1) then withDayOfWeek(MONDAY) gives the Monday of next week, since
                // Joda weeks start on Monday: from a Wednesday it is 5 days ahead, from a Sunday
                // only 1.
                DateTime nextMonday = now.plusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY);
                DateTime nextMondayCorrected = new DateTime(nextMonday.getYear(), nextMonday.getMonthOfYear(),
                        nextMonday.getDayOfMonth(), 8, 0, 0, 0);
                selectedReminderText = describeReminder(getContext(), ReminderActionType.NEXT_WEEK, nextMondayCorrected);
                if (reminderListener != null) {
                    reminderListener.onReminderSet(nextMondayCorrected, reminderCheckBox.isChecked(), selectedReminderText);
                }
                dismiss();
                break;
            case OTHER:
                int year = now.getYear();
                int month = now.getMonthOfYear();
                int day = now.getDayOfMonth();
                DatePickerBuilder datePickerBuilder = new DatePickerBuilder(getContext());
                datePickerBuilder.selectedDay = day;
                // The picker's month is zero-based, hence month - 1 here and month + 1 when
                // building a DateTime from its callback.
                datePickerBuilder.selectedMonth = month - 1;
                datePickerBuilder.selectedYear = year;
                // The allowed range runs from today to the same day and month one year ahead.
                datePickerBuilder.minDay = day;
                datePickerBuilder.minMonth = month - 1;
                datePickerBuilder.minYear = year;
                datePickerBuilder.maxDay = day;
                datePickerBuilder.maxMonth = month - 1;
                datePickerBuilder.maxYear = year + 1;
                datePickerBuilder.onDateChangedListener = new DatePickerDialog.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(final int day, final int month, final int year) {
                        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getContext());
                        timePickerBuilder.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(getContext());
                        timePickerBuilder.onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(Object dialog,
                                    int hourOfDay,
                                    int minute) {
                                // The chosen day and time, used only to build the text;
                                // reminderTime below is the same moment with seconds and millis
                                // set to zero.
                                DateTime now = new DateTime(year, month + 1, day, hourOfDay, minute);
                                selectedReminderText = describeReminderTime(getContext(), now);
                                if (reminderListener != null) {
                                    DateTime reminderTime = new DateTime(year, month + 1, day, hourOfDay, minute, 0, 0);
                                    reminderListener.onReminderSet(reminderTime, reminderCheckBox.isChecked(),
                                            selectedReminderText);
                                }
                                dismiss();
                            }
                        };
                        // dont allow time before current time
                        DateTime date = new DateTime(year, month + 1, day, 0, 0);
                        if (DateUtils.isSameDay(DateTimeProvider.now(), date)) {
                            timePickerBuilder.minHour = now.getHourOfDay();
                            timePickerBuilder.minMinute = now.getMinuteOfHour() + 1;
                        }
                        timePickerBuilder.build().show();
                    }
                };
                datePickerBuilder.build().show();
                break;
        }
    }

    /**
     * Builds display text for a time of a given kind; the parameter named now is the reminder's
     * time, while today is read fresh from DateTimeProvider. TODAY, TONIGHT and the TOMORROW kinds
     * give a label plus the time. NEXT_WEEK and OTHER give the weekday and month names, the day
     * and the time. TOMORROW_MORNING, TOMORROW, NEXT_WEEK and OTHER append the year only when it
     * differs from the current year.
     */
    private static String describeReminder(Context context, ReminderActionType actionType, DateTime now) {
        DateTime today = DateTimeProvider.now();
        String text = null;
        switch (actionType) {
            case TODAY:
                text = context.getString(R.string.reminder_today) + ", "
                        + TimeHelper.formatTime(context, now.getHourOfDay(), now.getMinuteOfHour());
                break;
            case TONIGHT:
                text = context.getString(R.string.reminder_tonight) + ", " + TimeHelper.formatTime(context, now.getHourOfDay(), now.getMinuteOfHour());
                break;
            case TOMORROW_MORNING:
                // The printed time is the time the reminder carries.
                text = context.getString(R.string.reminder_tomorrow_morning) + ", " + TimeHelper.formatTime(context, now.getHourOfDay(),
                        now.getMinuteOfHour());
                if (now.getYear() != today.getYear()) {
                    text += ", " + now.getYear();
                }
                break;
            case TOMORROW:
                text = context.getString(R.string.reminder_tomorrow) + ", " + TimeHelper.formatTime(context, now.getHourOfDay(),
                        now.getMinuteOfHour());
                if (now.getYear() != today.getYear()) {
                    text += ", " + now.getYear();
                }
                break;
            case NEXT_WEEK:
            case OTHER:
                text = TextHelper.getDayName(context.getResources(), now.getDayOfWeek()) + ", "
                        + TextHelper.getMonthName(context.getResources(), now.getMonthOfYear()) + " " + now.getDayOfMonth();
                text += ", " + TimeHelper.formatTime(context, now.getHourOfDay(), now.getMinuteOfHour());
                if (now.getYear() != today.getYear()) {
                    text += ", " + now.getYear();
                }
                break;
        }
        return text;
    }

    /**
     * Picks the kind from the time. On the same day it is TONIGHT from 22:00 on, else TODAY; on
     * the next day it is TOMORROW_MORNING only when the hour is 8, else TOMORROW; any other day is
     * OTHER. A reminder tomorrow at 08:30 still counts as TOMORROW_MORNING, because only the hour
     * is compared.
     */
    public static String describeReminderTime(Context context, DateTime reminderTime) {
        DateTime today = DateTimeProvider.now();
        ReminderActionType actionType;
        if (DateUtils.isSameDay(reminderTime, today)) {
            if (reminderTime.getHourOfDay() >= 22) {
                actionType = ReminderActionType.TONIGHT;
            } else {
                actionType = ReminderActionType.TODAY;
            }
        } else if (DateUtils.isSameDay(reminderTime, today.plusDays(1))) {
            if (reminderTime.getHourOfDay() == 8) {
                actionType = ReminderActionType.TOMORROW_MORNING;
            } else {
                actionType = ReminderActionType.TOMORROW;
            }
        } else {
            actionType = ReminderActionType.OTHER;
        }
        return describeReminder(context, actionType, reminderTime);
    }

    /**
     * Adapter over the fixed choice list; it reuses row views through the holder stored in each
     * view's tag.
     */
    private static class ReminderAdapter extends BaseAdapter {
        private final List<ReminderData> reminderItems;

        private ReminderAdapter(List<ReminderData> reminderItems) {
            this.reminderItems = reminderItems;
        }

        @Override
        public int getCount() {
            return reminderItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getReminder(position);
        }

        private ReminderData getReminder(int position) {
            return reminderItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReminderViewHolder holder;
            View view;
            // New rows store their holder as the tag and recycled rows bring it back, so the tag
            // must always hold a ReminderViewHolder.
            if (convertView == null) {
                holder = ReminderViewHolder.create(parent);
                view = holder.rowView;
                view.setTag(holder);
            } else {
                holder = (ReminderViewHolder) convertView.getTag();
                view = convertView;
            }

            ReminderData reminderItem = getReminder(position);

            holder.titleTextView.setText(reminderItem.titleText);
            // A null or empty date text hides the date line; it is made visible again explicitly
            // because a recycled row may have hidden it.
            if (Strings.isNullOrEmpty(reminderItem.dateText)) {
                holder.dateTextView.setVisibility(View.GONE);
            } else {
                holder.dateTextView.setVisibility(View.VISIBLE);
                holder.dateTextView.setText(reminderItem.dateText);
            }
            holder.iconImageView.setImageResource(reminderItem.iconRes);
            return view;
        }
    }

    /**
     * Row views bound by ButterKnife; rowView keeps the root so the adapter can return and tag it.
     */
    static class ReminderViewHolder {
        @BindView(R.id.date)
        RobotoTextView dateTextView;
        @BindView(R.id.icon)
        ImageView iconImageView;
        @BindView(R.id.title)
        RobotoTextView titleTextView;
        View rowView;

        private ReminderViewHolder(View view) {
            this.rowView = view;
            ButterKnife.bind(this, view);
        }

        public static ReminderViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with the parent for layout params but not attached, because the adapter
            // returns it to the GridView.
            View rowView = inflater.inflate(R.layout.row_reminder_element, parent, false);
            return new ReminderViewHolder(rowView);
        }

    }

    /**
     * One grid entry: actionType decides what onItemClick does, and the other fields are display
     * data.
     */
    private static class ReminderData {
        private String dateText;
        private ReminderActionType actionType;
        private int iconRes;
        private String titleText;

        public ReminderData(ReminderActionType actionType, int iconRes, String dateText, String titleText) {
            this.actionType = actionType;
            this.iconRes = iconRes;
            this.dateText = dateText;
            this.titleText = titleText;
        }

    }

    /**
     * TODAY and TOMORROW come only from describeReminderTime for labeling and are never grid
     * entries.
     */
    private enum ReminderActionType {
        TODAY,
        TONIGHT,
        TOMORROW_MORNING,
        TOMORROW,
        NEXT_WEEK,
        OTHER;
    }

    /**
     * reminderTime has zero seconds and millis, scheduledAlarm is the checkbox state when the
     * choice was made, and reminderText is the text from describeReminder.
     */
    public interface OnReminderSetListener {
        void onReminderSet(DateTime reminderTime, boolean scheduledAlarm, String reminderText);
    }

}
