/*
 * Backs the list of a ritual's alarms with one reusable holder per row view, plus an identity map
 * from each bound reminder to its holder. getView inflates or reuses a row, moves the map entry to
 * the newly bound reminder, and binds the time text and weekday toggles. Tapping the time goes
 * through reminderClickListener to showTimePicker, which finds the reminder's holder in the map
 * and opens a picker. Toggling a weekday rewrites the reminder's repeat mask and reports it to the
 * change listener. The remove button reports to the delete listener.
 */
package co.sylavik.app.ui.screen.editritual;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.views.WeekButton;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerBuilder;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;

import com.devspark.robototextview.widget.RobotoButton;

import org.joda.time.DateTimeConstants;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a ritual's alarms: the time (tap to change it), the weekdays it rings on, and a remove
 * button. Changes are written into the reminder and reported to the listeners.
 */
public class RitualAlarmAdapter extends BaseAdapter {
    /**
     * Weekday buttons day1 to day7 map by index onto this array, so day1 is Monday and day7 is
     * Sunday.
     */
    static final int[] DAYS = {DateTimeConstants.MONDAY, DateTimeConstants.TUESDAY, DateTimeConstants.WEDNESDAY,
            DateTimeConstants.THURSDAY, DateTimeConstants.FRIDAY, DateTimeConstants.SATURDAY, DateTimeConstants.SUNDAY};

    final List<Reminder> reminders;
    final OnReminderChangedListener reminderChangeListener;
    final OnReminderDeletedListener reminderDeleteListener;
    /**
     * Keyed by identity rather than equals, so two reminders with equal values still get separate
     * holders. An entry moves when its holder is rebound to another reminder.
     */
    final Map<Reminder, ButterknifeViewHolder> holders = new IdentityHashMap<>();
    /**
     * This method reference lets each row's time button reach the private showTimePicker through
     * the adapter.
     */
    final ReminderClickListener reminderClickListener = this::showTimePicker;

    public RitualAlarmAdapter(List<Reminder> reminders, OnReminderChangedListener reminderChangeListener,
                              OnReminderDeletedListener reminderDeleteListener) {
        this.reminders = reminders;
        this.reminderChangeListener = reminderChangeListener;
        this.reminderDeleteListener = reminderDeleteListener;
    }

    /** The repeat mask with one weekday set or cleared. */
    static int withDay(int repeats, int dayOfWeek, boolean on) {
        // Example: if the day's mask were 4, repeats 5 with on=false gives 5 & ~4 = 1, and repeats
        // 1 with on=true gives 1 | 4 = 5.
        int mask = ReminderSpec.getDayMask(dayOfWeek);
        return on ? repeats | mask : repeats & ~mask;
    }

    @Override
    public int getCount() {
        return reminders.size();
    }

    @Override
    public Object getItem(int position) {
        return reminders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id moves to a different reminder when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButterknifeViewHolder holder;
        // A new row is inflated and its holder stored in the view's tag. A recycled row gets its
        // holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ritual_alarm, parent, false);
            holder = new ButterknifeViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ButterknifeViewHolder) convertView.getTag();
            // The reused holder's old reminder is unmapped only if it still points at this holder.
            // If that reminder has since been bound to another row, its newer entry is kept.
            if (holders.get(holder.reminder) == holder) {
                holders.remove(holder.reminder);
            }
        }
        Reminder reminder = reminders.get(position);
        // Maps the reminder to the holder that now shows it, which showTimePicker relies on to
        // find the row.
        holders.put(reminder, holder);
        holder.bind(reminder);
        return convertView;
    }

    private void showTimePicker(Reminder reminder) {
        ButterknifeViewHolder holder = holders.get(reminder);
        // A reminder with no mapped holder opens no picker.
        if (holder == null) {
            return;
        }
        TimePickerBuilder builder = new TimePickerBuilder(holder.alarmTimeButton.getContext());
        builder.twentyFourHourFormat = TimeHelper.isTwentyFourHourFormat(holder.alarmTimeButton.getContext());
        builder.hour = reminder.getHour();
        builder.minute = reminder.getMinute();
        // The reminder is captured now, so the picked time goes to this reminder even if the
        // holder is rebound to another one before the dialog closes.
        builder.onTimeSetListener = new ReminderTimeSetListener(holder, reminder);
        builder.build().show();
    }

    static class ButterknifeViewHolder {
        final RitualAlarmAdapter adapter;
        Reminder reminder;
        RobotoButton alarmTimeButton;
        ImageButton alarmRemoveButton;
        WeekButton day1;
        WeekButton day2;
        WeekButton day3;
        WeekButton day4;
        WeekButton day5;
        WeekButton day6;
        WeekButton day7;

        ButterknifeViewHolder(RitualAlarmAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.bind(this, view);
            alarmTimeButton.setOnClickListener(new AlarmTimeClickListener(this));
            // The lambda reads the holder's reminder field at click time, so after a rebind it
            // deletes the reminder the row now shows.
            alarmRemoveButton.setOnClickListener(v -> adapter.reminderDeleteListener.onReminderDeleted(reminder));
        }

        void bind(Reminder reminder) {
            this.reminder = reminder;
            alarmTimeButton.setText(TimeHelper.formatTime(alarmTimeButton.getContext(), reminder.getHour(), reminder.getMinute()));
            WeekButton[] buttons = {day1, day2, day3, day4, day5, day6, day7};
            for (int i = 0; i < buttons.length; i++) {
                final int day = DAYS[i];
                // The old listener is cleared before setChecked, so setting the state for a new
                // reminder does not fire the previous listener and rewrite a repeat mask.
                buttons[i].setOnCheckedChangeListener(null);
                buttons[i].setChecked(ReminderSpec.hasDayOfWeek(reminder, day));
                buttons[i].setOnCheckedChangeListener((button, checked) -> {
                    // Each toggle reads the current mask, so toggles combine: turning on Monday
                    // and then Tuesday keeps both days set.
                    this.reminder.setRepeats(withDay(this.reminder.getRepeats(), day, checked));
                    adapter.reminderChangeListener.onReminderChanged(this.reminder);
                });
            }
        }
    }

    interface ReminderClickListener {
        void onReminderClick(Reminder reminder);
    }

    public interface OnReminderChangedListener {
        void onReminderChanged(Reminder reminder);
    }

    public interface OnReminderDeletedListener {
        void onReminderDeleted(Reminder reminder);
    }
}
