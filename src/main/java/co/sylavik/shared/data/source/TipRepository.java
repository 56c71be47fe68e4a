package co.sylavik.shared.data.source;

import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of the Tip rows; callers query it through its database.
 */
public class TipRepository {

    public final Database database;

    public TipRepository(Database database) {
        this.database = database;
    }
}
