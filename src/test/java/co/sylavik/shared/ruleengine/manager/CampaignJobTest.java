/*
 * Runs campaigns and interactions end to end under Robolectric. Values are set on Firebase Remote
 * Config, and the app's RemoteConfig is made to fetch them. Objects provided by RitualTestKit,
 * such as the campaign provider and the card repository, are then polled with idleUntil until the
 * expected effect appears. Scheduled interactions become android-job requests tagged
 * InteractionJob_ plus the interaction id, and the last test runs one such job by hand. The @After
 * method empties and activates the remote values, so one test's campaigns don't reach the next.
 */
package co.sylavik.shared.ruleengine.manager;

import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.ruleengine.CampaignProvider;
import co.sylavik.shared.ruleengine.Interaction;
import co.sylavik.shared.ruleengine.InteractionScheduler;
import co.sylavik.shared.ruleengine.TriggeredEvent;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.JSONMapper;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmService;
import com.evernote.android.job.util.JobCat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A campaign published in remote config is entered on an event the app tracks, and its interaction runs. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobTest {

    @After
    public void forgetRemoteValues() {
        // Clears the values, fetches with zero cache expiry and activates the result, so the next
        // test starts from empty remote values.
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.<String, String>emptyMap());
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
    }

    @Test
    public void aCampaignEnteredOnAppOpenPostsItsCard() throws Exception {
        Map<String, String> values = new HashMap<>();
        // Single-quoted JSON. The entry condition matches the App Open event, and the one
        // interaction posts a BIG_CARD titled "Welcome aboard".
        values.put("campaign_welcome", "{'id':'welcome','entryCondition':\"triggeredEvent.name == 'App Open'\",'interactions':[{'id':'welcomeCard',"
                + "'action':'postCard(card)','context':{'card':{'id':'welcomeCard','type':'BIG_CARD','title':'Welcome aboard'}}}]}");
        // Turns on the feature flag that is checked just after the fetch.
        values.put("feature_welcome_flow", "true");
        FirebaseRemoteConfig.getInstance().setRemoteValues(values);
        ((RemoteConfig) provided("remoteConfig")).fetchNow();
        assertTrue(((Feature) provided("feature")).isEnabled("welcome_flow"));
        CampaignProvider campaigns = provided("campaignProvider");
        // Waits until the campaign list fills, giving up after the given limit.
        idleUntil(() -> !campaigns.getCampaigns().isEmpty(), 40);

        // The card is awaited once the main activity has started; the campaign's condition names
        // App Open.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        CardRepository cards = provided("cardRepository");
        idleUntil(() -> cards.findByType(CardType.BIG_CARD) != null, 60);
        // The card's stored data carries the title from the interaction's context.
        assertTrue(cards.findByType(CardType.BIG_CARD).getData().contains("Welcome aboard"));
    }

    /** A campaign taken out of remote config leaves the list at the next fetch. */
    @Test
    public void aCampaignRemovedFromRemoteConfigLeavesTheList() throws Exception {
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.singletonMap("campaign_gone", "{'id':'gone','interactions':[{'id':'goneCard'}]}"));
        ((RemoteConfig) provided("remoteConfig")).fetchNow();
        CampaignProvider campaigns = provided("campaignProvider");
        idleUntil(() -> !campaigns.getCampaigns().isEmpty(), 40);
        // The id comes from the campaign JSON, not from the remote key name.
        assertEquals("gone", campaigns.getCampaigns().get(0).getId());
        // With no remote values, the next fetch leaves no campaigns.
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.<String, String>emptyMap());
        ((RemoteConfig) provided("remoteConfig")).fetchNow();
        idleUntil(() -> campaigns.getCampaigns().isEmpty(), 40);
        assertTrue(campaigns.getCampaigns().isEmpty());
    }

    /** An interaction delayed by 30 days is scheduled 30 days on. */
    @Test
    public void aThirtyDayDelayIsScheduledThirtyDaysOn() throws Exception {
        // 2592000000 ms is 30 × 24 × 3600 × 1000, which is thirty days.
        Interaction interaction = ((JSONMapper) provided("jSONMapper")).readValue("{'id':'monthLater','delay':'2592000000'}", Interaction.class);
        ((InteractionManager) provided("interactionManager")).executeIfDue(interaction, false, TriggeredEvent.BLANK);
        // The job is found by its tag: InteractionJob_ followed by the interaction id.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag("InteractionJob_monthLater").iterator().next();
        // Only a lower bound of 29 days is checked, which leaves slack below the full thirty.
        assertTrue(request.getStartMs() > 29L * 24 * 3600 * 1000);
    }

    /** An interaction scheduled for later runs when its job does. */
    @Test
    public void aScheduledInteractionRunsWhenItsJobDoes() throws Exception {
        Interaction interaction = ((JSONMapper) provided("jSONMapper")).readValue("{'id':'later','action':'postCard(card)',"
                + "'context':{'card':{'id':'laterCard','type':'BIG_CARD','title':'Later on'}}}", Interaction.class);
        ((InteractionScheduler) provided("interactionScheduler")).schedule(DateTimeProvider.now().plusHours(1), interaction, false);
        // The job id is needed to rebuild the pending request below.
        int jobId = JobManager.instance().getAllJobRequestsForTag("InteractionJob_later").iterator().next().getJobId();
        // What android-job's alarm service does once the job's alarm fires
        JobProxy.Common job = new JobProxy.Common(Robolectric.buildService(PlatformAlarmService.class).create().get(), new JobCat("test"), jobId);
        // Takes the pending request and executes it, the step that leads to the interaction's card
        // being posted.
        job.executeJobRequest(job.getPendingRequest(true, true), null);
        CardRepository cards = provided("cardRepository");
        // Waits for the card, giving up after the given limit, before checking its title.
        idleUntil(() -> cards.findByType(CardType.BIG_CARD) != null, 60);
        assertTrue(cards.findByType(CardType.BIG_CARD).getData().contains("Later on"));
    }
}
