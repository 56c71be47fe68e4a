// Stand-in for jtry's one-argument function (me.priyesh:jtry).
package me.priyesh.jtry.functions;

public interface Function1<T, R> {
    R apply(T t);
}
