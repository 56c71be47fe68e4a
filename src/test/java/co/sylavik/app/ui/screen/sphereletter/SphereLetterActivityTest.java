/*
 * Serves letter pages from the local backend and checks what the letter screen hands to its web
 * view. The first test uploads a page with an HTTP PUT, opens the screen on that page's address,
 * and polls the shadow web view until HTML has been loaded as data. It then does the same for the
 * premium letter, which needs no upload, and checks its layout and that of the benefits screen.
 * The second test recreates the premium letter screen before using its share menu item.
 */
package co.sylavik.app.ui.screen.sphereletter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import co.sylavik.app.ui.screen.spherebenefits.SphereBenefitsActivity;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Letters: a content letter and the app's own premium letter, with its pay link, are fetched and shown full screen. */
@RunWith(RobolectricTestRunner.class)
public class SphereLetterActivityTest {

    @Test
    public void theLetterPageIsFetchedAndShown() throws Exception {
        LocalBackend.start();
        // The same address receives the upload and is passed to the screen, so the page read back
        // is the one written here.
        String url = "http://localhost:" + LocalBackend.PORT + "/files/letters/welcome.html";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write("<html><body><p>Dear reader, welcome aboard.</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the PUT; until then the body may not have reached
        // the backend.
        put.getResponseCode();
        Application app = RuntimeEnvironment.getApplication();

        SphereLetterActivity activity = Robolectric.buildActivity(SphereLetterActivity.class, SphereLetterActivity.createIntentWithUrl(app, url)).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webViewSkillLevel));
        // A null last load means the page has not arrived yet. The loop gives up after 100 rounds
        // of 50 ms, about 5 seconds, and the check below then throws on the null.
        for (int i = 0; i < 100 && webView.getLastLoadDataWithBaseURL() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // The page is checked through loadDataWithBaseURL, so the screen must load the fetched
        // HTML as data rather than point the web view at the address.
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("Dear reader, welcome aboard."));

        // The premium letter is opened from its deep link intent alone, with no page uploaded for
        // it.
        SphereLetterActivity premium = Robolectric.buildActivity(SphereLetterActivity.class, SphereLetterActivity.getDeepLinkIntentGoPremium(app)).setup().get();
        ShadowWebView letter = shadowOf((WebView) premium.findViewById(R.id.webViewSkillLevel));
        for (int i = 0; i < 100 && letter.getLastLoadDataWithBaseURL() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(letter.getLastLoadDataWithBaseURL().data.contains("<h1>Go premium</h1>"));
        assertTrue(letter.getLastLoadDataWithBaseURL().data.contains("deeplink://pay/"));
        // The page fills the screen under the toolbar, with no button under a letter that has no call to action; so
        // does the premium letter of the benefits screen.
        assertTrue(premium.findViewById(R.id.observableScrollView).getHeight() > premium.findViewById(R.id.container).getHeight() / 2);
        assertFalse(premium.findViewById(R.id.floatingButton).isShown());
        SphereBenefitsActivity benefits = Robolectric.buildActivity(SphereBenefitsActivity.class, SphereBenefitsActivity.createIntent(app, "sphere_icon")).setup().get();
        // One idle of the main looper settles the benefits screen's layout before its heights are
        // compared.
        ShadowLooper.idleMainLooper();
        assertTrue(benefits.findViewById(R.id.observableScrollView).getHeight() > benefits.findViewById(android.R.id.content).getHeight() / 2);
        assertFalse(benefits.findViewById(R.id.floatingButton).isShown());
    }

    /** Turned after it opened, the letter still opens its share picker. */
    @Test
    public void theShareActionWorksAfterTheScreenIsTurned() {
        Application app = RuntimeEnvironment.getApplication();
        SphereLetterActivity letter = Robolectric.buildActivity(SphereLetterActivity.class,
                SphereLetterActivity.getDeepLinkIntentGoPremium(app)).setup().recreate().get();
        // clickMenuItem returns true only when the screen handled the share item.
        assertTrue(shadowOf(letter).clickMenuItem(R.id.action_share));
    }
}
