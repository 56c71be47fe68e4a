/*
 * Configures a WebView to run JavaScript with no HTTP cache, serve font requests from app assets,
 * and send navigations to an email app or a Custom Tab. setupWebView wraps an optional caller hook
 * in a WebViewClient. The hook gets the first chance at each URL and is told when a page finishes,
 * and any URL it does not take goes to openUrl. openUrl turns mailto links into a send-to intent
 * that carries the subject and body parsed from the link, and it opens every other link in a
 * Custom Tab.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.support.customtabs.CustomTabsIntent;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.sylavik.app.ui.customtabsclient.WebviewFallback;
import co.sylavik.app.ui.helpers.CustomTabActivityHelper;
import co.sylavik.app.util.IOUtils;
import co.sylavik.shared.Ln;

/**
 * This class takes care of configuring the WebView with the correct caching strategy and injecting font files.
 */
public class WebViewUtils {
    // For offline resources to be loaded in the WebView, we intercept requests made by the WebView
    // to these resources (fonts).
    // The requests are caught in WebViewClient.shouldInterceptRequest(..)
    // We reroute them to the fonts present locally in the app assets dir.
    private static final String[] assetPaths = new String[] {
            // Prefixes for path / URL
            "file:///android_asset/fonts"
    };

    /**
     * The hook may be null; then every navigation goes to openUrl and page-finished events are
     * dropped.
     */
    public static void setupWebView(Activity activity, WebView webView, WebViewClient webViewClientHook, String supportEmail, int toolbarColor) {
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(webViewClientHook != null && webViewClientHook.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                // openUrl always returns true, so the WebView never loads a link itself.
                return openUrl(url, toolbarColor, activity, supportEmail);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String link) {
                // The extension is read from the URL, so a link ending in .woff2 yields "woff2"
                // and is looked up under the asset prefixes.
                String extension = MimeTypeMap.getFileExtensionFromUrl(link);

                WebResourceResponse response = null;
                if(extension.equals("woff")
                        || extension.equals("woff2")
                        || extension.equals("ttf")
                        || extension.equals("svg")
                        || extension.equals("eot")) {

                    response = IOUtils
                            .createFontResponse(activity, link, WebViewUtils.assetPaths);
                }

                // A null response lets the WebView fetch the resource normally, and only those
                // misses are logged.
                Ln.ifNull(response).verbose("WebViewClient", "Trying to load a non cached Url [" + link + "]");

                return response;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(webViewClientHook != null) {
                    webViewClientHook.onPageFinished(view, url);
                }
            }
        };

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // With LOAD_NO_CACHE set and the cache cleared below, pages are fetched afresh, and fonts
        // are the only resources that can be served locally, through the interception above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);


        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Uses the Web intent or opens Custom Tab activity when needed
     * @return true
     */
    public static boolean openUrl(String url, int toolbarColor, Activity activity, String supportEmail) {
        // For mailto links only the subject and body query parameters are read, and %20 is turned
        // into + first, which the sanitizer decodes to a space; for example,
        // mailto:x?subject=Hi%20there gives the subject "Hi there". The recipient in the link is
        // ignored, and the intent is addressed to supportEmail.
        if (url.startsWith("mailto")) {
            final UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
            sanitizer.registerParameter("subject", UrlQuerySanitizer.getSpaceLegal());
            sanitizer.registerParameter("body", UrlQuerySanitizer.getUrlAndSpaceLegal());
            sanitizer.parseUrl(url.replace("mailto:", "").replace("%20", "+"));

            if (supportEmail == null) {
                supportEmail = "";
            }

            final Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
            email.putExtra(Intent.EXTRA_EMAIL, supportEmail);
            email.putExtra(Intent.EXTRA_SUBJECT, sanitizer.getValue("subject"));
            email.putExtra(Intent.EXTRA_TEXT, sanitizer.getValue("body"));

            // If no app handles the intent, nothing is started, and the method still returns true.
            if (email.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(email);
            }
        } else {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            // The toolbar color is the one passed to setupWebView by its caller.
            intentBuilder.setToolbarColor(toolbarColor);
            CustomTabActivityHelper.openCustomTab(activity, intentBuilder.build(), Uri.parse(url), new WebviewFallback());
        }
        return true;
    }
}
