/*
 * Tests the static time calculations of RitualAlarmResolver for repeating, daily and one-off
 * reminders. Each expected time is built in UTC through the at helper. getNextAlarmTime always
 * looks for a time strictly after the one given. resolveAlarmTime returns the ring time on the day
 * asked, or the one-off reminder's own date.
 */
package co.sylavik.shared.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * When reminders ring: weekdays, the day's time, one-off dates. 2026-12-14 is a Monday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RitualAlarmResolverTest {
    /**
     * Every expected and given time uses this one zone.
     */
    private static final DateTimeZone ZONE = DateTimeZone.UTC;

    private static DateTime at(int day, int hour, int minute) {
        return new DateTime(2026, 12, day, hour, minute, ZONE);
    }

    private static Reminder weekdaysAt(int hour, int minute) {
        // Monday to Friday, one hex digit a day
        return ReminderSpec.setRepeatingTime(new Reminder().setEnabled(true), hour, minute, 0x11111);
    }

    @Test
    public void repeatingReminderRingsNextOnOneOfItsDaysStrictlyAfterNow() {
        Reminder reminder = weekdaysAt(7, 30);
        // At 7:00 the same day's 7:30 is still ahead. At exactly 7:30 it is not, so the answer
        // moves to Tuesday.
        assertEquals(at(14, 7, 30), RitualAlarmResolver.getNextAlarmTime(reminder, at(14, 7, 0)));
        assertEquals(at(15, 7, 30), RitualAlarmResolver.getNextAlarmTime(reminder, at(14, 7, 30)));
        // Friday after the time: the weekend is skipped
        assertEquals(at(21, 7, 30), RitualAlarmResolver.getNextAlarmTime(reminder, at(18, 8, 0)));
        // Saturday at 6:00 also jumps to Monday the 21st, since no weekend day is set.
        assertEquals(at(21, 7, 30), RitualAlarmResolver.getNextAlarmTime(reminder, at(19, 6, 0)));
    }

    @Test
    public void reminderWithoutDaysOrDateRingsEveryDay() {
        Reminder reminder = new Reminder().setEnabled(true).setHour(21).setMinute(0);
        assertEquals(at(19, 21, 0), RitualAlarmResolver.getNextAlarmTime(reminder, at(19, 20, 59)));
        // At exactly 21:00 the next ring is 21:00 the following day.
        assertEquals(at(20, 21, 0), RitualAlarmResolver.getNextAlarmTime(reminder, at(19, 21, 0)));
    }

    @Test
    public void oneOffReminderRingsOnceAtItsOwnDate() {
        Reminder reminder = new Reminder().setEnabled(true).setDateTime(2026, 12, 16, 9, 15);
        assertEquals(at(16, 9, 15), RitualAlarmResolver.getNextAlarmTime(reminder, at(16, 9, 0)));
        // At or after its own time, a one-off reminder has no next ring, so the result is null.
        assertNull(RitualAlarmResolver.getNextAlarmTime(reminder, at(16, 9, 15)));
        // resolveAlarmTime still returns the one-off date when asked four days later.
        assertEquals(at(16, 9, 15), RitualAlarmResolver.resolveAlarmTime(reminder, at(20, 0, 0)));
    }

    @Test
    public void repeatingReminderResolvesToTheTimeOnTheDayAsked() {
        // Thursday the 17th asked ten seconds past 7:30 still resolves to 7:30 that same day,
        // rather than moving on to the next day.
        assertEquals(at(17, 7, 30), RitualAlarmResolver.resolveAlarmTime(weekdaysAt(7, 30), at(17, 7, 30).plusSeconds(10)));
    }
}
