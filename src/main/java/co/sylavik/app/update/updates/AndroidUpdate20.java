package co.sylavik.app.update.updates;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate20. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate20 extends Update {

    private final Provider<KeyValueStorageFactory> keyValueStorageFactory;

    public AndroidUpdate20(Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        this.keyValueStorageFactory = keyValueStorageFactory;
    }

    @Override
    public void apply() {
    }
}
