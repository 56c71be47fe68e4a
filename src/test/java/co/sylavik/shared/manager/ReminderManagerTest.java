/*
 * Tests ReminderManager's scheduling with the Joda clock frozen at 6:00 on a Monday. It uses the
 * real ReminderRepository and RitualRepository, and a fake scheduler that records armed alarms in
 * a map keyed by reminder id. Tests move the clock to a ring time before calling
 * rescheduleReminder. They then compare both the stored reminders and the armed alarms.
 */
package co.sylavik.shared.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.local.OpenHelperCreator;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Alarms set for a ritual's reminders: snoozes ring once, repeating alarms come back on their
 * next day, a completed ritual rings again only tomorrow. 2026-12-14 is a Monday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReminderManagerTest {
    /**
     * Freezing the clock here makes "now" fall an hour before the 7:00 alarm.
     */
    private static final DateTime MONDAY_6AM = new DateTime(2026, 12, 14, 6, 0);

    /**
     * schedule puts an entry and cancel removes it, so the map always holds exactly the alarms
     * currently armed. stopAlarm records nothing.
     */
    private final Map<Long, DateTime> alarms = new HashMap<>();
    private Database database;
    private ReminderRepository reminders;
    private ReminderManager manager;
    private Ritual ritual;

    @Before
    public void setUp() {
        DateTimeUtils.setCurrentMillisFixed(MONDAY_6AM.getMillis());
        database = new Database(new OpenHelperCreator(RuntimeEnvironment.getApplication()), null);
        reminders = new ReminderRepository(database);
        RitualRepository rituals = new RitualRepository(database);
        ReminderScheduler scheduler = new ReminderScheduler() {
            @Override
            public void schedule(Reminder reminder, DateTime dateTime) {
                alarms.put(reminder.getId(), dateTime);
            }

            @Override
            public void cancel(Reminder reminder) {
                alarms.remove(reminder.getId());
            }

            @Override
            public void stopAlarm(Ritual ritual) {
            }
        };
        manager = new ReminderManager(scheduler, reminders, null, rituals,
                null, new RitualAlarmResolver(reminders, null));
        ritual = new Ritual().setName("Morning").setType(RitualType.MORNING);
        rituals.save(ritual);
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        database.close();
    }

    /**
     * Saves and arms an enabled alarm at 7:00, with the same day mask RitualAlarmResolverTest
     * describes as Monday to Friday.
     */
    private Reminder weekdayAlarmAt7() {
        Reminder alarm = ReminderSpec.setRepeatingTime(new Reminder().setType(ReminderType.ALARM).setEnabled(true), 7, 0, 0x11111);
        manager.scheduleReminder(ritual, alarm);
        return alarm;
    }

    @Test
    public void snoozeRingsOnceAfterTheChosenMinutes() {
        manager.scheduleReminder(ritual, MONDAY_6AM.plusMinutes(10), ReminderType.ALARM_SNOOZE);
        Reminder snooze = reminders.findAllByRitual(ritual).get(0);
        // The snooze is a one-off and the ritual's only reminder, armed for 6:10.
        assertEquals(MONDAY_6AM.plusMinutes(10), alarms.get(snooze.getId()));

        // The clock is moved to the snooze's ring time before rescheduling, as happens when it
        // actually rings.
        DateTimeUtils.setCurrentMillisFixed(MONDAY_6AM.plusMinutes(10).getMillis());
        manager.rescheduleReminder(ritual, snooze);
        assertEquals(1, reminders.findAllByRitual(ritual).size()); // kept for its ringing alarm's screen and ring
        assertFalse(alarms.containsKey(snooze.getId()));
        // Once its alarm is answered it goes, and so does the ring's pending dismiss; a snooze still waiting to ring stays.
        manager.scheduleReminder(ritual, MONDAY_6AM.plusMinutes(20), ReminderType.ALARM_SNOOZE);
        manager.scheduleReminder(ritual, MONDAY_6AM.plusMinutes(25), ReminderType.DISMISS_ALARM);
        manager.onAlarmAnswered(ritual);
        assertEquals(1, reminders.findAllByRitual(ritual).size());
        // Three reminders existed before the alarm was answered. Only the 6:20 snooze remains, and
        // it is still armed.
        assertEquals(MONDAY_6AM.plusMinutes(20), alarms.get(reminders.findAllByRitual(ritual).get(0).getId()));
    }

    @Test
    public void repeatingAlarmIsSetForItsNextDayAfterRinging() {
        Reminder alarm = weekdayAlarmAt7();
        // At 6:00 on Monday, the 7:00 alarm is first armed for the same day.
        assertEquals(MONDAY_6AM.withHourOfDay(7), alarms.get(alarm.getId()));

        DateTimeUtils.setCurrentMillisFixed(MONDAY_6AM.withHourOfDay(7).getMillis());
        manager.rescheduleReminder(ritual, alarm);
        // Rescheduling at exactly 7:00 arms the alarm for 7:00 on Tuesday, since the next time
        // must be strictly after now.
        assertEquals(MONDAY_6AM.plusDays(1).withHourOfDay(7), alarms.get(alarm.getId()));
        assertEquals(1, reminders.findByRitual(ritual).size());
    }

    @Test
    public void completedRitualRingsAgainTomorrowAndDropsItsSnoozes() {
        Reminder alarm = weekdayAlarmAt7();
        // A user-habit snooze at 6:30, which completing the ritual must remove.
        manager.scheduleReminder(ritual, MONDAY_6AM.plusMinutes(30), ReminderType.USERHABIT_SNOOZE);

        manager.onRitualCompleted(ritual);
        manager.scheduleNextReminders(ritual);
        assertEquals(1, reminders.findAllByRitual(ritual).size());
        // Only the alarm is left. It is armed for Tuesday at 7:00, even though Monday's 7:00 had
        // not yet passed.
        assertEquals(MONDAY_6AM.plusDays(1).withHourOfDay(7), alarms.get(alarm.getId()));
    }
}
