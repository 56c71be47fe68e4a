/*
 * Counts, fetches and saves reports in the local database; the latest is chosen by creation time.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.source.local.Database;

import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

/**
 * Local store of the weekly reports.
 */
public class ReportRepository {

    public final Database database;

    public ReportRepository(Database database) {
        this.database = database;
    }

    /**
     * Counts every report row, with no filter.
     */
    public final int count() {
        return database.countAll(Report.class);
    }

    public final Report getById(long id) {
        return database.fetch(Report.class, id, Report.PROPERTIES);
    }

    /** The newest report, or null before the first. */
    public final Report getLatest() {
        // Sorts by creation time descending and keeps one row; when two reports share the newest
        // creation time, which one comes back is not fixed.
        return database.fetchByQuery(Report.class, Query.select(Report.PROPERTIES).orderBy(Order.desc(Report.CREATED_AT_PROPERTY)).limit(1));
    }

    /**
     * Hands back persist's result unchanged.
     */
    public final boolean save(Report report) {
        return database.persist(report);
    }
}
