package co.sylavik.shared.kvstorage;

public class StorableString extends StorableObject<String> {
    public StorableString(KeyValueStorage storage, String key, String defaultValue) {
        super(storage, key, defaultValue);
    }

    @Override
    public String get() {
        return storage.getString(key, defaultValue);
    }

    @Override
    protected void write(String value) {
        storage.putString(key, value);
    }
}
