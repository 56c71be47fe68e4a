/*
 * Checks a color string against a pattern: a hash sign, then exactly six or eight hex digits in
 * either case. Null fails the check.
 */
package co.sylavik.shared.util;

import java.util.regex.Pattern;

public final class ValidationUtils {
    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    private ValidationUtils() {
    }

    /** A color written #RRGGBB or #AARRGGBB. */
    public static boolean isValidColor(String color) {
        return color != null && COLOR.matcher(color).matches();
    }
}
