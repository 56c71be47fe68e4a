package co.sylavik.app.update.updates;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate27. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate27 extends Update {

    private final Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider;

    public AndroidUpdate27(Provider<KeyValueStorageFactory> keyValueStorageFactoryProvider) {
        this.keyValueStorageFactoryProvider = keyValueStorageFactoryProvider;
    }

    @Override
    public void apply() {
    }
}
