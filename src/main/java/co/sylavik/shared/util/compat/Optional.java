/*
 * Wraps one reference that may be null and offers checked access, defaults and mapping over it.
 * Every empty instance is the cached EMPTY, because no other path passes null to the private
 * constructor. equals and hashCode look only at the held value, so two empties are equal and hash
 * to 0.
 */
package co.sylavik.shared.util.compat;

import java.util.NoSuchElementException;

/**
 * A value that may be absent.
 */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    /**
     * Null is rejected with NullPointerException; ofNullable turns it into empty instead.
     */
    public static <T> Optional<T> of(T value) {
        if (value == null) throw new NullPointerException();
        return new Optional<>(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? empty() : new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public T get() {
        if (value == null) throw new NoSuchElementException("No value present");
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        // The supplier runs only when this is empty.
        return value != null ? value : other.get();
    }

    /** This when a value is present, else the other. */
    @SuppressWarnings("unchecked")
    public Optional<T> or(Optional<? extends T> other) {
        // When this is empty, it returns other itself, not a copy.
        return value != null ? this : (Optional<T>) other;
    }

    public <U> Optional<U> map(java.util.function.Function<? super T, ? extends U> mapper) {
        // A mapper result of null gives empty, and the mapper never runs on an empty instance.
        return value != null ? Optional.<U>ofNullable(mapper.apply(value)) : Optional.<U>empty();
    }

    public T orNull() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Optional)) return false;
        Object other = ((Optional<?>) o).value;
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "Optional.empty" : "Optional[" + value + "]";
    }
}
