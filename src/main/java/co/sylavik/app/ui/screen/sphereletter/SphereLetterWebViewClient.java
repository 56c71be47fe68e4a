package co.sylavik.app.ui.screen.sphereletter;

import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.sylavik.app.ui.customtabsclient.WebviewFallback;
import co.sylavik.app.ui.helpers.CustomTabActivityHelper;
import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;

/**
 * Serves fonts locally, lets deeplinks be handled in-app, and sends every other navigation to a
 * custom tab.
 */
class SphereLetterWebViewClient extends WebViewClient {

    final SphereLetterFragment fragment;

    SphereLetterWebViewClient(SphereLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
        WebResourceResponse response = null;

        /*
         * Font files are answered from the local font folders.
         * A null response lets the WebView load the url from the web.
         */
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // A url with no extension yields an empty string, which matches nothing, so the response
        // stays null.
        if (extension.equals("woff")
                || extension.equals("woff2")
                || extension.equals("ttf")
                || extension.equals("svg")
                || extension.equals("eot")) {

            response = IOUtils.createFontResponse(fragment.getActivity(), url, SphereLetterFragment.fontPaths);
        }

        Ln.ifNull(response).verbose("WebViewClient", "Trying to load a non cached Url [" + url + "]");

        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Deeplinks recognised by the fragment's handler never open a tab.
        if (fragment.deeplinkHandler.process(url)) return true;

        String finalUrl = url;
        if (!(url.contains("http://") || url.contains("https://"))) {
            // we got a relative path
            // swap the letter's base url for an http scheme.
            finalUrl = url.replace(fragment.baseUrl, "http://");
        }

        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The custom tab toolbar takes the amaranth colour. WebviewFallback is used when custom
        // tabs are unavailable.
        builder.setToolbarColor(ContextCompat.getColor(fragment.getContext(), R.color.amaranth));
        CustomTabsIntent customTabsIntent = builder.build();
        CustomTabActivityHelper.openCustomTab(fragment.getActivity(), customTabsIntent, Uri.parse(finalUrl), new WebviewFallback());

        //claim that we handled the url for all urls (internal sphere or external webpage)
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Fires once the page finishes, fading in the content that started at alpha 0.
        fragment.showWebContent();
    }

}
