package co.sylavik.shared.time;

import org.joda.time.DateTime;

/**
 * The current date and time, in the device's zone.
 */
public final class DateTimeProvider {
    private DateTimeProvider() {
    }

    public static DateTime now() {
        return DateTime.now();
    }

    /** Hands out the current time to whoever is given one. */
    public static class DateTimeFactory {
        public DateTime create() {
            return DateTimeProvider.now();
        }
    }
}
