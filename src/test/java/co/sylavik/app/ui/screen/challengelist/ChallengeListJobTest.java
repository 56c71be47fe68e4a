/*
 * Checks that the challenge list shows a challenge named in the published config, and that tapping
 * it opens that challenge's intro. The test saves the challenge's title, publishes a config that
 * groups the challenge, builds the list and taps the title. It then checks the next started
 * activity and its challenge id extra.
 */
package co.sylavik.app.ui.screen.challengelist;

import static co.sylavik.app.ui.screen.RitualTestKit.click;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import co.sylavik.app.ui.screen.challengeonboarding.ChallengeIntroActivity;
import co.sylavik.app.ui.screen.skilltrack.JourneyContent;
import co.sylavik.shared.data.enums.SkillTrackType;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The challenge list shows the challenges the config names; a challenge not yet begun opens on its intro. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeListJobTest {
    /**
     * One group, Focus, lists challenge1, whose info entry turns off both the commit screen and
     * the days step.
     */
    static final String CONFIG = "{\"groups\":[{\"name\":\"Focus\",\"ids\":[\"challenge1\"]}],\"info\":{\"challenge1\":{"
            + "\"defaultTimes\":[\"09:00\"],\"timeInfo\":\"When?\",\"whyInfo\":\"Focus grows\",\"ritualResourceName\":\"deep_work\","
            + "\"commitToChallengeScreenEnabled\":false,\"daysSelectionEnabled\":false,\"defaultLocations\":[\"Desk\"],\"locationInfo\":\"Where?\"}}}";

    /** Publishes the challenges config as the remote config console does, and fetches it. */
    static void publishChallengesConfig(String json) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The JSON is published under the config_challenges key.
        remoteConfig.setRemoteValues(Collections.singletonMap("config_challenges", json));
        // fetch(0) asks for values with no allowed cache age, and activateFetched makes the
        // fetched values the ones the app reads.
        remoteConfig.fetch(0);
        remoteConfig.activateFetched();
    }

    @Test
    public void aListedChallengeOpensOnItsIntro() throws Exception {
        // The saved title is the text the test waits for and then taps in the list.
        JourneyContent.save("challenge1", SkillTrackType.FREE_CHALLENGE, "Deep Work Week", "c");
        publishChallengesConfig(CONFIG);
        Activity activity = Robolectric.buildActivity(ChallengeListActivity.class,
                ChallengeListActivity.createIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
        idleUntil(() -> shows(activity, "Deep Work Week"), 100, 20);
        click(activity, "Deep Work Week");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 100, 20);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeIntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("challenge1", next.getStringExtra("EXTRA_CHALLENGE_SKILLTRACK_ID"));
    }
}
