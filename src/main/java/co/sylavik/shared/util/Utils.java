package co.sylavik.shared.util;

import android.view.View;

import co.sylavik.shared.task.Task;

import org.joda.time.DateTimeZone;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

/**
 * Small helpers shared by the app: locale, numbers, file names and waiting on tasks.
 */
public final class Utils {
    /** The languages the app's content comes in, as its content codes. */
    private static final List<String> CONTENT_LANGUAGES = Arrays.asList("en", "fr", "es", "de", "zh_cn", "pt_br");

    private Utils() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** The device's language, such as "en". */
    public static String getLanguage() {
        return getLocale().getLanguage();
    }

    /** The device speaks the app's default language, English. */
    public static boolean isDefaultLanguage() {
        return "en".equals(getLanguage());
    }

    /** The app's code for the device language: the language, with the region for Chinese and Portuguese ("zh_cn", "pt_br"). */
    public static String getLanguageCode() {
        String language = getLanguage();
        if ("zh".equals(language)) return "zh_cn";
        if ("pt".equals(language)) return "pt_br";
        return language;
    }

    /** The language code of the content to show: the device's when the content exists in it, else English. */
    public static String getDeviceLocale() {
        String code = getLanguageCode();
        return CONTENT_LANGUAGES.contains(code) ? code : "en";
    }

    public static DateTimeZone getDefaultTimeZone() {
        return DateTimeZone.getDefault();
    }

    /** Blocks until the task completes; returns its result or throws its error. Not for the main thread. */
    public static <T> T awaitResult(Task<T> task) throws Exception {
        task.waitForCompletion();
        if (task.isFaulted()) throw task.getError();
        if (task.isCancelled()) throw new CancellationException();
        return task.getResult();
    }

    public static int compare(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public static int compare(float a, float b) {
        return Float.compare(a, b);
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The smallest multiple of five not below the value: 11 gives 15, 15 gives 15. */
    public static int roundUpToMultipleOfFive(int value) {
        return (int) Math.ceil(value / 5.0) * 5;
    }

    /** A name for the file downloaded from a URL, the same for the same URL, safe on any file system. */
    public static String toFileName(String url) {
        return url.replaceFirst("^[a-zA-Z]+://", "").replaceAll("[^a-zA-Z0-9._-]", "_");
    }

    /** The last path segment of a URL, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) return null;
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Whether the visibility flags of a decor view hide the status bar (View.SYSTEM_UI_FLAG_FULLSCREEN). */
    public static boolean isSystemUiHidden(int systemUiVisibility) {
        return (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    /** The action snackbar of content levels is on in this build. */
    public static boolean isSnackbarEnabled() {
        return true;
    }
}
