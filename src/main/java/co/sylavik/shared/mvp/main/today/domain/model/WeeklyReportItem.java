/*
 * Wraps a weekly report as a dated item whose date, id and completion all come from the report.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Report;

import org.joda.time.DateTime;

public class WeeklyReportItem extends DateItem {
    public Report report;

    public WeeklyReportItem(Report report) {
        // The report is dereferenced before assignment, so a null report throws
        // NullPointerException here.
        super(report.getCreatedAt());
        this.report = report;
    }

    @Override
    public final DateTime getDate() {
        // Read from the current report on each call rather than from the value given to the super
        // constructor, so it follows a reassigned report field.
        return report.getCreatedAt();
    }

    @Override
    public final String getItemId() {
        return ItemIdFactory.createItemId(this, report.getId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        WeeklyReportItem that = (WeeklyReportItem) o;

        return report != null ? report.equals(that.report) : that.report == null;
    }

    @Override
    public final boolean isCompleted() {
        return true;
    }
}
