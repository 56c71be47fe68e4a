/*
 * Pins down the calendar rules of DateUtils, AppDateTime, ISO8601DateParser and the two date
 * iterators. It uses Paris times around 31 March 2019, when Paris moved from UTC+1 to UTC+2. Days
 * are compared by calendar date in the first argument's zone, so counts and walks must not drift
 * on a 23-hour day.
 */
package co.sylavik.shared.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DateRulesTest {
    private static final DateTimeZone PARIS = DateTimeZone.forID("Europe/Paris");

    @Test
    public void daysAreCalendarDaysOfTheFirstDatesZone() {
        DateTime lateEvening = new DateTime(2019, 3, 30, 23, 59, PARIS);
        DateTime nextMorning = new DateTime(2019, 3, 31, 0, 1, PARIS);
        // Only two minutes apart, but on 30 and 31 March, so not the same day.
        assertFalse(DateUtils.isSameDay(lateEvening, nextMorning));
        assertTrue(DateUtils.isSameDay(lateEvening, lateEvening.withTimeAtStartOfDay()));
        // In UTC this instant is 30 March 23:01, yet it counts as 31 March because the day is
        // taken in the first argument's zone, Paris.
        assertTrue(DateUtils.isSameDay(nextMorning, nextMorning.withZone(DateTimeZone.UTC)));
        assertFalse(DateUtils.isSameDay(null, nextMorning));
        assertFalse(DateUtils.isSameDay(nextMorning, null));

        // getDaysBetween counts calendar days and is signed, so swapping the arguments gives -1.
        assertEquals(1, DateUtils.getDaysBetween(lateEvening, nextMorning));
        assertEquals(-1, DateUtils.getDaysBetween(nextMorning, lateEvening));
        // 31 March 2019 has 23 hours in Paris; it still counts as one day.
        assertEquals(2, DateUtils.getDaysBetween(new DateTime(2019, 3, 30, 12, 0, PARIS), new DateTime(2019, 4, 1, 11, 0, PARIS)));

        // Built on the provider's current time, so these checks hold on any run date; midnight
        // today counts as today and not as before today.
        DateTime now = DateTimeProvider.now();
        assertTrue(DateUtils.isToday(now.withTimeAtStartOfDay()));
        assertTrue(DateUtils.isBeforeToday(now.minusDays(1)));
        assertFalse(DateUtils.isBeforeToday(now.withTimeAtStartOfDay()));
        assertFalse(DateUtils.isBeforeToday(null));

        assertEquals(new DateTime(2019, 3, 31, 0, 0, PARIS), AppDateTime.from(nextMorning).getStartOfDay());
        // Time of day is milliseconds since the day's start, so 00:01 gives 60,000.
        assertEquals(60 * 1000, AppDateTime.from(nextMorning).getTimeOfDay());
        assertTrue(AppDateTime.isSameDay(nextMorning, new DateTime(2019, 3, 31, 22, 0, PARIS)));
        assertFalse(AppDateTime.isAfter(null, nextMorning));
        // The offset is +01:00 because 00:01 comes before the 02:00 clock change that day.
        assertEquals("2019-03-31T00:01:00.000+01:00", ISO8601DateParser.format(nextMorning));
    }

    @Test
    public void iteratorsWalkEachDayWithBothEndsIncluded() {
        List<DateTime> days = new ArrayList<>();
        DateTime from = new DateTime(2019, 3, 29, 18, 0, PARIS);
        // The walk steps by whole days and keeps the 18:00 time. It stops after the end date's day
        // even though 18:00 on 1 April is later than the 07:00 end, so 29 March to 1 April gives
        // four entries.
        for (DateIterator it = new DateIterator(from, new DateTime(2019, 4, 1, 7, 0, PARIS)); it.hasNext(); ) {
            days.add(it.next());
        }
        assertEquals(4, days.size());
        assertEquals(from, days.get(0));
        assertEquals(new DateTime(2019, 4, 1, 18, 0, PARIS), days.get(3));

        // An end earlier on the same day still yields the start once.
        DateIterator sameDay = new DateIterator(from, from.withTimeAtStartOfDay());
        assertTrue(sameDay.hasNext());
        sameDay.next();
        assertFalse(sameDay.hasNext());

        List<LocalDate> dates = new ArrayList<>();
        // 2020 is a leap year, so 28 February to 1 March passes 29 February and yields three
        // dates; an end before the start yields none.
        for (LocalDateIterator it = new LocalDateIterator(new LocalDate(2020, 2, 28), new LocalDate(2020, 3, 1)); it.hasNext(); ) {
            dates.add(it.next());
        }
        assertEquals(3, dates.size());
        assertEquals(new LocalDate(2020, 2, 29), dates.get(1));
        assertFalse(new LocalDateIterator(new LocalDate(2020, 3, 2), new LocalDate(2020, 3, 1)).hasNext());
    }
}
