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
    private final Provider<StorableBoolean> pathActivated;
    private final Provider<StorableBoolean> onboardingCompleted;

    public AndroidUpdate9(Provider<KeyValueStorageFactory> keyValueStorageFactory, Provider<StorableBoolean> pathActivated, Provider<StorableBoolean> onboardingCompleted) {
        this.keyValueStorageFactory = keyValueStorageFactory;
        this.pathActivated = pathActivated;
        this.onboardingCompleted = onboardingCompleted;
    }

    @Override
    public void apply() {
    }
}
