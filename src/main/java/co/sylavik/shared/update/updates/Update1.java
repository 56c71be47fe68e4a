package co.sylavik.shared.update.updates;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step Update1. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class Update1 extends Update {

    private final Provider<KeyValueStorage> keyValueStorage;
    private final Provider<KeyValueStorage> oldKeyValueStorage;

    public Update1(Provider<KeyValueStorage> keyValueStorage, Provider<KeyValueStorage> oldKeyValueStorage) {
        this.keyValueStorage = keyValueStorage;
        this.oldKeyValueStorage = oldKeyValueStorage;
    }

    @Override
    public void apply() {
    }
}
