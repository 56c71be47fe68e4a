package co.sylavik.app.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Turns the deep link of an in-app message's action into the intent that opens it.
 */
public interface DeepLinkMessageResolver {
    Intent resolveIntent(Context context, String deepLink);

    /** Opens the link inside the app, where the deep-link dispatch activity routes it. */
    class Impl implements DeepLinkMessageResolver {
        @Override
        public Intent resolveIntent(Context context, String deepLink) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(context.getPackageName());
        }
    }
}
