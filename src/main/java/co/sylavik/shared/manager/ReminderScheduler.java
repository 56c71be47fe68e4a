package co.sylavik.shared.manager;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Ritual;

import org.joda.time.DateTime;

/**
 * Sets and clears the system alarm that fires a reminder, and stops a ritual's alarm that rings.
 */
public interface ReminderScheduler {
    void schedule(Reminder reminder, DateTime dateTime);

    void cancel(Reminder reminder);

    void stopAlarm(Ritual ritual);
}
