/*
 * Implements the load and save hooks of KeyValueStorage against rows tagged with this storage's
 * name. load reads every row for the name into a map, decoding each value by its stored type; save
 * writes one key, replacing its row or deleting it for a null value. typeOf, encode and decode
 * together decide how each value round-trips as text.
 */
package co.sylavik.shared.kvstorage;

import co.sylavik.shared.data.DbKeyValueStorage;
import co.sylavik.shared.data.KeyValueDataType;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.data.SquidDatabase;
import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Query;
import com.yahoo.squidb.sql.TableStatement;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A {@link KeyValueStorage} kept in the database's keyvaluestorage table, one row per key under
 * this storage's name, each value as text with its type.
 */
public class DatabaseKeyValueStorage extends KeyValueStorage {
    private final SquidDatabase database;

    public DatabaseKeyValueStorage(SquidDatabase database, String name) {
        super(name);
        this.database = database;
    }

    /** Drops the values read so far, so that rows written to the database by others (a restore) are read. */
    public void flush() {
        clearCache();
    }

    @Override
    protected Map<String, Object> load() {
        Map<String, Object> values = new HashMap<>();
        // try-with-resources closes the cursor even when decoding throws.
        try (SquidCursor<DbKeyValueStorage> cursor = database.query(DbKeyValueStorage.class,
                Query.select(DbKeyValueStorage.properties).where(DbKeyValueStorage.nameProperty.eq(name)))) {
            // One row object is reused; each readPropertiesFromCursor overwrites it, which works
            // because the key and decoded value are taken out before the next move.
            DbKeyValueStorage row = new DbKeyValueStorage();
            while (cursor.moveToNext()) {
                row.readPropertiesFromCursor(cursor);
                // If two rows share a key, the later one read wins in the map.
                values.put(row.getKvsKey(), decode(row.getType(), row.getValue()));
            }
        }
        return values;
    }

    @Override
    protected void save(String key, Object value) {
        // A null value removes the row for this name and key instead of storing a null.
        if (value == null) {
            database.deleteWhere(DbKeyValueStorage.class, Criterion.and(DbKeyValueStorage.nameProperty.eq(name),
                    new Criterion[]{DbKeyValueStorage.kvsKeyProperty.eq(key)}));
            return;
        }
        DbKeyValueStorage row = new DbKeyValueStorage();
        row.set(DbKeyValueStorage.nameProperty, name);
        row.set(DbKeyValueStorage.kvsKeyProperty, key);
        KeyValueDataType type = typeOf(value);
        row.set(DbKeyValueStorage.typeProperty, type.name());
        row.set(DbKeyValueStorage.valueProperty, encode(type, value));
        // With REPLACE, a row that clashes on a unique constraint is removed and this one
        // inserted, rather than the write failing.
        database.persistWithOnConflict(row, TableStatement.ConflictAlgorithm.REPLACE);
    }

    /**
     * Checked in this order; anything unmatched, such as a Double 2.5, is saved as STRING "2.5"
     * and read back as a String.
     */
    private static KeyValueDataType typeOf(Object value) {
        if (value instanceof Boolean) return KeyValueDataType.BOOLEAN;
        if (value instanceof Integer) return KeyValueDataType.INTEGER;
        if (value instanceof Long) return KeyValueDataType.LONG;
        if (value instanceof Float) return KeyValueDataType.FLOAT;
        if (value instanceof Set) return KeyValueDataType.STRING_SET;
        if (value instanceof DateTime) return KeyValueDataType.DATE_TIME;
        return KeyValueDataType.STRING;
    }

    private static String encode(KeyValueDataType type, Object value) {
        switch (type) {
            case STRING_SET:
                // A set {a, b} becomes ["a","b"], in the set's iteration order.
                return new JSONArray((Set<?>) value).toString();
            case DATE_TIME:
                // Only the instant is kept, as epoch milliseconds; decode rebuilds it in the
                // default time zone.
                return Long.toString(((DateTime) value).getMillis());
            default:
                return value.toString();
        }
    }

    private static Object decode(KeyValueDataType type, String value) {
        switch (type) {
            case BOOLEAN:
                // Any text other than "true", ignoring case, yields false.
                return Boolean.valueOf(value);
            case INTEGER:
                // Malformed text throws NumberFormatException here, which escapes load.
                return Integer.valueOf(value);
            case LONG:
                return Long.valueOf(value);
            case FLOAT:
                return Float.valueOf(value);
            case DATE_TIME:
                return new DateTime(Long.parseLong(value));
            case STRING_SET:
                Set<String> set = new HashSet<>();
                try {
                    JSONArray array = new JSONArray(value);
                    for (int i = 0; i < array.length(); i++) set.add(array.getString(i));
                } catch (JSONException e) {
                    // One unreadable set row makes the whole load fail.
                    throw new IllegalStateException("Unreadable string set: " + value, e);
                }
                return set;
            default:
                return value;
        }
    }
}
