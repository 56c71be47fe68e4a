/*
 * A null-safe emptiness check and predicate helpers over Iterables, using Guava's Predicate. Each
 * helper is a single forward pass over the items.
 */
package co.sylavik.shared.util;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** The first item the predicate accepts, or null. */
    public static <T> T findFirst(Iterable<T> items, Predicate<? super T> predicate) {
        // Stops at the first match, so the predicate is never applied to later items.
        for (T item : items) {
            if (predicate.apply(item)) return item;
        }
        return null;
    }

    public static <T> boolean any(Iterable<T> items, Predicate<? super T> predicate) {
        return findFirst(items, predicate) != null;
    }

    public static <T> List<T> filter(Iterable<T> items, Predicate<? super T> predicate) {
        // Always returns a new list in the iteration order of the items, and an empty list when
        // nothing matches.
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.apply(item)) result.add(item);
        }
        return result;
    }
}
