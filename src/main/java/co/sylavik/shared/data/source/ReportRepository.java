package co.sylavik.shared.data.source;

import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of the Report rows; callers query it through its database.
 */
public class ReportRepository {

    public final Database database;

    public ReportRepository(Database database) {
        this.database = database;
    }
}
