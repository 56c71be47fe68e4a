package co.sylavik.shared.kvstorage;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One value kept under a fixed key of a {@link KeyValueStorage}, with a default for when none was
 * kept; listeners hear each change made through it.
 */
public abstract class StorableObject<T> {

    public interface OnChangedListener<T> {
        void onChanged(T object);
    }

    protected final KeyValueStorage storage;
    protected final String key;
    protected final T defaultValue;
    private final CopyOnWriteArrayList<OnChangedListener<T>> listeners = new CopyOnWriteArrayList<>();

    protected StorableObject(KeyValueStorage storage, String key, T defaultValue) {
        this.storage = storage;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public abstract T get();

    protected abstract void write(T value);

    public void set(T value) {
        write(value);
        for (OnChangedListener<T> listener : listeners) listener.onChanged(value);
    }

    public void addOnChangedListener(OnChangedListener<T> listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeOnChangedListener(OnChangedListener<T> listener) {
        listeners.remove(listener);
    }
}
