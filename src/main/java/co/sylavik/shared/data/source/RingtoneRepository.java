package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.List;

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

    public final List<Ringtone> getAll() {
        return DbUtils.toList(database.query(Ringtone.class, Query.select(Ringtone.PROPERTIES).orderBy(Order.asc(Ringtone.NAME))), Ringtone::new);
    }
}
