package co.sylavik.app.update.updates;

import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UiStorage;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate30. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate30 extends Update {

    private final Provider<KeyValueStorageFactory> keyValueStorageFactory;
    private final Provider<UiStorage> uiStorage;
    private final Provider<ExperimentsStorage> experimentsStorage;
    private final Provider<SubKeyValueStorage> subKeyValueStorage;

    public AndroidUpdate30(Provider<KeyValueStorageFactory> keyValueStorageFactory, Provider<UiStorage> uiStorage, Provider<ExperimentsStorage> experimentsStorage, Provider<SubKeyValueStorage> subKeyValueStorage) {
        this.keyValueStorageFactory = keyValueStorageFactory;
        this.uiStorage = uiStorage;
        this.experimentsStorage = experimentsStorage;
        this.subKeyValueStorage = subKeyValueStorage;
    }

    @Override
    public void apply() {
    }
}
