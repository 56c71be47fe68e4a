/*
 * Static helpers behind Reminder: they attach linked objects as transitory values while writing
 * their id columns, switch a reminder between a weekly repeating time and a single date, test
 * weekdays against the repeats bit mask, order reminders by time of day, and build the toString
 * text.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import com.google.common.base.MoreObjects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class ReminderSpec {
	/**
	 * Unboxes repeats, so the column must hold a value; any set day bit makes the reminder
	 * repeating.
	 */
	public static boolean isRepeating(Reminder me) {
		return me.getRepeats() != 0;
	}

	public static Ritual getRitual(Reminder me) {
		if (me.hasTransitory("ritual"))
			return (Ritual) me.getTransitory("ritual");
		else
			return null;
	}

	public static Reminder setRitual(Reminder me, Ritual ritual) {
	    // The object is kept only as a transitory value, which SquiDB does not save; the id column
	    // is what persists, so a reloaded reminder has the id but no ritual until one is set
	    // again.
	    me.putTransitory("ritual", ritual);
	    me.setRitualId(ritual.getId());
		return me;
	}

    public static SkillLevel getSkillLevel(Reminder me) {
        if (me.hasTransitory("skillLevel"))
            return (SkillLevel) me.getTransitory("skillLevel");
        else
            return null;
    }

    public static Reminder setSkillLevel(Reminder me, SkillLevel skillLevel) {
        me.putTransitory("skillLevel", skillLevel);
        me.set(Reminder.SKILL_LEVEL_ID_PROPERTY, skillLevel.getId());
        return me;
    }

	public static Report getReport(Reminder me) {
		if (me.hasTransitory("report"))
			return (Report) me.getTransitory("report");
		else
			return null;
	}

	public static Reminder setReport(Reminder me, Report report) {
		me.putTransitory("report", report);
		me.set(Reminder.REPORT_ID_PROPERTY, report.getId());
		return me;
	}

	public static UserHabit getUserHabit(Reminder me) {
		if (me.hasTransitory("userhabit"))
			return (UserHabit) me.getTransitory("userhabit");
		else
			return null;
	}

	public static Reminder getReminder(Reminder me) {
		if (me.hasTransitory("reminder"))
			return (Reminder) me.getTransitory("reminder");
		else
			return null;
	}

	public static Reminder setReminder(Reminder me, Reminder reminder) {
		me.putTransitory("reminder", reminder);
		me.set(Reminder.REMINDER_ID_PROPERTY, reminder.getId());
		return me;
	}

	/**
	 * The day argument is the weekday bit mask stored in repeats, for example 0x1 | 0x100 for
	 * Monday and Wednesday; the date parts and the second are reset to -1.
	 */
	public static Reminder setRepeatingTime(Reminder me, int hour, int minute, int day) {
		me.setRepeats(day);
		me.setHour(hour);
		me.setMinute(minute);
		me.setYear(-1);
		me.setMonth(-1);
		me.setDay(-1);
		me.setSecond(-1);
		return me;
	}

	public static Reminder setDateTime(Reminder me, int year, int month, int day, int hour, int minute) {
		me.setRepeats(0);
		me.setYear(year);
		me.setMonth(month);
		me.setDay(day);
		me.setHour(hour);
		me.setMinute(minute);
		me.setSecond(-1);
		return me;
	}

	public static boolean hasDayOfWeek(Reminder me, int dayOfWeek) {
		int days = me.getRepeats();
		// Example: repeats 0x110 ANDed with Tuesday's mask 0x10 gives 0x10, so true; an unknown
		// day number has mask 0 and always yields false.
		return (days & getDayMask(dayOfWeek)) > 0;
	}
	
	/**
	 * Returns whether the reminder is enabled and repeats on the day of the week of {@code day}.
	 * If {@code hours} is non-zero and the reminder time lies within the first {@code hours}
	 * hours of the day, each repeat day is shifted to the day before.
	 */
	public static boolean isDueAt(Reminder me, DateTime day, int hours) {
		int days = me.getRepeats();
		if ( hours != 0 )
		{
			// The default hour and minute of -1 give a negative minute of day, so unset times are
			// never shifted. Example: 01:30 is minute 90, and with hours 2 the limit is 120, so a
			// Tuesday repeat is tested as Monday.
			int minuteOfDay = me.getHour() * 60 + me.getMinute();
			if (minuteOfDay >= 0 && minuteOfDay <= hours * 60) {
				days = 0;
				// Monday wraps round to Sunday's mask 0x1000000; each other day moves down one hex
				// digit.
				if(hasDayOfWeek(me, DateTimeConstants.MONDAY))days |= 0x1000000;
				if(hasDayOfWeek(me, DateTimeConstants.TUESDAY))days |= 0x1;
				if(hasDayOfWeek(me, DateTimeConstants.WEDNESDAY))days |= 0x10;
				if(hasDayOfWeek(me, DateTimeConstants.THURSDAY))days |= 0x100;
				if(hasDayOfWeek(me, DateTimeConstants.FRIDAY))days |= 0x1000;
				if(hasDayOfWeek(me, DateTimeConstants.SATURDAY))days |= 0x10000;
				if(hasDayOfWeek(me, DateTimeConstants.SUNDAY))days |= 0x100000;
			}
		}

		return ((days & getDayMask(day.getDayOfWeek())) > 0 && me.getEnabled());
	}

	public static int compareTime(Reminder me, Reminder other) {
		if (other == null)
			return -1;
		// Minute of day, for example 07:45 gives 7 * 60 + 45 = 465.
		int myTime = me.getHour() * 60 + me.getMinute();
		int otherTime = other.getHour() * 60 + other.getMinute();
		return Utils.compare(myTime, otherTime);
	}

	public static String describe(Reminder me) {
		MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(me)
				.add("id", me.getId())
				.add("type", me.getType())
				.add("enabled", me.getEnabled())
				.add("y", me.getYear())
				.add("m", me.getMonth())
				.add("d", me.getDay())
				.add("h", me.getHour())
				.add("m", me.getMinute())
				.add("s", me.get(Reminder.SECOND_PROPERTY))
				;

		// At most one link is added, checked in the order ritual, skill level, reminder; -1 or an
		// empty id counts as no link, and the report and user habit ids are never shown.
		if(me.containsNonNullValue(Reminder.RITUAL_ID_PROPERTY) && me.getRitualId() != -1){
			helper.add("ritualId", me.getRitualId());
		}else if(me.containsNonNullValue(Reminder.SKILL_LEVEL_ID_PROPERTY) && !Strings.isNullOrEmpty(me.getSkillLevelId())){
			helper.add("skillLevelId", me.getSkillLevelId());
		}else if(me.containsNonNullValue(Reminder.REMINDER_ID_PROPERTY) && me.getReminderId() != -1){
			helper.add("reminderId", me.getReminderId());
		}
		return helper.toString();
	}

	public static int getDayMask(int dayOfWeek) {
		int mask = 0;
        // Each weekday gets its own hex digit, Monday 0x1 through Sunday 0x1000000, so the masks
        // of several days can be ORed into repeats without overlapping; any other value returns 0.
        switch(dayOfWeek){
        case DateTimeConstants.MONDAY:
                mask = 1;
                break;
        case DateTimeConstants.TUESDAY:
                mask = 16;
                break;
        case DateTimeConstants.WEDNESDAY:
                mask = 256;
                break;

        case DateTimeConstants.THURSDAY:
                mask = 4096;
                break;

        case DateTimeConstants.FRIDAY:
                mask = 65536;
                break;

        case DateTimeConstants.SATURDAY:
                mask = 1048576;
                break;

        case DateTimeConstants.SUNDAY:
                mask = 16777216;

        }
		return mask;
	}
}
