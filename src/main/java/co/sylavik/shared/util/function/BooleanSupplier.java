/*
 * Supplies a boolean; immutableOf wraps a fixed value in a lambda.
 */
package co.sylavik.shared.util.function;

public interface BooleanSupplier {
    boolean getAsBoolean();

    static BooleanSupplier immutableOf(boolean value) {
        return () -> value;
    }
}
