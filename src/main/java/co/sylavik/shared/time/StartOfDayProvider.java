package co.sylavik.shared.time;

import org.joda.time.DateTime;

/**
 * Where a day begins: midnight in the moment's zone, or the first moment of the day when a
 * clock change skips midnight.
 */
public class StartOfDayProvider {
    public static DateTime getStartOfDay(DateTime dateTime) {
        return dateTime.withTimeAtStartOfDay();
    }
}
