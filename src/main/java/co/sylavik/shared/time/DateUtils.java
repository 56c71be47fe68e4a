package co.sylavik.shared.time;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Calendar-day comparisons in the device's zone; a null date is on no day.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static boolean isSameDay(DateTime a, DateTime b) {
        return a != null && b != null && a.toLocalDate().equals(b.withZone(a.getZone()).toLocalDate());
    }

    public static boolean isToday(DateTime date) {
        return isSameDay(date, DateTimeProvider.now());
    }

    /** On a day before today; false for null. */
    public static boolean isBeforeToday(DateTime date) {
        return date != null && date.toLocalDate().isBefore(DateTimeProvider.now().withZone(date.getZone()).toLocalDate());
    }

    /** Calendar days from the first date to the second, negative when the second is earlier. */
    public static int getDaysBetween(DateTime from, DateTime to) {
        return Days.daysBetween(from.toLocalDate(), to.withZone(from.getZone()).toLocalDate()).getDays();
    }

    public static boolean isSameDay(LocalDate a, LocalDate b) {
        return a != null && a.equals(b);
    }
}
