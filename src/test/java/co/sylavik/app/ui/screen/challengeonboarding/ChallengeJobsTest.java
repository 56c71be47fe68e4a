package co.sylavik.app.ui.screen.challengeonboarding;

import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.first;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.manager.SkillManager;
import com.devspark.robototextview.widget.RobotoButton;
import android.content.Intent;

import co.sylavik.app.ui.screen.skilltrack.JourneyContent;
import co.sylavik.shared.data.enums.SkillTrackType;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.PicassoProvider;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Challenges (jobs 35, 36), on a challenge saved as the content sync saves it and the config the remote config brings. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {
    private Application app;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        JourneyContent.save("challenge1", SkillTrackType.FREE_CHALLENGE, "Deep Work Week", "c");
    }

    /** Publishes the challenges config as the remote config console does, and fetches it. */
    private static void publish(String liveConfig) {
        publish(liveConfig, null);
    }

    private static void publish(String liveConfig, String superPowerConfig) {
        String json = "{\"groups\":[{\"name\":\"Focus\",\"ids\":[\"challenge1\"]}],\"info\":{\"challenge1\":{"
                + "\"defaultTimes\":[\"09:00\"],\"timeInfo\":\"When?\",\"whyInfo\":\"Focus grows\",\"ritualResourceName\":\"deep_work\","
                + "\"commitToChallengeScreenEnabled\":false,\"daysSelectionEnabled\":false,\"defaultLocations\":[\"Desk\"],"
                + "\"locationInfo\":\"Where?\"" + (liveConfig == null ? "" : ",\"liveConfig\":" + liveConfig) + "}}}";
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, String> values = new HashMap<>();
        values.put("config_challenges", json);
        if (superPowerConfig != null) {
            values.put("superpower_config", superPowerConfig);
        }
        remoteConfig.setRemoteValues(values);
        remoteConfig.fetch(0);
        remoteConfig.activateFetched();
    }

    /** Job 35: the intro of a live challenge that is open shows it; beginning it joins and goes to its set-up. */
    @Test
    public void anOpenLiveChallengeIsJoinedFromItsIntro() throws Exception {
        publish("{\"startDate\":\"" + DateTime.now().minusHours(1) + "\",\"durationInHours\":48}");
        Activity activity = Robolectric.buildActivity(ChallengeIntroActivity.class,
                ChallengeIntroActivity.Companion.newIntent(app, "challenge1", false)).setup().get();
        idleUntil(() -> shows(activity, "A calmer evening"), 100, 20);
        activity.findViewById(co.sylavik.mmf.app.R.id.beginTheChallengeButton).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 100, 20);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeOnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Job 36: the set-up asks the time first, then the super powers the config gives the challenge, as many as it
     * requires; the last steps make it the current journey with its ritual.
     */
    @Test
    public void theSetUpGoesFromTheTimeToTheSuperPowersToTheChallengesRitual() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        publish(null, "{\"id\":\"remote\",\"configMap\":{\"challenge1\":{\"requiredMinimum\":1,\"superPowerList\":["
                + "{\"id\":\"p1\",\"title\":\"Laser focus\",\"imageSrc\":\"power.png\",\"backgroundColor\":\"#FF8800\","
                + "\"inAppMessage\":{\"id\":\"m1\",\"body\":[{\"type\":\"Text\",\"text\":\"Stay on one task\"}],\"buttons\":{\"positive\":{\"text\":\"I will\",\"action\":{\"event\":\"success\"}}}}}]}}}");
        Activity activity = Robolectric.buildActivity(ChallengeOnboardingActivity.class,
                ChallengeOnboardingActivity.createIntent(app, "challenge1")).setup().get();
        idleUntil(() -> activity.findViewById(co.sylavik.mmf.app.R.id.firstChoice) != null, 100, 20);
        activity.findViewById(co.sylavik.mmf.app.R.id.firstChoice).performClick();
        idleUntil(() -> shows(activity, "Laser focus"), 100, 20);
        assertTrue(shows(activity, "Pick at least 1") && shows(activity, "0 of 1 picked"));
        View card = find(activity.getWindow().getDecorView(), "Laser focus");
        while (!(card instanceof co.sylavik.app.ui.views.CompatCardView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 100, 20);
        View positive = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "I will");
        while (!positive.hasOnClickListeners()) {
            positive = (View) positive.getParent();
        }
        positive.performClick();
        idleUntil(() -> shows(activity, "1 of 1 picked"), 100, 20);
        assertTrue(shows(activity, "1 of 1 picked"));
        first(activity.getWindow().getDecorView(), co.sylavik.app.ui.views.FloatingActionButton.class).performClick();
        idleUntil(() -> first(activity.getWindow().getDecorView(), EditText.class) != null, 100, 20);
        EditText name = first(activity.getWindow().getDecorView(), EditText.class);
        name.setText("Deep work hour");
        idleUntil(() -> {
            name.onEditorAction(EditorInfo.IME_ACTION_DONE); // the name counts once its typing settles
            return first(activity.getWindow().getDecorView(), EditText.class) == null;
        }, 100, 20);
        ShadowChoreographer.setPaused(true); // the contract's fingerprint pulses forever: frames run only as the clock moves
        first(activity.getWindow().getDecorView(), RobotoButton.class).performClick();
        idleUntil(() -> activity.findViewById(co.sylavik.mmf.app.R.id.fingerprint) != null, 100, 20);
        activity.findViewById(co.sylavik.mmf.app.R.id.fingerprint).performClick();
        SkillManager skillManager = provided("skillManager");
        idleUntil(() -> "challenge1".equals(skillManager.currentTrackId.get()), 100, 100);
        assertEquals("challenge1", skillManager.currentTrackId.get());
        assertTrue(activity.isFinishing());
        Repositories repositories = provided("repositories");
        assertTrue(repositories.getRitualRepository().getAll().stream().anyMatch(ritual -> "Deep work hour".equals(ritual.getName())));
    }
}
