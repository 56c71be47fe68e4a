/*
 * Tests TypeFormDeeplinkHandler and the two letter handlers with only a bare Activity as host. The
 * TypeForm callback records each onSubmitted and onTrackEvent call as a string in calls, so one
 * toString compares the whole call order. process returns true when it handled a link and false
 * when the link is left to the caller.
 */
package co.sylavik.app.deeplink.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import co.sylavik.shared.analytics.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkHandlerRoutingTest {
    /**
     * In call order: "submitted", or the event name, a space, then the properties' toString.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private TypeFormDeeplinkHandler typeForm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        typeForm = new TypeFormDeeplinkHandler(activity, new TypeFormDeeplinkHandler.TypeFormCallback() {
            @Override
            public void onSubmitted() {
                calls.add("submitted");
            }

            @Override
            public void onTrackEvent(String eventName, Analytics.EventProperties eventProperties) {
                calls.add(eventName + " " + eventProperties);
            }
        });
    }

    @Test
    public void aTrackEventLinkIsTrackedWithItsOtherParameters() {
        // The bare trackEvent parameter selects the pattern. name becomes the event name with %20
        // decoded, score becomes a property, and empty= with no value is absent from the expected
        // properties. onSubmitted is called before the event.
        assertTrue(typeForm.process("https://form.example/x?trackEvent&name=Quiz%20Done&score=3&empty="));
        assertEquals("[submitted, Quiz Done {score=3}]", calls.toString());
    }

    @Test
    public void aTrackEventLinkWithoutANameIsOnlySubmitted() {
        assertTrue(typeForm.process("deeplink://trackEvent"));
        assertEquals("[submitted]", calls.toString());
    }

    @Test
    public void aLinkNoPatternMatchesIsLeftToTheCaller() {
        assertFalse(typeForm.process("https://form.example/next?step=2"));
        // A null link is declined too, with no callback.
        assertFalse(typeForm.process(null));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aLetterLinkOpensTheAppLinkInsideTheApp() {
        // The given prefix is replaced by the app's own scheme while the path and query are kept.
        // The intent is pinned to this package, so only the app itself handles it.
        typeForm.formatAndProcessActivityDeepLink(activity, "deeplink://skillTrack/abc?x=1", "deeplink://");
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("co.sylavik.mmf.app://skillTrack/abc?x=1", started.getDataString());
        assertEquals(activity.getPackageName(), started.getPackage());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }

    @Test
    public void aShareLinkInALetterOpensTheAppsShareLink() {
        String link = "deeplink://share/facebook?configKey=goal&utm_source=letter";
        assertTrue(new ContentLetterDeeplinkHandler(activity, null).process(link));
        // Every collaborator except the activity is null, yet the share link is still handled.
        assertTrue(new SphereLetterDeeplinkHandler(activity, null, null, null, null, null, null, null).process(link));
        // Each handler started one activity. Both started intents must carry the same app-scheme
        // link with its query intact.
        for (int i = 0; i < 2; i++) {
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals("co.sylavik.mmf.app://share/facebook?configKey=goal&utm_source=letter", started.getDataString());
        }
    }
}
