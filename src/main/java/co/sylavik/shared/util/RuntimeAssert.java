package co.sylavik.shared.util;

import android.os.Looper;

import co.sylavik.shared.Ln;

/**
 * Checks of what must never happen. A failed check is reported as an assert-level log with the
 * stack trace and the app goes on.
 */
public final class RuntimeAssert {
    private static final String TAG = "RuntimeAssert";

    private RuntimeAssert() {
    }

    public static void fail(String message) {
        Ln.wtf(TAG, new AssertionError(message), message);
    }

    /** Fails in every build, release included. */
    public static void failRelease(String message) {
        fail(message);
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition) fail(message);
    }

    public static void assertNotNull(Object object, String message) {
        if (object == null) fail(message);
    }

    public static void assertInBackground() {
        assertInBackground("Expected to run off the main thread");
    }

    public static void assertInBackground(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) fail(message);
    }
}
