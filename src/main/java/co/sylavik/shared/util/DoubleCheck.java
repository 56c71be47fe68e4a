/*
 * Double-checked locking around a provider. get reads the volatile instance without a lock, and
 * only while it still holds the marker does it lock, check again and call the provider.
 */
package co.sylavik.shared.util;

import javax.inject.Provider;

/**
 * A {@link Lazy} that asks its provider once, the first time it is read, from any thread.
 */
public final class DoubleCheck<T> implements Lazy<T> {
    /**
     * A private marker rather than null, so a provider that returns null still counts as done and
     * is not asked again.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    public static <T> Lazy<T> lazy(Provider<T> provider) {
        return new DoubleCheck<>(provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // Once the instance is set, no path reads the provider again, so dropping it
                    // lets it be collected.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
