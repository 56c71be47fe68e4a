package co.sylavik.shared.data.source;

import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of the InteractionHolder rows; callers query it through its database.
 */
public class InteractionHolderRepository {

    public final Database database;

    public InteractionHolderRepository(Database database) {
        this.database = database;
    }
}
