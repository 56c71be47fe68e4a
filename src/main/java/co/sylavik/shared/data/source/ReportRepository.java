package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of the weekly reports.
 */
public class ReportRepository {

    public final Database database;

    public ReportRepository(Database database) {
        this.database = database;
    }

    public final int count() {
        return database.countAll(Report.class);
    }

    public final Report getById(long id) {
        return database.fetch(Report.class, id, Report.PROPERTIES);
    }

    public final boolean save(Report report) {
        return database.persist(report);
    }
}
