package co.sylavik.shared.kvstorage;

public class StorableBoolean extends StorableObject<Boolean> {
    public StorableBoolean(KeyValueStorage storage, String key, boolean defaultValue) {
        super(storage, key, defaultValue);
    }

    @Override
    public Boolean get() {
        return storage.getBoolean(key, defaultValue);
    }

    @Override
    protected void write(Boolean value) {
        storage.putBoolean(key, value);
    }
}
