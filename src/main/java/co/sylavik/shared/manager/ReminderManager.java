package co.sylavik.shared.manager;

import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.StorableInteger;
import co.sylavik.shared.time.DateTimeProvider;

import com.yahoo.squidb.sql.Query;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Keeps the stored reminders and the system alarms in step: each enabled reminder has one alarm set
 * at its next firing time; one-off reminders are removed once they have fired, an alarm snooze once its alarm is over.
 */
public class ReminderManager {
    private static final String TAG = "ReminderManager";

    final ReminderScheduler reminderScheduler;
    public final ReminderRepository reminderRepository;
    public final UserHabitRepository userHabitRepository;
    public final RitualRepository ritualRepository;
    final StorableInteger versionCode;
    final RitualAlarmResolver ritualAlarmResolver;

    public ReminderManager(ReminderScheduler reminderScheduler, ReminderRepository reminderRepository,
                           UserHabitRepository userHabitRepository, RitualRepository ritualRepository,
                           StorableInteger versionCode, RitualAlarmResolver ritualAlarmResolver) {
        this.reminderScheduler = reminderScheduler;
        this.reminderRepository = reminderRepository;
        this.userHabitRepository = userHabitRepository;
        this.ritualRepository = ritualRepository;
        this.versionCode = versionCode;
        this.ritualAlarmResolver = ritualAlarmResolver;
    }

    static boolean isOneOff(ReminderType type) {
        return type == ReminderType.ALARM_SNOOZE || type == ReminderType.USERHABIT_SNOOZE || type == ReminderType.ALARM_BIP
                || type == ReminderType.DISMISS_ALARM || type == ReminderType.HEADLINE;
    }

    /** Sets the alarm at the reminder's next firing after from; a reminder that never fires again gets none. */
    void schedule(Reminder reminder, DateTime from) {
        reminderScheduler.cancel(reminder);
        if (!reminder.getEnabled()) {
            return;
        }
        DateTime next = RitualAlarmResolver.getNextAlarmTime(reminder, from);
        if (next != null) {
            reminderScheduler.schedule(reminder, next);
        }
    }

    public void scheduleReminder(Reminder reminder, DateTime dateTime) {
        reminderScheduler.schedule(reminder, dateTime);
    }

    /** Links the reminder to the ritual, stores it and sets its alarm. */
    public void scheduleReminder(Ritual ritual, Reminder reminder) {
        ReminderSpec.setRitual(reminder, ritual);
        reminderRepository.save(reminder);
        schedule(reminder, DateTimeProvider.now());
    }

    /** A one-off reminder of the given type for the ritual at dateTime (snooze, bip). */
    public void scheduleReminder(Ritual ritual, DateTime dateTime, ReminderType type) {
        Reminder reminder = new Reminder().setType(type).setEnabled(true)
                .setDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
        scheduleReminder(ritual, reminder);
    }

    /** A one-off reminder of the given type for the skill level at dateTime (headline, content). */
    public void scheduleReminder(SkillLevel skillLevel, DateTime dateTime, ReminderType type) {
        Reminder reminder = new Reminder().setType(type).setEnabled(true)
                .setDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
        ReminderSpec.setSkillLevel(reminder, skillLevel);
        addReminder(reminder);
    }

