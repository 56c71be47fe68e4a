/*
 * Robolectric tests of the web view screen, each run as a whole activity built from an intent. The
 * first part stores a user id and builds the screen from a URL with a {{USER_ID}} placeholder,
 * then checks the URL the web view loaded. The second part starts the local backend, builds the
 * screen from the terms deep-link intent, and checks both the loaded URL and the page served at
 * it.
 */
package co.sylavik.app.ui.screen.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web view screen: a page with the user's keywords filled in, and the app's terms page served on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void opensThePageWithTheUsersKeywordsFilledIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((AppComponent) Napkin.getComponent(app)).userStorage().setUserId("u42");

        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                WebviewActivity.createIntent(app, "https://example.org/help?user={{USER_ID}}")).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        // Only the placeholder is replaced: {{USER_ID}} becomes u42 and the rest of the URL is
        // left as it was.
        assertEquals("https://example.org/help?user=u42", shadowOf(webView).getLastLoadedUrl());

        // The backend must be running before the terms URL is opened below, or the stream cannot
        // connect.
        LocalBackend.start();
        WebviewActivity terms = Robolectric.buildActivity(WebviewActivity.class, WebviewActivity.SilentDeepLinkIntents.getDeepLinkTerms(app)).setup().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(app.getString(R.string.terms_url), url);
        // Try-with-resources closes the stream even when the assertion fails.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Terms and conditions</h1>"));
        }
    }
}
