package co.sylavik.shared.kvstorage;

public class StorableInteger extends StorableObject<Integer> {
    public StorableInteger(KeyValueStorage storage, String key, int defaultValue) {
        super(storage, key, defaultValue);
    }

    @Override
    public Integer get() {
        return storage.getInt(key, defaultValue);
    }

    @Override
    protected void write(Integer value) {
        storage.putInt(key, value);
    }
}
