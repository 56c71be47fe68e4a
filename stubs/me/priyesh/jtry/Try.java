// Stand-in for jtry's Try (me.priyesh:jtry): the value of a computation or the throwable it ended with.
package me.priyesh.jtry;

import me.priyesh.jtry.functions.Function1;
import me.priyesh.jtry.functions.UFunction1;
import me.priyesh.jtry.functions.USupplier;

public final class Try<T> {
    private final T value;
    private final Throwable failure;

    private Try(T value, Throwable failure) {
        this.value = value;
        this.failure = failure;
    }

    public static <T> Try<T> of(USupplier<T> supplier) {
        try {
            return new Try<>(supplier.get(), null);
        } catch (Throwable t) {
            return new Try<>(null, t);
        }
    }

    public boolean isSuccess() {
        return failure == null;
    }

    public <R> Try<R> map(Function1<T, R> function) {
        if (failure != null) {
            return new Try<>(null, failure);
        }
        return of(() -> function.apply(value));
    }

    /** A failure is handed to the function; what it returns is the new value, what it throws the new failure. */
    public Try<T> recover(UFunction1<Throwable, T> function) {
        if (failure == null) {
            return this;
        }
        return of(() -> function.apply(failure));
    }

    /** The value, or the failure thrown as it is. */
    public T get() {
        if (failure != null) {
            throw Try.<RuntimeException>sneaky(failure);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }
}
