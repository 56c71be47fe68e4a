package co.sylavik.shared.time;

import org.joda.time.DateTime;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Each day from the first date to the last, both included, at the first date's time of day.
 */
public class DateIterator implements Iterator<DateTime> {
    private DateTime next;
    private final DateTime end;

    public DateIterator(DateTime start, DateTime end) {
        this.next = start;
        this.end = end;
    }

    @Override
    public boolean hasNext() {
        return !next.toLocalDate().isAfter(end.withZone(next.getZone()).toLocalDate());
    }

    @Override
    public DateTime next() {
        if (!hasNext()) throw new NoSuchElementException();
        DateTime current = next;
        next = next.plusDays(1);
        return current;
    }
}
