/*
 * Reads notes from the local database: one by its row id, or all of one habit's, newest first.
 */
package co.sylavik.shared.data.source;

import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.util.DbUtils;

import com.yahoo.squidb.sql.Order;
import com.yahoo.squidb.sql.Query;

import java.util.List;

/**
 * Local store of the notes written on habits.
 */
public class NoteRepository {

    public final Database database;

    public NoteRepository(Database database) {
        this.database = database;
    }

    public final Note getNote(long id) {
        return database.fetch(Note.class, id, Note.PROPERTIES);
    }

    /**
     * The habit's notes, newest first.
     */
    public final List<Note> getNotes(String habitId) {
        // Notes with the same creation time come back in no fixed order relative to each other;
        // each row becomes a Note through Note::new.
        return DbUtils.toList(database.query(Note.class, Query.select(Note.PROPERTIES)
                .where(Note.habitIdProperty.eq(habitId)).orderBy(Order.desc(Note.createdAtProperty))), Note::new);
    }
}
