/*
 * Static checks that throw NullPointerException, IllegalArgumentException or IllegalStateException
 * when a condition fails and otherwise return quietly. The null and empty checks hand the checked
 * reference back, so a call can wrap an assignment.
 */
package co.sylavik.shared.util.compat;

/**
 * Argument and state checks that throw at once with the given message.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        // String.valueOf turns a null message into the text null instead of failing.
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static <T extends CharSequence> T checkNotEmpty(T reference, Object message) {
        // A null reference fails here with IllegalArgumentException, not NullPointerException, and
        // so does length zero.
        if (reference == null || reference.length() == 0) throw new IllegalArgumentException(String.valueOf(message));
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(message));
    }

    public static void checkArgument(boolean expression, String template, Object... args) {
        // The template is formatted only on failure, so a passing check does no formatting.
        if (!expression) throw new IllegalArgumentException(String.format(template, args));
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) throw new IllegalStateException(String.valueOf(message));
    }
}
