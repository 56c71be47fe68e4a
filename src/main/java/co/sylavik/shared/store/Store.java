package co.sylavik.shared.store;

import co.sylavik.shared.task.Task;

/**
 * A file cache keyed by URL: files are downloaded once and then served from disk.
 */
public interface Store {
    Task<String> getFile(String key);

    void remove(String key);

    boolean isCached(String key);
}
