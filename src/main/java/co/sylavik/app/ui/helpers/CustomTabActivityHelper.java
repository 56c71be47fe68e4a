/*
 * Opens a URI in a Custom Tab when a supporting browser package is found, and pins the intent to
 * that package. Otherwise, it passes the activity and URI to the caller's fallback.
 */
package co.sylavik.app.ui.helpers;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import co.sylavik.app.ui.customtabsclient.CustomTabsHelper;

public class CustomTabActivityHelper {

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent,
                                     Uri uri, CustomTabFallback customTabFallback) {
        String packageName = CustomTabsHelper.getPackageNameToUse(activity);
        if (packageName == null) {
            customTabFallback.onUnavailable(activity, uri);
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    /**
     * Called instead of launching when no package is found.
     */
    public interface CustomTabFallback {
        void onUnavailable(Activity activity, Uri uri);
    }
}
