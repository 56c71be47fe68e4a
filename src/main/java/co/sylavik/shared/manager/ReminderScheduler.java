package co.sylavik.shared.manager;

import co.sylavik.shared.data.Reminder;

import org.joda.time.DateTime;

/**
 * Sets and clears the system alarm that fires a reminder.
 */
public interface ReminderScheduler {
    void schedule(Reminder reminder, DateTime dateTime);

    void cancel(Reminder reminder);
}
