package co.sylavik.shared.data.source;

import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of the Note rows; callers query it through its database.
 */
public class NoteRepository {

    public final Database database;

    public NoteRepository(Database database) {
        this.database = database;
    }
}
