package co.sylavik.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The android.resource URI of a raw resource, as sounds and players take it. */
    public static Uri getRawUri(Context context, int rawId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + rawId);
    }
}
