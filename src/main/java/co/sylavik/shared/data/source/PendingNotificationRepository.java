package co.sylavik.shared.data.source;

import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of the PendingNotification rows; callers query it through its database.
 */
public class PendingNotificationRepository {

    public final Database database;

    public PendingNotificationRepository(Database database) {
        this.database = database;
    }
}
