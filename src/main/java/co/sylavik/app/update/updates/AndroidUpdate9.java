package co.sylavik.app.update.updates;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.StorableBoolean;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate9. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate9 extends Update {

    private final Provider<KeyValueStorageFactory> keyValueStorageFactory;
    private final Provider<StorableBoolean> storableBoolean;
    private final Provider<StorableBoolean> storableBoolean2;

    public AndroidUpdate9(Provider<KeyValueStorageFactory> keyValueStorageFactory, Provider<StorableBoolean> storableBoolean, Provider<StorableBoolean> storableBoolean2) {
        this.keyValueStorageFactory = keyValueStorageFactory;
        this.storableBoolean = storableBoolean;
        this.storableBoolean2 = storableBoolean2;
    }

    @Override
    public void apply() {
    }
}
