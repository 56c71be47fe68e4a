/*
 * Walks calendar dates one day at a time from start through end, both included. When start is
 * after end, hasNext is false at once and nothing is returned.
 */
package co.sylavik.shared.time;

import org.joda.time.LocalDate;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Each date from the first to the last, both included.
 */
public class LocalDateIterator implements Iterator<LocalDate> {
    private LocalDate next;
    private final LocalDate end;

    public LocalDateIterator(LocalDate start, LocalDate end) {
        this.next = start;
        this.end = end;
    }

    @Override
    public boolean hasNext() {
        return !next.isAfter(end);
    }

    @Override
    public LocalDate next() {
        if (!hasNext()) throw new NoSuchElementException();
        LocalDate current = next;
        next = next.plusDays(1);
        return current;
    }
}
