package co.sylavik.app.update.updates;

import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.manager.DailyCheckManager;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate24. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate24 extends Update {

    private final Provider<KeyValueStorageFactory> keyValueStorageFactory;
    private final Provider<DailyCheckManager> dailyCheckManager;

    public AndroidUpdate24(Provider<KeyValueStorageFactory> keyValueStorageFactory, Provider<DailyCheckManager> dailyCheckManager) {
        this.keyValueStorageFactory = keyValueStorageFactory;
        this.dailyCheckManager = dailyCheckManager;
    }

    @Override
    public void apply() {
    }
}
