/*
 * Declares get, which yields a value of type T when called.
 */
package co.sylavik.shared.util.compat;

public interface Supplier<T> {
    T get();
}
