/*
 * Keeps a local table of ringtones in step with the content server and reads it back. sync chooses
 * a full or incremental fetch from the newest stored UPDATED_AT, then applyRemoteRingtones writes
 * each fetched ringtone: removing those deleted on the server, creating or updating the rest and
 * downloading their sounds. Rows are matched by the server's object id held in KEY, through
 * findById.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.ContentApi;
import co.sylavik.shared.data.source.remote.RemoteFileHelper;
import co.sylavik.shared.data.source.remote.entities.RemoteRingtone;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.DbUtils;
import co.sylavik.shared.util.Utils;

import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Local store of the alarm sounds offered to rituals, kept in step with the content server.
 */
public class RingtoneRepository {

    /**
     * Folder name given to getPath when building the local path stored in FILE.
     */
    private static final String DIRECTORY = "ringtones";

    public final Database database;
    private final ContentApi contentApi;
    private final RemoteFileHelper fileHelper;

    public RingtoneRepository(Database database, ContentApi contentApi) {
        this.database = database;
        this.contentApi = contentApi;
        this.fileHelper = new RemoteFileHelper(contentApi);
    }

    /**
     * Looks up by KEY, the server object id, not by the table's row id.
     */
    public final Ringtone findById(String key) {
        return database.fetchByCriterion(Ringtone.class, Ringtone.KEY.eq(key), Ringtone.PROPERTIES);
    }

    /**
     * The ringtones by position.
     */
    public final List<Ringtone> getAll() {
        return DbUtils.toList(database.query(Ringtone.class, Query.select(Ringtone.PROPERTIES).orderBy(Order.asc(Ringtone.POSITION))), Ringtone::new);
    }

    /**
     * Fetches every ringtone when forced or while the table is empty, otherwise those changed after
     * the newest stored one, and downloads their sounds.
     */
    public final Task<Void> sync(boolean force) {
        // -1 marks a full fetch. Otherwise, with a newest stored UPDATED_AT of 1000, the request
        // asks for changes from 1001 on.
        long lastTimestamp = force || database.countAll(Ringtone.class) == 0 ? -1L
                : database.simpleQueryForLong(Query.select(Ringtone.UPDATED_AT).from(Ringtone.TABLE).orderBy(Order.desc(Ringtone.UPDATED_AT)).limit(1));
        String language = Utils.getDeviceLocale();
        Task<Map<String, RemoteRingtone>> fetch = lastTimestamp == -1L ? contentApi.getRingtones(language) : contentApi.getRingtones(language, lastTimestamp + 1);
        return fetch.onSuccess(task -> {
            applyRemoteRingtones(task.getResult().values());
            return null;
        });
    }

    /**
     * Each ringtone is persisted inside the loop with no transaction, so an exception partway
     * leaves earlier ringtones saved and later ones untouched.
     */
    final void applyRemoteRingtones(Collection<RemoteRingtone> remoteRingtones) throws Exception {
        for (RemoteRingtone remote : remoteRingtones) {
            Ringtone ringtone = findById(remote.getObjectId());
            if (remote.isDeleted()) {
                if (ringtone != null) {
                    // A ringtone deleted on the server is removed outright by row id; one not
                    // stored locally is simply skipped.
                    database.delete(Ringtone.class, ringtone.getRowId());
                }
                continue;
            }
            // No local UPDATED_AT comparison is made, so every fetched ringtone that is not
            // deleted is rewritten.
            if (ringtone == null) {
                ringtone = new Ringtone();
                // A new row takes KEY and CREATED_AT from the server; later updates leave
                // CREATED_AT as first written.
                ringtone.set(Ringtone.KEY, remote.getObjectId());
                ringtone.set(Ringtone.CREATED_AT, remote.getCreatedAt());
            }
            // The download call comes before the row is saved, so the row is written only after it
            // returns.
            fileHelper.download(remote.getSoundFile());
            ringtone.set(Ringtone.UPDATED_AT, remote.getUpdatedAt());
            ringtone.set(Ringtone.NAME, remote.getName());
            ringtone.set(Ringtone.POSITION, remote.getPosition());
            // With no sound file, FILE is set to null rather than keeping a previous path.
            ringtone.set(Ringtone.FILE, remote.getSoundFile() == null ? null : fileHelper.getPath(remote.getSoundFile(), DIRECTORY));
            database.persist(ringtone);
        }
    }
}
