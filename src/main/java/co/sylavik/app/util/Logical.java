package co.sylavik.app.util;

import co.sylavik.shared.util.compat.Preconditions;

public final class Logical {
    /**
     * All expressions are combined. Without any expression an
     * IllegalArgumentException is thrown.
     */
    public static boolean and(boolean... expressions) {
        boolean result = true;

        Preconditions.checkArgument(expressions.length > 0, "Logical.and cannot be used without conditions.");

        for (int i = 0; i < expressions.length; i++) {
            result &= expressions[i];
        }

        return result;
    }
}
