package co.sylavik.shared.manager;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.kvstorage.StorableInteger;

import org.joda.time.DateTime;

/**
 * When reminders fire. A reminder with a date fires once at that date; one with a weekday mask fires
 * on those days at its hour and minute; one with neither fires every day.
 */
public class RitualAlarmResolver {
    final ReminderRepository reminderRepository;
    final StorableInteger versionCode;

    public RitualAlarmResolver(ReminderRepository reminderRepository, StorableInteger versionCode) {
        this.reminderRepository = reminderRepository;
        this.versionCode = versionCode;
    }

    static boolean isOneOff(Reminder reminder) {
        return !ReminderSpec.isRepeating(reminder) && reminder.getYear() != null && reminder.getYear() != -1;
    }

    /**
     * The time the reminder fires on now's day: its own date for a one-off reminder, else now's
     * date at the reminder's hour and minute.
     */
    public static DateTime resolveAlarmTime(Reminder reminder, DateTime now) {
        Integer seconds = reminder.get(Reminder.SECOND_PROPERTY);
        int second = seconds == null || seconds < 0 ? 0 : seconds;
        if (isOneOff(reminder)) {
            return new DateTime(reminder.getYear(), reminder.getMonth(), reminder.getDay(), reminder.getHour(),
                    reminder.getMinute(), second, 0, now.getZone());
        }
        return now.withTime(reminder.getHour(), reminder.getMinute(), second, 0);
    }

    /**
     * The first time strictly after from when the reminder fires, or null when it never fires again.
     */
    public static DateTime getNextAlarmTime(Reminder reminder, DateTime from) {
        if (isOneOff(reminder)) {
            DateTime time = resolveAlarmTime(reminder, from);
            return time.isAfter(from) ? time : null;
        }
        for (int i = 0; i <= 7; i++) {
            DateTime time = resolveAlarmTime(reminder, from.plusDays(i));
            if (time.isAfter(from) && (!ReminderSpec.isRepeating(reminder) || ReminderSpec.hasDayOfWeek(reminder, time.getDayOfWeek()))) {
                return time;
            }
        }
        return null;
    }

    /**
     * The earliest next firing after from among the ritual's enabled alarms, or null.
     */
    public DateTime resolveNextAlarm(Ritual ritual, DateTime from) {
        DateTime next = null;
        for (Reminder reminder : reminderRepository.findByRitual(ritual)) {
            if (!reminder.getEnabled() || reminder.getType() != ReminderType.ALARM) {
                continue;
            }
            DateTime time = getNextAlarmTime(reminder, from);
            if (time != null && (next == null || time.isBefore(next))) {
                next = time;
            }
        }
        return next;
    }
}
