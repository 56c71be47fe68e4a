/*
 * Tests interstitials that the rule engine posts. postInter runs the "postInter(inter)" script
 * with a JSON config. The first test marks onboarding as completed and posts an interstitial. It
 * then opens home, follows the activity home starts to the interstitial screen, and checks that
 * the screen shows its text and closes on its button. It also checks that a second interstitial
 * posted after that is due to show. The second test opens the screen with a config that does not
 * parse, and the screen finishes with RESULT_CANCELED.
 */
package co.sylavik.app.android;

import static co.sylavik.app.ui.screen.RitualTestKit.click;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import co.sylavik.app.ui.screen.interstitial.InterstitialScreenActivity;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.shared.Hints;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.ruleengine.RuleEngine;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.ruleengine.utils.ScriptArguments;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An interstitial a rule posted opens over home when the app opens; once closed, the next one posted is due. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialJobTest {

    /**
     * The configs are written with single quotes, which org.json's parser accepts; the script runs
     * on a BLANK triggered event with the parsed object bound as "inter".
     */
    private static void postInter(String json) throws Exception {
        ((RuleEngine) provided("ruleEngine")).evaluateScript("postInter(inter)",
                ScriptArguments.builder(TriggeredEvent.BLANK).put("inter", new JSONObject(json)).build());
    }

    @Test
    public void anInterstitialPostedByARuleOpensOverHome() throws Exception {
        ((StorableBoolean) provided("storableBoolean_onboardingCompleted")).set(true);
        postInter("{'id':'fresh','title':'A fresh start','subtitle':'Three habits, one morning','cta':'Begin'}");

        // Only create() is run, and the first activity home starts is read from its shadow.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InterstitialScreenActivity.class.getName(), next.getComponent().getClassName());
        InterstitialScreenActivity screen = start(InterstitialScreenActivity.class, next);
        assertTrue(shows(screen, "A fresh start") && shows(screen, "Three habits, one morning"));

        click(screen, "Begin");
        assertTrue(screen.isFinishing());
        // A second interstitial posted after the first one closed makes the interstitial hint due
        // again.
        postInter("{'id':'next','title':'Next week','cta':'Go'}");
        assertTrue(((Hints) provided("hints")).shouldShow(Hints.Type.INTERSTITIAL_SCREEN));
    }

    /** An interstitial with a config that is no JSON closes at once. */
    @Test
    public void anInterstitialWithABrokenConfigCloses() throws Exception {
        InterstitialScreenActivity screen = start(InterstitialScreenActivity.class,
                InterstitialScreenActivity.newIntent(RuntimeEnvironment.getApplication(), "not json"));
        assertTrue(screen.isFinishing());
        // The broken config leaves the result as RESULT_CANCELED.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
