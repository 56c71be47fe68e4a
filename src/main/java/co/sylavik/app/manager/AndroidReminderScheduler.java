/*
 * Schedules and cancels reminder alarms through Android's AlarmManager, each firing a broadcast
 * built by AlarmReceiver. schedule first decides whether the reminder needs clock-app handling,
 * from its type and from whether it is linked to a ritual or user habit. It then picks the
 * AlarmManager call from that decision and the OS version. cancel rebuilds the same broadcast
 * PendingIntent so AlarmManager can match the alarm set earlier, and stopAlarm hands ritual alarms
 * to AlarmService.
 */
package co.sylavik.app.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import co.sylavik.app.alarm.AlarmReceiver;
import co.sylavik.app.alarm.AlarmService;
import co.sylavik.app.ui.screen.editritual.EditRitualActivity;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.manager.ReminderScheduler;

import org.joda.time.DateTime;

public class AndroidReminderScheduler implements ReminderScheduler {

    private final Context context;

    AndroidReminderScheduler(Context context) {
        this.context = context;
    }

    @Override
    public final void schedule(Reminder reminder, DateTime dateTime) {
        // Disabled reminders are not scheduled, and any alarm already set for them is left as it
        // is.
        if (!reminder.getEnabled()) {
            return;
        }

        boolean clockApp;
        // ALARM, ALARM_SNOOZE and DISMISS_ALARM always count. ALARM_BIP and USERHABIT_SNOOZE count
        // only with a ritual, NOTIFICATION counts with a ritual or a user habit, and other types
        // never do. For example, a NOTIFICATION tied only to a user habit takes the exact-alarm
        // path below.
        switch (reminder.getType()) {
            case ALARM:
            case ALARM_SNOOZE:
            case DISMISS_ALARM:
                clockApp = true;
                break;
            case ALARM_BIP:
            case USERHABIT_SNOOZE:
                clockApp = ReminderSpec.getRitual(reminder) != null;
                break;
            case NOTIFICATION:
                clockApp = ReminderSpec.getRitual(reminder) != null || ReminderSpec.getUserHabit(reminder) != null;
                break;
            default:
                clockApp = false;
                break;
        }
        if (clockApp) {
            // Only ritual ALARM or ALARM_SNOOZE reminders on Lollipop or later use setAlarmClock.
            // This registers the alarm as a user-visible clock alarm, with an intent that opens
            // the ritual's edit screen.
            if (ReminderSpec.getRitual(reminder) != null && (reminder.getType() == ReminderType.ALARM
                    || reminder.getType() == ReminderType.ALARM_SNOOZE)
                    && AndroidUtils.isLollipopOrLater()) {
                long timeInMillis = dateTime.getMillis();
                Intent handleReminderIntent = AlarmReceiver.buildHandleReminderIntent(context, reminder);
                PendingIntent handleReminderPendingIntent = PendingIntent.getBroadcast(context, 0, handleReminderIntent, 0);
                Intent showReminderIntent = EditRitualActivity.createIntent(context, ReminderSpec.getRitual(reminder).getId());
                // Using reminder.hashCode() as the request code keeps the edit-screen
                // PendingIntents of reminders with different hash codes separate.
                // FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
                PendingIntent showReminderPendingIntent = PendingIntent.getActivity(context, reminder.hashCode(), showReminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                android.app.AlarmManager.AlarmClockInfo alarmClockInfo = new android.app.AlarmManager.AlarmClockInfo(timeInMillis, showReminderPendingIntent);
                android.app.AlarmManager androidAlarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                androidAlarmManager.setAlarmClock(alarmClockInfo, handleReminderPendingIntent);
            } else {
                long timeInMillis = dateTime.getMillis();
                Intent handleReminderIntent = AlarmReceiver.buildHandleReminderIntent(context, reminder);
                PendingIntent handleReminderPendingIntent = PendingIntent.getBroadcast(context, 0, handleReminderIntent, 0);
                AlarmManager androidAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The newest API is tried first: exact while idle on Marshmallow and later, exact
                // on KitKat and later, and plain set below KitKat, where set is already exact.
                if (AndroidUtils.isMarshmallowOrLater()) {
                    androidAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, handleReminderPendingIntent);
                } else if (AndroidUtils.isKitKatOrLater()) {
                    androidAlarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, handleReminderPendingIntent);
                } else {
                    androidAlarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, handleReminderPendingIntent);
                }
            }
        } else {
            long timeInMillis = dateTime.getMillis();
            Intent handleReminderIntent = AlarmReceiver.buildHandleReminderIntent(context, reminder);
            PendingIntent handleReminderPendingIntent = PendingIntent.getBroadcast(context, 0, handleReminderIntent, 0);
            AlarmManager androidAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Plain set, which from KitKat onward lets the system batch and delay the alarm.
            androidAlarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, handleReminderPendingIntent);
        }
    }

    @Override
    public final void cancel(Reminder reminder) {
        Intent intent = AlarmReceiver.buildHandleReminderIntent(context, reminder);
        // Request code 0 and flags 0 match those used in schedule, so with an intent built the
        // same way this PendingIntent identifies the alarm set there.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager androidAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        androidAlarmManager.cancel(pendingIntent);
    }

    @Override
    public final void stopAlarm(Ritual ritual) {
        // Only a full-screen alarm rings in AlarmService. An answer leaves no alarm head; the Home
        // key's head is opened by the alarm screen itself.
        if (ritual.getFullScreenAlarm()) {
            AlarmService.stopAlarm(context, ritual.getId(), false);
        }
    }
}
