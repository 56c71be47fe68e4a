/*
 * Runs an action on a value only when one is present, for either a nullable reference or an
 * Optional. of wraps a reference that is tested against null, and ofOptional wraps an Optional
 * that is tested with isPresent. In both cases ifPresent calls the action at most once, passing it
 * the value, and does nothing when the value is absent.
 */
package co.sylavik.app.util;

import co.sylavik.shared.util.compat.Optional;

import rx.functions.Action1;

/**
 * Nullable object helper / filter
 */
public abstract class If<T> {
    public static <T> If<T> of(final T nullable) {
        return new NotNull<>(nullable);
    }

    public static <T> If<T> ofOptional(final Optional<T> optional) {
        return new IsPresent<>(optional);
    }

    public abstract void ifPresent(final Action1<T> function);

    private static class IsPresent<T> extends If<T> {
        final Optional<T> optional;

        private IsPresent(final Optional<T> optional) {
            this.optional = optional;
        }

        @Override
        public final void ifPresent(final Action1<T> function) {
            if (optional.isPresent()) {
                function.call(optional.get());
            }
        }
    }

    private static class NotNull<T> extends If<T> {
        final T nullable;

        private NotNull(final T nullable) {
            this.nullable = nullable;
        }

        @Override
        public final void ifPresent(final Action1<T> function) {
            if (nullable != null) {
                function.call(nullable);
            }
        }
    }
}
