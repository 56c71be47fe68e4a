package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.remote.ContentConfig;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.util.JSONMapper;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate28. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate28 extends Update {

    private final Provider<KeyValueStorageFactory> keyValueStorageFactory;
    private final Provider<JSONMapper> jsonMapper;
    private final Provider<ContentConfig> contentConfig;

    public AndroidUpdate28(Provider<KeyValueStorageFactory> keyValueStorageFactory, Provider<JSONMapper> jsonMapper, Provider<ContentConfig> contentConfig) {
        this.keyValueStorageFactory = keyValueStorageFactory;
        this.jsonMapper = jsonMapper;
        this.contentConfig = contentConfig;
    }

    @Override
    public void apply() {
    }
}
