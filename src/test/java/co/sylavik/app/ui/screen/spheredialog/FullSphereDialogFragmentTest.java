/*
 * Drives the full premium dialog from the restore flow. It switches the dialog on through the
 * remote config flag, opens the backup restore screen for one remote device, and taps restore so
 * the dialog is added under its tag. It then checks that each of the three plan buttons carries
 * its own period and price, picks the first plan, continues, and idles so the purchase flow can
 * settle. With no completed payment the user must stay non-premium, and the flag is switched off
 * again on the shared config instance.
 */
package co.sylavik.app.ui.screen.spheredialog;

import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AlertDialog;
import android.view.View;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.backup.BackupRestoreActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;
import co.sylavik.shared.kvstorage.UserStorage;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FullSphereDialogFragmentTest {

    @Test
    public void eachPlanShowsItsOwnPeriodAndPriceAndAnUnpaidPurchaseLeavesTheUserWithoutPremium() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user storage from the app's component, read at the end to check the premium state.
        UserStorage userStorage = ((AppComponent) Napkin.getComponent(app)).userStorage();
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.singletonMap("config_sphere_dialogs_full_enabled", "true"));
        // Fetching with a cache expiration of zero and then activating makes the value set above
        // the active one at once.
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class, BackupRestoreActivity.createIntent(app,
                Collections.singletonMap("phone1", new RemoteDeviceDetail("Phone", 1L, 35306, "android")))).setup().get();

        activity.findViewById(R.id.restoreNowButton).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FullSphereDialogFragment") != null);
        FullSphereDialogFragment dialog = (FullSphereDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FullSphereDialogFragment");
        // The plan buttons are checked only once the bottom container is visible, since the
        // lookups below run against the dialog's current view.
        waitFor(() -> dialog.getView().findViewById(R.id.bottomContainer).getVisibility() == View.VISIBLE);
        // Row i holds the period and price expected on buttons[i], so the two arrays must stay in
        // the same order.
        String[][] plans = {{"Monthly", "9.99"}, {"6 months", "6.66"}, {"Yearly", "3.33"}};
        int[] buttons = {R.id.firstPlan, R.id.secondPlan, R.id.thirdPlan};
        for (int i = 0; i < 3; i++) {
            View button = dialog.getView().findViewById(buttons[i]);
            assertTrue(find(button, plans[i][0]) != null && find(button, plans[i][1]) != null);
        }
        dialog.getView().findViewById(R.id.firstPlan).performClick();
        dialog.getView().findViewById(R.id.continueButton).performClick();
        // 40 rounds of idling the main looper plus a 50 ms sleep give the flow about 2 seconds of
        // looper and real time.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertFalse(userStorage.isPremium());
        // The latest dialog not being an AlertDialog means the unpaid purchase raised no alert.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.singletonMap("config_sphere_dialogs_full_enabled", "false"));
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
    }
}
