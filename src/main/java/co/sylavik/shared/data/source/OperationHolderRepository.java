package co.sylavik.shared.data.source;

import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of the OperationHolder rows; callers query it through its database.
 */
public class OperationHolderRepository {

    public final Database database;

    public OperationHolderRepository(Database database) {
        this.database = database;
    }
}
