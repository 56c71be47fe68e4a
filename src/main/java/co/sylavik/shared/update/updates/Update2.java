package co.sylavik.shared.update.updates;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step Update2. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class Update2 extends Update {

    private final Provider<KeyValueStorage> keyValueStorage;

    public Update2(Provider<KeyValueStorage> keyValueStorage) {
        this.keyValueStorage = keyValueStorage;
    }

    @Override
    public void apply() {
    }
}
