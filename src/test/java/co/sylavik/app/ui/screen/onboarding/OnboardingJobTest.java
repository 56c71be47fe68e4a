package co.sylavik.app.ui.screen.onboarding;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import co.sylavik.mmf.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {

    @Test
    public void firstRunShowsTheDefaultOnboardingsFirstStep() throws Exception {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class,
                OnBoardingActivity.createIntent(null, RuntimeEnvironment.getApplication())).setup().get();
        Fragment shown = null;
        for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end && !(shown instanceof OnboardingWelcomeFragment); Thread.sleep(300)) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        }
        assertTrue("shown: " + shown, shown instanceof OnboardingWelcomeFragment);
    }
}
