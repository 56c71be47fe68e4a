package co.sylavik.shared.kvstorage;

/**
 * The conditions of the experiments the user takes part in.
 */
public class ExperimentsStorage {
    public final KeyValueStorage keyValueStorage;

    public ExperimentsStorage(KeyValueStorage keyValueStorage) {
        this.keyValueStorage = keyValueStorage;
    }
}
