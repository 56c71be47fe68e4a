package co.sylavik.app.billing;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.shared.kvstorage.UserStorage;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Restoring purchases when the store's broadcast arrives. With no store on the host nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class RestorePurchasesJobTest {

    @Test
    public void theStoresBroadcastWithNothingPaidEndsAPremiumKeptOnlyOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserStorage userStorage = ((AppComponent) Napkin.getComponent(app)).userStorage();
        userStorage.setPremium(true);
        userStorage.setCurrentSku("premium_yearly");
        userStorage.putDateTime("premiumSubscriptionDate", DateTime.now().minusMonths(3));

        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        // Checkout answers on the main thread: the test turns its looper while waiting, never blocks it.
        for (int i = 0; i < 100 && userStorage.isPremium(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(userStorage.isPremium());
    }
}
