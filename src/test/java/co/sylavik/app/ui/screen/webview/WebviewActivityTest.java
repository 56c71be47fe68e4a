package co.sylavik.app.ui.screen.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.mmf.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void opensThePageWithTheUsersKeywordsFilledIn() {
        Application app = RuntimeEnvironment.getApplication();
        ((AppComponent) Napkin.getComponent(app)).userStorage().setUserId("u42");

        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class,
                WebviewActivity.createIntent(app, "https://example.org/help?user={{USER_ID}}")).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://example.org/help?user=u42", shadowOf(webView).getLastLoadedUrl());
    }
}
