package co.sylavik.shared.kvstorage;

/**
 * An enum value kept by its constant's name; a name no longer in the enum reads as the default.
 */
public class StorableEnum<E extends Enum<E>> extends StorableObject<E> {
    private final Class<E> type;

    public StorableEnum(KeyValueStorage storage, String key, Class<E> type, E defaultValue) {
        super(storage, key, defaultValue);
        this.type = type;
    }

    @Override
    public E get() {
        String name = storage.getString(key, null);
        if (name == null) return defaultValue;
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    protected void write(E value) {
        storage.putString(key, value == null ? null : value.name());
    }
}
