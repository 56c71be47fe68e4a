package co.sylavik.app.update.updates;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.ruleengine.eventcounter.EventCounterStorage;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate15. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate15 extends Update {

    private final Provider<KeyValueStorageFactory> keyValueStorageFactory;
    private final Provider<UserStorage> userStorage;
    private final Provider<EventCounterStorage> eventCounterStorage;

    public AndroidUpdate15(Provider<KeyValueStorageFactory> keyValueStorageFactory, Provider<UserStorage> userStorage, Provider<EventCounterStorage> eventCounterStorage) {
        this.keyValueStorageFactory = keyValueStorageFactory;
        this.userStorage = userStorage;
        this.eventCounterStorage = eventCounterStorage;
    }

    @Override
    public void apply() {
    }
}
