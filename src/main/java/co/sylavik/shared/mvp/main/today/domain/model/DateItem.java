/*
 * List entry keyed by a point in time; its id holds the date's epoch milliseconds and its equality
 * compares the DateTime itself.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import org.joda.time.DateTime;

/**
 * An item placed in the list by its date.
 */
public class DateItem extends BaseItem {
    private final DateTime date;

    public DateItem(DateTime date) {
        this.date = date;
    }

    public DateTime getDate() {
        return date;
    }

    @Override
    public String getItemId() {
        // For a date at epoch millisecond 1500000000000 this yields "DateItem:1500000000000".
        return ItemIdFactory.createItemId(this, getDate().getMillis());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DateTime other = ((DateItem) o).getDate();
        // Two items holding null dates count as equal here.
        return getDate() != null ? getDate().equals(other) : other == null;
    }
}
