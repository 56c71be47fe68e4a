package co.sylavik.shared.util;

/**
 * Callbacks of zero, one or two values.
 */
public interface Callback {
    interface NoParam {
        void invoke();
    }

    interface SingleParam<T> {
        void invoke(T value);
    }

    interface Tuple<A, B> {
        void invoke(A first, B second);
    }
}
