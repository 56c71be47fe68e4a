package co.sylavik.shared.time;

import org.joda.time.DateTime;

/**
 * A moment as the app's day rules see it: the day it falls on and its time within that day.
 */
public final class AppDateTime {
    private final DateTime dateTime;

    private AppDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public static AppDateTime from(DateTime dateTime) {
        return new AppDateTime(dateTime);
    }

    public static boolean isSameDay(DateTime a, DateTime b) {
        return DateUtils.isSameDay(a, b);
    }

    /** Whether the first moment is later than the second; false when either is missing. */
    public static boolean isAfter(DateTime a, DateTime b) {
        return a != null && b != null && a.isAfter(b);
    }

    public DateTime toDateTime() {
        return dateTime;
    }

    public DateTime getStartOfDay() {
        return StartOfDayProvider.getStartOfDay(dateTime);
    }

    /** Milliseconds since the start of its day. */
    public int getTimeOfDay() {
        return dateTime.getMillisOfDay();
    }
}
