package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Tip;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.TipApi;
import co.sylavik.shared.data.source.remote.entities.RemoteTip;
import co.sylavik.shared.task.Task;

import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.List;

/**
 * Local store of the tips shown with habits, kept in step with the content server.
 */
public class TipRepository {

    public final Database database;
    private final TipApi api;

    public TipRepository(Database database, TipApi api) {
        this.database = database;
        this.api = api;
    }

    public final Tip findById(String id) {
        return database.fetchByCriterion(Tip.class, Tip.ID.eq(id), Tip.PROPERTIES);
    }

    /**
     * Fetches every tip when forced or while the table is empty, otherwise those changed after the
     * newest stored one; deleted tips are removed and the others inserted or updated.
     */
    public final Task<Void> sync(boolean force) {
        long lastTimestamp = force || database.countAll(Tip.class) == 0 ? -1L
                : database.simpleQueryForLong(Query.select(Tip.UPDATED_AT).from(Tip.TABLE).orderBy(Order.desc(Tip.UPDATED_AT)).limit(1));
        return api.fetchTips(lastTimestamp).onSuccess(task -> {
            applyRemoteTips(task.getResult());
            return null;
        });
    }

    final void applyRemoteTips(List<? extends RemoteTip> remoteTips) {
        database.beginTransaction();
        try {
            for (RemoteTip remote : remoteTips) {
                Tip tip = findById(remote.getObjectId());
                if (remote.isDeleted()) {
                    if (tip != null) {
                        database.delete(Tip.class, tip.getRowId());
                    }
                } else {
                    database.persist(TipApi.mapRemoteTip(remote, tip));
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
