package co.sylavik.app.util;

/**
 * Runs code on a value only when it is there.
 */
public final class NullGuard<T> {
    private final T value;

    private NullGuard(T value) {
        this.value = value;
    }

    public static <T> NullGuard<T> of(T value) {
        return new NullGuard<>(value);
    }

    public void ifPresent(Consumer<? super T> action) {
        if (value != null) action.accept(value);
    }
}
