/*
 * Declares getAsString, which yields a String value when called.
 */
package co.sylavik.shared.util.function;

public interface StringSupplier {
    String getAsString();
}
