/*
 * Checks that MainActivity, started with a plain ACTION_MAIN intent and no prepared storage, goes
 * on to start OnBoardingActivity.
 */
package co.sylavik.app.ui.screen.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import co.sylavik.app.ui.screen.onboarding.OnBoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aFirstRunGoesToOnboarding() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Robolectric returns the intent of the activity started during setup here, or null if
        // none was started, in which case getComponent throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
    }
}
