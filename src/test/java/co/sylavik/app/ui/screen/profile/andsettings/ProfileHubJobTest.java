package co.sylavik.app.ui.screen.profile.andsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHubOpensSettingsAndFeedback() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        ProfileAndSettingsActivity activity = Robolectric.buildActivity(ProfileAndSettingsActivity.class,
                ProfileAndSettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 50 && find(root, activity.getString(R.string.profile_send_feedback)) == null; i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        find(root, activity.getString(R.string.pref_title)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        find(root, activity.getString(R.string.profile_send_feedback)).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
    }
}
