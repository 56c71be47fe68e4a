package co.sylavik.app.ui.screen.profile.andsettings;

import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import co.sylavik.app.ui.dialogs.FeedbackDialog;
import co.sylavik.app.ui.screen.setting.SettingsActivity;
import co.sylavik.mmf.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 40 (and the feedback dialog of job 44): the profile hub lists its sections and opens them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHubJobTest {

    @Test
    public void theHubOpensSettingsAndFeedback() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        ProfileAndSettingsActivity activity = Robolectric.buildActivity(ProfileAndSettingsActivity.class,
                ProfileAndSettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> find(root, activity.getString(R.string.profile_send_feedback)) != null, 50, 200);
        find(root, activity.getString(R.string.pref_title)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        find(root, activity.getString(R.string.profile_send_feedback)).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
    }
}
