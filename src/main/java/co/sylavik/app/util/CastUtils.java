package co.sylavik.app.util;

public final class CastUtils {
    private CastUtils() {
    }

    /** Runs the action with the object when it is an instance of the type; does nothing otherwise, null included. */
    public static <T> void runIfInstance(Object object, Class<T> type, Consumer<T> action) {
        if (type.isInstance(object)) action.accept(type.cast(object));
    }
}
