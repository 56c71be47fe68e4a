package co.sylavik.shared.mvp.ritualtimeline.domain.model;

import org.joda.time.DateTime;

/**
 * Timeline row: the opening marker of a day.
 */
public class StartTimelineItem {
    public final DateTime date;

    public StartTimelineItem(DateTime date) {
        this.date = date;
    }
}
