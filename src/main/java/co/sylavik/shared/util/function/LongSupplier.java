/*
 * Declares getAsLong, which yields a primitive long value when called.
 */
package co.sylavik.shared.util.function;

public interface LongSupplier {
    long getAsLong();
}
