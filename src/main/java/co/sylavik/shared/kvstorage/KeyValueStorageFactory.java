package co.sylavik.shared.kvstorage;

import com.yahoo.squidb.data.SquidDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the database-kept storages: one per name, so every reader of a name shares its values.
 */
public class KeyValueStorageFactory {
    private final SquidDatabase database;
    private final Map<String, KeyValueStorage> storages = new HashMap<>();

    public KeyValueStorageFactory(SquidDatabase database) {
        this.database = database;
    }

    public synchronized KeyValueStorage create(String name) {
        KeyValueStorage storage = storages.get(name);
        if (storage == null) {
            storage = new DatabaseKeyValueStorage(database, name);
            storages.put(name, storage);
        }
        return storage;
    }
}
