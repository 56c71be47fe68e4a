/*
 * A callback that takes one value and returns nothing.
 */
package co.sylavik.app.util;

public interface Consumer<T> {
    void accept(T value);
}
