package co.sylavik.shared.mvp.ritualtimeline.domain.model;

import org.joda.time.DateTime;

/**
 * Timeline row: the date heading of a day.
 */
public class HeaderTimelineItem {
    public final DateTime date;

    public HeaderTimelineItem(DateTime date) {
        this.date = date;
    }
}
