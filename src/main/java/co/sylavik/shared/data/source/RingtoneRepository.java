package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.source.local.Database;

/**
 * Local store of the alarm sounds offered to rituals.
 */
public class RingtoneRepository {

    public final Database database;

    public RingtoneRepository(Database database) {
        this.database = database;
    }

    public final Ringtone findById(String key) {
        return database.fetchByCriterion(Ringtone.class, Ringtone.KEY.eq(key), Ringtone.PROPERTIES);
    }
}
