/*
 * Drives the bug report flow from the skill track list. The bug menu item starts the report and
 * passes it a screenshot file, and the report screen shows that screenshot. The report screen also
 * opens the FAQ link and, once sent, finishes with RESULT_OK and stores the typed email. A second
 * test restarts the list after enlarging the window and checks that the screenshot is still
 * written.
 */
package co.sylavik.app.ui.screen.bug;

import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.start;
import static co.sylavik.app.ui.screen.RitualTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;

import java.io.File;
import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A bug report opened from a screen's bug menu shows its screenshot and offers the FAQ; it is sent and the typed email kept. */
@RunWith(RobolectricTestRunner.class)
public class BugReportJobTest {

    @Test
    public void aReportWithEmailAndTextIsSent() throws Exception {
        SkillTrackListActivity screen = start(SkillTrackListActivity.class, SkillTrackListActivity.getIntent(RuntimeEnvironment.getApplication()));
        shadowOf(screen).clickMenuItem(R.id.action_report_bug);
        // The report's start is not assumed to be immediate, so the test waits until a started
        // activity is queued before taking it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent report = shadowOf(screen).getNextStartedActivity();
        // The Screenshot extra is a file URI string, and it must point to a file that exists.
        assertTrue(new File(URI.create(report.getStringExtra("Screenshot"))).isFile());
        // The report is opened with the same intent the menu produced.
        BugReportActivity activity = start(BugReportActivity.class, report);
        // Idling for 500 ms gives the screenshot time to load into its view.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screenshotImageView).getVisibility());
        activity.findViewById(R.id.faqButton).performClick();
        // The FAQ button starts a screen whose url extra is the faq_url string.
        assertEquals(activity.getString(R.string.faq_url), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("ana@example.org");
        ((EditText) activity.findViewById(R.id.feedbackEditText)).setText("The alarm rang twice");
        activity.findViewById(R.id.action_send).performClick();
        // Sending completes on the main looper, so the looper is idled again before the checks.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ana@example.org", ((UserStorage) provided("userStorage")).getEmail());
    }

    /** On a window grown larger at the same density (a screen unfolded), the bug menu still opens the report with its screenshot. */
    @Test
    public void aGrownWindowStillGivesTheReportItsScreenshot() throws Exception {
        start(SkillTrackListActivity.class, SkillTrackListActivity.getIntent(RuntimeEnvironment.getApplication()));
        // The new qualifiers give activities started later a window of 800 by 1280 dp; the first
        // list was started at the default size.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        SkillTrackListActivity screen = start(SkillTrackListActivity.class, SkillTrackListActivity.getIntent(RuntimeEnvironment.getApplication()));
        shadowOf(screen).clickMenuItem(R.id.action_report_bug);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(new File(URI.create(shadowOf(screen).getNextStartedActivity().getStringExtra("Screenshot"))).isFile());
    }
}
