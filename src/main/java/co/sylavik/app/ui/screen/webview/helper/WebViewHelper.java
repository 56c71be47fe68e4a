package co.sylavik.app.ui.screen.webview.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import co.sylavik.app.ui.views.IntentPickerSheetView;
import co.sylavik.mmf.app.R;

/**
 * What the in-app web pages share: their settings and progress spinner, and the sheet that picks
 * the app to share a page with.
 */
public final class WebViewHelper {
    private WebViewHelper() {
    }

    /** A page already on the device loads from the cache and shows no spinner. */
    public static void setupWebView(boolean local, WebView webView, ProgressBar spinner) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(local ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        spinner.setVisibility(local ? View.GONE : View.VISIBLE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    spinner.setVisibility(View.GONE);
                }
            }
        });
    }

    /** The apps a text can be shared with; the app itself is not offered. */
    public static IntentPickerSheetView createIntentPickerSheet(Activity activity, IntentPickerSheetView.OnIntentPickedListener listener) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        IntentPickerSheetView sheet = new IntentPickerSheetView(activity, shareIntent, activity.getString(R.string.share_webview_fallback_title), listener);
        sheet.setFilter(info -> !activity.getPackageName().equals(info.componentName.getPackageName()));
        return sheet;
    }
}
