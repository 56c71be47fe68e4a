package co.sylavik.shared.task;

/**
 * A mutable holder, so a lambda or anonymous class of a task chain can hand a value to a later step.
 */
public class Capture<T> {
    private volatile T value;

    public Capture() {
    }

    public Capture(T value) {
        this.value = value;
    }

    public static <T> Capture<T> empty() {
        return new Capture<>();
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
