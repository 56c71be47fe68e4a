/*
 * Exercises link handling in DeepLinkHandlerActivity and MainActivity under Robolectric. Links are
 * opened as ACTION_VIEW intents, and the tests read the next started intent from a shadow. One
 * test sends an install referrer broadcast and then a wrapped invitation link, checking the UTM
 * values kept in user storage. Another seeds remote config with share texts and registers a share
 * target in the package manager. LocalBroadcastManager keeps a static singleton, so it is cleared
 * before the class and after each test.
 */
package co.sylavik.app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.Collections;
import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobsTest {

    /** The local broadcast manager outlives a test's app: each test's app gets its own, as on a device. */
    @BeforeClass
    public static void aFreshBroadcastManagerForEachTestsApp() throws Exception {
        // Reflection on the support library's private static mInstance. Nulling it makes the next
        // getInstance build a manager for the current Application.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        aFreshBroadcastManagerForEachTestsApp();
    }

    @Test
    public void aKnownLinkOpensItsScreenAndAnUnknownOneFallsBackToHome() {
        // The source=push query value is expected to be copied as an extra onto the MainActivity
        // intent, next to a true challengeList flag. The handler finishes once it has forwarded
        // the link.
        DeepLinkHandlerActivity activity = open("co.sylavik.mmf.app://challengeList?source=push");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("challengeList", false));
        assertEquals("push", next.getStringExtra("source"));
        assertTrue(activity.isFinishing());

        // The returned activity is ignored here; the fallback intent is taken from the
        // application's shadow instead.
        open("co.sylavik.mmf.app://nowhere");
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void anInstallReferrerAndADeferredInvitationLinkAreKeptAndTheLinkOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The referrer extra is URL-encoded: decoded, it reads
        // utm_source=store&utm_campaign=spring. The campaign is expected under
        // referrerUtmCampaign.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dstore%26utm_campaign%3Dspring"));
        ShadowLooper.idleMainLooper();
        // The userStorage's keyValueStorage field is read directly, so the raw keys are checked.
        KeyValueStorage user = Napkin.<AppComponent>getComponent(app).userStorage().keyValueStorage;
        assertEquals("spring", user.getString("referrerUtmCampaign", null));

        RitualTestKit.<KeyValueStorageFactory>provided("keyValueStorageFactory").create("app").putBoolean("onboardingCompleted", true);
        ShadowChoreographer.setPaused(true); // the home screen's ritual bubble glows without end
        // The invitation URL is encoded into the link parameter of another https URL. Its
        // utm_source=friend is expected to end up in referrerUtmSource.
        Uri invitation = Uri.parse("https://app.example/challengeList?invitation_id=7&utm_source=friend");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://links.example/?link=" + Uri.encode(invitation.toString())))).setup().get();
        Intent next = null;
        // Up to 50 rounds, each moving the looper clock 50 ms (2.5 s of looper time). It stops
        // once an intent whose data equals the inner invitation URL is started, and any earlier
        // started intents are drained and dropped.
        for (int i = 0; i < 50 && (next == null || !invitation.equals(next.getData())); i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("friend", user.getString("referrerUtmSource", null));
        assertEquals(Intent.ACTION_VIEW, next.getAction());
    }

    @Test
    public void aShareLinkHandsThePageWithItsShareTextToTheChosenApp() throws Exception {
        StringBuilder configs = new StringBuilder("{\"shareId\":\"s1\",\"configs\":{");
        for (String key : new String[]{"default", "reserved_profile", "reserved_goal", "reserved_skilllevel_letter", "reserved_challenge", "reserved_webview"}) {
            configs.append(configs.charAt(configs.length() - 1) == '{' ? "" : ",").append('"').append(key).append("\":{\"shareText\":\"Read this with me\",\"utmSource\":\"app\"}");
        }
        // The JSON becomes the remote value for config_share. It is then fetched with a zero cache
        // expiry and activated, so it is the active value the handler reads.
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.singletonMap("config_share", configs.append("}}").toString()));
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();

        // Registers an activity that accepts ACTION_SEND of any MIME type, so a share aimed at
        // com.example.chat resolves. CATEGORY_DEFAULT is needed because implicit startActivity
        // only matches activities that declare it.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chat, filter);

        // webViewUrl is URI-encoded so its colon and slashes stay inside one query value;
        // appPackage names the target app.
        DeepLinkHandlerActivity activity = open("co.sylavik.mmf.app://share/other?webViewUrl=" + Uri.encode("https://app.example/page")
                + "&title=Page&appPackage=com.example.chat");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.example.chat", share.getPackage());
        assertEquals("Read this with me", share.getStringExtra(Intent.EXTRA_TEXT));
        // The handler waits for the chosen app's result before it closes.
        assertFalse(activity.isFinishing());
        // Delivers RESULT_OK for the share intent, as the chosen app returning would; only then
        // does the handler finish.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());

        // An app that isn't installed gets no share, and the handler closes.
        DeepLinkHandlerActivity missing = open("co.sylavik.mmf.app://share/other?webViewUrl=" + Uri.encode("https://app.example/page")
                + "&title=Page&appPackage=com.example.none");
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertTrue(missing.isFinishing());
    }

    private static DeepLinkHandlerActivity open(String link) {
        // setup() creates, starts and resumes the handler. Idling afterwards runs what it queued
        // on the main looper before the caller inspects started intents.
        DeepLinkHandlerActivity activity = Robolectric.buildActivity(DeepLinkHandlerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
