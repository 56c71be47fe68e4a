/*
 * Shows the credits HTML in a WebView inside a preference dialog. newInstance stores the
 * preference key under "key", where PreferenceDialogFragmentCompat reads it to find its
 * preference. onCreateDialogView injects dependencies, inflates the layout, sets up the WebView
 * and loads the raw credits resource. Closing the dialog saves nothing.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.kvstorage.UserStorage;

import java.io.IOException;

import javax.inject.Inject;

public class CreditsPreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    /**
     * Set by the inject call at the start of onCreateDialogView, so it stays null until the dialog
     * view is first created.
     */
    @Inject UserStorage userStorage;

    private WebView webView;

    public static CreditsPreferenceDialogFragment newInstance(String key) {
        final CreditsPreferenceDialogFragment fragment = new CreditsPreferenceDialogFragment();
        final Bundle b = new Bundle(1);
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected final View onCreateDialogView(Context context) {
        ((ActivityComponent)Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        View layout = super.onCreateDialogView(context);
        webView = (WebView) layout.findViewById(R.id.creditsWebView);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // With caching off and the HTML read from the raw resource on every view creation, each
        // opening shows the bundled file's current content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);

        final String htmlAsString;
        // If reading fails, the error is logged and the layout is still returned, so the dialog
        // opens with an empty WebView instead of throwing.
        try {
            htmlAsString = IOUtils.readRawResource(context, R.raw.credits);
            webView.loadDataWithBaseURL(null, htmlAsString, "text/html", "utf-8", null);
        } catch(IOException e) {
            Ln.e("CreditsPreferenceDialog", e, "Failed to read credits file");
        }

        return layout;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
    }
}
