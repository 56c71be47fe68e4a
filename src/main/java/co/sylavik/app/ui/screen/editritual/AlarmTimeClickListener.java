/*
 * Forwards any click it receives to the reminder click listener on the holder's adapter, passing
 * the reminder the holder holds at click time.
 */
package co.sylavik.app.ui.screen.editritual;

import android.view.View;

class AlarmTimeClickListener implements View.OnClickListener {
    final RitualAlarmAdapter.ButterknifeViewHolder holder;

    AlarmTimeClickListener(RitualAlarmAdapter.ButterknifeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.reminderClickListener.onReminderClick(holder.reminder);
    }
}
