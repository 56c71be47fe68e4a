package co.sylavik.shared.kvstorage;

import java.util.HashMap;
import java.util.Map;

/** For plain JVM tests: a key-value storage kept in memory instead of the database. */
public class InMemoryKeyValueStorage extends KeyValueStorage {
    private final Map<String, Object> saved = new HashMap<>();

    public InMemoryKeyValueStorage(String name) {
        super(name);
    }

    @Override
    protected Map<String, Object> load() {
        return saved;
    }

    @Override
    protected void save(String key, Object value) {
        saved.put(key, value);
    }
}
