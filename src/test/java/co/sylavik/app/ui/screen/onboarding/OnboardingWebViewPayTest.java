/*
 * Seeds remote config with a one-step onboarding whose only step is a premium web page, opens the
 * onboarding activity naming it, and waits for that page to show. It then passes a pay link to the
 * page's web view client and reads the checkout log for a failed purchase of the aliased plan from
 * the step's module, leaving the user not premium and the page still shown.
 */
package co.sylavik.app.ui.screen.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.app.ui.screen.onboarding.webview.OnboardingPremiumWebViewFragment;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.UserStorage;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** An onboarding's premium web page; its "pay/" links buy through the store, which on this host answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingWebViewPayTest {

    @Test
    public void aPayLinkOnThePremiumPageStartsAPurchaseThatStaysUnpaid() throws Exception {
        // The config's id "offer" matches the "onboarding" extra passed to the activity below, so
        // this config is the one it loads.
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.singletonMap("onboarding_offer", "{\"id\":\"offer\","
                + "\"managerConfig\":{\"type\":\"default\"},\"steps\":[{\"type\":\"webview\",\"engine\":\"premium\","
                + "\"module\":\"onboarding_offer\",\"url\":\"https://offer.example/plans\"}]}"));
        // Fetching with no cache age, then activating, makes the values set above the active ones
        // read by the onboarding; activation must follow the fetch.
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class, OnBoardingActivity.createIntent(
                new Intent().putExtra("onboarding", "offer"), RuntimeEnvironment.getApplication())).setup().get();
        // The onboarding loads in the background after its 8.5 s launch delay.
        RitualTestKit.idleUntil(() -> shown(activity) instanceof OnboardingPremiumWebViewFragment, 600, 100);
        WebView page = activity.findViewById(R.id.webView);
        assertEquals("https://offer.example/plans", shadowOf(page).getLastLoadedUrl());

        // A true return means the client handles the "pay/" link itself instead of loading it into
        // the page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://offer.example/pay/normalmonthly"));
        // The store's answer: the purchase of the plan the alias names, from the step's module, failed.
        RitualTestKit.idleUntil(OnboardingWebViewPayTest::purchaseFailed, 100);
        // idleUntil can give up without the log line appearing, so the condition is asserted
        // again.
        assertTrue(purchaseFailed());
        assertFalse(((UserStorage) RitualTestKit.provided("userStorage")).isPremium());
        assertTrue(shown(activity) instanceof OnboardingPremiumWebViewFragment);
    }

    private static boolean purchaseFailed() {
        // ShadowLog keeps the app's log calls by tag, so this matches the checkout's failure
        // message naming both product and module.
        return ShadowLog.getLogsForTag("CheckoutManager").stream()
                .anyMatch(log -> log.msg.contains("productId = [mmf.subs.monthly.normal], module = [onboarding_offer]"));
    }

    /**
     * Gives null until a step fragment sits in the container.
     */
    private static Fragment shown(OnBoardingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
    }
}
