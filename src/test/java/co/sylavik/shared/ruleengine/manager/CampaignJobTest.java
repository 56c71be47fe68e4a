package co.sylavik.shared.ruleengine.manager;

import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.enums.CardType;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.ruleengine.CampaignProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 62: a campaign published in remote config is entered on an event the app tracks, and its interaction runs. */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobTest {

    @After
    public void forgetRemoteValues() {
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.<String, String>emptyMap());
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
    }

    @Test
    public void aCampaignEnteredOnAppOpenPostsItsCard() throws Exception {
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.singletonMap("campaign_welcome",
                "{'id':'welcome','entryCondition':\"triggeredEvent.name == 'App Open'\",'interactions':[{'id':'welcomeCard',"
                        + "'action':'postCard(card)','context':{'card':{'id':'welcomeCard','type':'BIG_CARD','title':'Welcome aboard'}}}]}"));
        ((RemoteConfig) provided("remoteConfig")).fetchNow();
        CampaignProvider campaigns = provided("campaignProvider");
        idleUntil(() -> !campaigns.getCampaigns().isEmpty(), 40);

        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        CardRepository cards = provided("cardRepository");
        idleUntil(() -> cards.findByType(CardType.BIG_CARD) != null, 60);
        assertTrue(cards.findByType(CardType.BIG_CARD).getData().contains("Welcome aboard"));
    }
}
