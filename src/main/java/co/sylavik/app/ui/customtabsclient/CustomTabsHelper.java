/*
 * Chooses which installed browser package should host custom tabs, and caches that choice for the
 * rest of the process. It finds the default handler of a plain http view intent and lists every
 * activity that can handle that intent. It keeps those whose package also answers the custom tabs
 * service action, and prefers the default handler among them. A found package is returned on later
 * calls without querying the package manager again; a null result is not cached, so the query
 * repeats on each call until some browser qualifies.
 */
package co.sylavik.app.ui.customtabsclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.customtabs.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the browser to open custom tabs in.
 */
public final class CustomTabsHelper {
    /**
     * Static cache shared by every caller; it stays null until a supporting browser is found.
     */
    private static String packageNameToUse;

    private CustomTabsHelper() {
    }

    /**
     * The default browser if it supports custom tabs, else the first browser that does; null when
     * none does.
     */
    public static String getPackageNameToUse(Context context) {
        if (packageNameToUse != null) {
            return packageNameToUse;
        }
        PackageManager pm = context.getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultHandler = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultHandler != null && defaultHandler.activityInfo != null ? defaultHandler.activityInfo.packageName : null;
        List<String> supporting = new ArrayList<>();
        // From Android M on, MATCH_ALL turns off the platform's filtering of results, so browsers
        // other than the default are listed too.
        int queryFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.MATCH_ALL : 0;
        for (ResolveInfo info : pm.queryIntentActivities(viewIntent, queryFlags)) {
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                supporting.add(info.activityInfo.packageName);
            }
        }
        // Example: the default handler is package A and the supporting list is [B, A], so A wins;
        // if A were missing from the list, B, the first one found, would be used.
        if (defaultPackage != null && supporting.contains(defaultPackage)) {
            packageNameToUse = defaultPackage;
        } else if (!supporting.isEmpty()) {
            packageNameToUse = supporting.get(0);
        }
        return packageNameToUse;
    }
}
