/*
 * Falls back to opening the given URI in an in-app WebviewActivity when a custom tab cannot be
 * used.
 */
package co.sylavik.app.ui.customtabsclient;

import android.app.Activity;
import android.net.Uri;

import co.sylavik.app.ui.helpers.CustomTabActivityHelper;
import co.sylavik.app.ui.screen.webview.WebviewActivity;

public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {

    @Override
    public final void onUnavailable(Activity activity, Uri uri) {
        activity.startActivity(WebviewActivity.createIntent(activity, uri.toString()));
    }
}
