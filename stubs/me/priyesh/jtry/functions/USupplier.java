// Stand-in for jtry's supplier that may throw (me.priyesh:jtry).
package me.priyesh.jtry.functions;

public interface USupplier<T> {
    T get() throws Throwable;
}