    /** A one-off reminder of the given type at dateTime that belongs to no ritual or level (the onboarding's evening reminder). */
    public void scheduleReminder(DateTime dateTime, ReminderType type, boolean enabled) {
        addReminder(new Reminder().setType(type).setEnabled(enabled)
                .setDateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), dateTime.getHourOfDay(), dateTime.getMinuteOfHour()));
    }

    /** The level's pending headline reminders go, e.g. once its letter was read before they fired. */
    public void cancelHeadlineReminder(SkillLevel skillLevel) {
        for (Reminder reminder : reminderRepository.toList(reminderRepository.database.query(Reminder.class, Query.select(Reminder.PROPERTIES)
                .where(Reminder.SKILL_LEVEL_ID_PROPERTY.eq(skillLevel.getId()).and(Reminder.TYPE_PROPERTY.eq(ReminderType.HEADLINE.name())))))) {
            removeReminder(reminder);
        }
    }

    /** Sets the stored reminders of the skill level again. */
    public void refreshReminder(SkillLevel skillLevel) {
        for (Reminder reminder : reminderRepository.toList(reminderRepository.database.query(Reminder.class,
                Query.select(Reminder.PROPERTIES).where(Reminder.SKILL_LEVEL_ID_PROPERTY.eq(skillLevel.getId()))))) {
            schedule(reminder, DateTimeProvider.now());
        }
    }

    public void addReminder(Reminder reminder) {
        reminderRepository.save(reminder);
        schedule(reminder, DateTimeProvider.now());
    }

    /** Stores and sets the ritual's alarm; turned off, it takes the ritual's waiting snoozes, dismisses and bips with it. */
    public void updateReminder(Ritual ritual, Reminder reminder) {
        scheduleReminder(ritual, reminder);
        if (!reminder.getEnabled()) {
            for (Reminder oneOff : reminderRepository.findAllByRitual(ritual)) {
                if (isOneOff(oneOff.getType())) {
                    deactivateReminder(oneOff);
                }
            }
        }
    }

    public void deactivateReminder(Reminder reminder) {
        reminder.setEnabled(false);
        reminderRepository.save(reminder);
        reminderScheduler.cancel(reminder);
    }

    /** Turns the ritual's alarms back on and sets them. */
    public void enableAlarms(Ritual ritual) {
        for (Reminder reminder : reminderRepository.findByRitual(ritual)) {
            if (reminder.getType() == ReminderType.ALARM) {
                reminder.setEnabled(true);
                addReminder(reminder);
            }
        }
    }

    public void cancelReminder(Reminder reminder) {
        reminderScheduler.cancel(reminder);
    }

    public void cancelReminders(List<Reminder> reminders) {
        for (Reminder reminder : reminders) {
            reminderScheduler.cancel(reminder);
        }
    }

    public void removeReminder(Reminder reminder) {
        reminderScheduler.cancel(reminder);
        reminderRepository.delete(reminder);
    }

    /**
     * After a reminder fired: a one-off one is removed, a repeating one is set to its next time. An alarm snooze stays
     * while its alarm is on (its screen, ring, head and dismiss read it) and goes when the alarm is answered, the
     * ritual's alarm or snooze fires again, the ritual is done or the reminders are set again.
     */
    public void rescheduleReminder(Ritual ritual, Reminder reminder) {
        if (reminder.getType() == ReminderType.ALARM || reminder.getType() == ReminderType.ALARM_SNOOZE) {
            removeFiredSnoozes(ritual, reminder.getId());
        }
        if (reminder.getType() == ReminderType.ALARM_SNOOZE) {
            reminderScheduler.cancel(reminder);
        } else if (isOneOff(reminder.getType()) || RitualAlarmResolver.getNextAlarmTime(reminder, DateTimeProvider.now()) == null) {
            removeReminder(reminder);
        } else {
            schedule(reminder, DateTimeProvider.now());
        }
    }

    /** Sets every stored reminder again, e.g. after a reboot, a time change or a restore. */
    public void rescheduleAll() {
        DateTime now = DateTimeProvider.now();
        for (Reminder reminder : reminderRepository.toList(reminderRepository.database.query(Reminder.class, Query.select(Reminder.PROPERTIES)))) {
            if (isOneOff(reminder.getType()) && RitualAlarmResolver.getNextAlarmTime(reminder, now) == null) {
                removeReminder(reminder);
            } else {
                schedule(reminder, now);
            }
        }
        Ln.debug(TAG, "all reminders rescheduled");
    }

    public void updateReminders(Ritual ritual) {
        DateTime now = DateTimeProvider.now();
        for (Reminder reminder : reminderRepository.findByRitual(ritual)) {
            schedule(reminder, now);
        }
    }

    /** The ritual's alarm snoozes that went off go, but the one kept; a snooze still waiting to ring stays. */
    private void removeFiredSnoozes(Ritual ritual, long keptId) {
        for (Reminder snooze : reminderRepository.findAllByRitual(ritual)) {
            if (snooze.getType() == ReminderType.ALARM_SNOOZE && snooze.getId() != keptId
                    && RitualAlarmResolver.getNextAlarmTime(snooze, DateTimeProvider.now()) == null) {
                removeReminder(snooze);
            }
        }
    }

    /** The user answered the ritual's alarm (start, quit or snooze): it stops ringing, and its snooze that went off and its pending dismiss go. */
    public void onAlarmAnswered(Ritual ritual) {
        reminderScheduler.stopAlarm(ritual);
        removeFiredSnoozes(ritual, -1);
        removeOfType(ritual, ReminderType.DISMISS_ALARM);
    }

    /** Once the ritual is done today, its pending snoozes and bips go. */
    public void onRitualCompleted(Ritual ritual) {
        for (Reminder reminder : reminderRepository.findAllByRitual(ritual)) {
            if (isOneOff(reminder.getType())) {
                removeReminder(reminder);
            }
        }
    }

    /** The ritual is done for today: its repeating reminders next fire from tomorrow on. */
    public void scheduleNextReminders(Ritual ritual) {
        DateTime tomorrow = DateTimeProvider.now().withTimeAtStartOfDay().plusDays(1).minusMillis(1);
        for (Reminder reminder : reminderRepository.findByRitual(ritual)) {
            if (!isOneOff(reminder.getType())) {
                schedule(reminder, tomorrow);
            }
        }
    }

    /** The user dismissed the simple alarm: the bips reminding of snoozed habits stop. */
    public void dismissSimpleAlarm(Ritual ritual) {
        if (ritual == null) {
            return;
        }
        removeOfType(ritual, ReminderType.ALARM_BIP);
    }

    /** Every reminder of the type that carries the ritual's id goes. */
    private void removeOfType(Ritual ritual, ReminderType type) {
        for (Reminder reminder : reminderRepository.findAllByRitual(ritual)) {
            if (reminder.getType() == type) {
                removeReminder(reminder);
            }
        }
    }

    public DateTime getNextAlarmTime(Ritual ritual) {
        return getNextAlarmTime(ritual, DateTimeProvider.now());
    }

    public DateTime getNextAlarmTime(Ritual ritual, DateTime from) {
        return ritualAlarmResolver.resolveNextAlarm(ritual, from);
    }

    /** The earliest next firing after from among all the ritual's enabled reminders, or null. */
    public DateTime getNextReminderTime(Ritual ritual, DateTime from) {
        DateTime next = null;
        for (Reminder reminder : reminderRepository.findAllByRitual(ritual)) {
            DateTime time = reminder.getEnabled() ? RitualAlarmResolver.getNextAlarmTime(reminder, from) : null;
            if (time != null && (next == null || time.isBefore(next))) {
                next = time;
            }
        }
        return next;
    }
}
