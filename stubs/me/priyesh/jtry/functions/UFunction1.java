// Stand-in for jtry's one-argument function that may throw (me.priyesh:jtry).
package me.priyesh.jtry.functions;

public interface UFunction1<T, R> {
    R apply(T t) throws Throwable;
}
