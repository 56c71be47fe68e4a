package co.sylavik.shared.util;

import java.text.Normalizer;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Null-safe string helpers.
 */
public final class Strings {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private Strings() {
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return isNullOrEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isNullOrEmpty(s);
    }

    public static boolean isNotNullOrEmpty(CharSequence s) {
        return !isNullOrEmpty(s);
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    public static String capitalize(String s) {
        if (isNullOrEmpty(s)) return s;
        return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
    }

    /** Text typed by the user, as it is shown: composed characters, single spaces, none around it. */
    public static String normalize(String s) {
        if (s == null) return null;
        return Normalizer.normalize(s, Normalizer.Form.NFC).trim().replaceAll("\\s+", " ");
    }

    /** Text fit for display: the first letter upper case, no surrounding spaces. */
    public static String toDisplayText(String s) {
        return capitalize(trim(s));
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** Puts a backslash before each of the given characters, so the text can be used in a regex. */
    public static String escapeRegexChars(String s, char[] chars) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            for (char e : chars) {
                if (c == e) {
                    sb.append('\\');
                    break;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static String join(String delimiter, Iterable<?> parts) {
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = parts.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) sb.append(delimiter);
        }
        return sb.toString();
    }

    public static String join(String delimiter, Object[] parts) {
        return join(delimiter, java.util.Arrays.asList(parts));
    }

    public static String join(Iterable<?> parts) {
        return join(", ", parts);
    }
}
