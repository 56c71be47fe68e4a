/*
 * Applies a time picked in the dialog to one reminder: it enables the reminder, sets its hour and
 * minute while keeping its repeat value, shows the formatted time on the row's time button, and
 * reports the change to the adapter's change listener.
 */
package co.sylavik.app.ui.screen.editritual;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.views.pickers.timepicker.TimePickerDialog;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;

class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final RitualAlarmAdapter.ButterknifeViewHolder holder;
    final Reminder reminder;

    ReminderTimeSetListener(RitualAlarmAdapter.ButterknifeViewHolder holder, Reminder reminder) {
        this.holder = holder;
        this.reminder = reminder;
    }

    @Override
    public void onTimeSet(Object view, int hour, int minute) {
        ReminderSpec.setRepeatingTime(reminder.setEnabled(Boolean.valueOf(true)), hour, minute, reminder.getRepeats().intValue());
        // The label uses the hour and minute read back from the reminder after the update, not the
        // picked arguments.
        holder.alarmTimeButton.setText(TimeHelper.formatTime(holder.alarmTimeButton.getContext(), reminder.getHour().intValue(), reminder.getMinute().intValue()));
        holder.adapter.reminderChangeListener.onReminderChanged(reminder);
    }
}
