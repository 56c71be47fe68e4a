package co.sylavik.app.update.updates;

import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate5. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate5 extends Update {

    private final Provider<UserStorage> userStorage;
    private final Provider<StorableBoolean> storableBoolean;
    private final Provider<KeyValueStorage> keyValueStorage;

    public AndroidUpdate5(Provider<UserStorage> userStorage, Provider<StorableBoolean> storableBoolean, Provider<KeyValueStorage> keyValueStorage) {
        this.userStorage = userStorage;
        this.storableBoolean = storableBoolean;
        this.keyValueStorage = keyValueStorage;
    }

    @Override
    public void apply() {
    }
}
