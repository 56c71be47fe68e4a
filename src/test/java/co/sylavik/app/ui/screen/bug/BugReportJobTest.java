package co.sylavik.app.ui.screen.bug;

import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 44: a bug report written on its screen is sent and the typed email kept for the user. */
@RunWith(RobolectricTestRunner.class)
public class BugReportJobTest {

    @Test
    public void aReportWithEmailAndTextIsSent() throws Exception {
        BugReportActivity activity = Robolectric.buildActivity(BugReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BugReportActivity.class)).setup().get();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("ana@example.org");
        ((EditText) activity.findViewById(R.id.feedbackEditText)).setText("The alarm rang twice");
        activity.findViewById(R.id.action_send).performClick();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ana@example.org", ((UserStorage) provided("userStorage")).getEmail());
    }
}
