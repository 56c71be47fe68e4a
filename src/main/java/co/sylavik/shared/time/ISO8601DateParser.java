package co.sylavik.shared.time;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Dates as ISO 8601 text, such as 2017-03-01T08:30:00.000+01:00.
 */
public final class ISO8601DateParser {
    private ISO8601DateParser() {
    }

    /** The ISO 8601 text of the date, or null for null. */
    public static String format(DateTime dateTime) {
        return dateTime == null ? null : ISODateTimeFormat.dateTime().print(dateTime);
    }
}
