/*
 * Drives LoginActivity under Robolectric against a local backend and Firebase auth. The tests
 * cover e-mail sign-in with a wrong and then a right password, signing out from Settings, the
 * Google route for an unknown address, and the restore screen on a second device. Before each test
 * the backend starts, the device id is set, and the account is created and signed out, so every
 * test begins signed out with an existing account. Two helpers count visible spinners and measure
 * a spinner's contrast; signIn walks the e-mail steps and is shared by two tests.
 */
package co.sylavik.app.ui.screen.login;

import static co.sylavik.app.ui.screen.RitualTestKit.click;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.graphics.ColorUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.firebase.FirebaseEmailAuthProvider;
import co.sylavik.app.ui.screen.backup.BackupRestoreActivity;
import co.sylavik.app.ui.dialogs.FabulousSphereDialog;
import co.sylavik.app.ui.screen.setting.SettingsActivity;
import co.sylavik.app.ui.views.TextProgressView;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import co.sylavik.shared.task.Task;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;
    /**
     * Read from the app's component, so its values reflect what the activities store.
     */
    private UserStorage userStorage;

    @Before
    public void startWithAnAccount() throws Exception {
        LocalBackend.start();
        app = RuntimeEnvironment.getApplication();
        // ANDROID_ID serves as the device's identity. The restore test changes it later so its
        // second sign-in comes from another device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        userStorage = ((AppComponent) Napkin.getComponent(app)).userStorage();
        // The account is created and then signed out at once, so the login flow meets an address
        // that already has an account.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.org", "secret1");
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** The spinners shown in the view, itself included; a hidden group hides all it holds. */
    private static int spinners(View view) {
        // A non-visible view returns 0 without recursing, so spinners inside a hidden or gone
        // group are not counted even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int count = view instanceof TextProgressView ? 1 : 0;
        // The instanceof check sits in the loop condition, so a leaf view skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += spinners(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** The contrast of the spinner's tint against the picture behind the steps. */
    private static double spinnerContrast(LoginActivity activity, int id) {
        // The background bitmap's top-left pixel is taken as the colour behind the steps. The cast
        // fails if the image isn't a BitmapDrawable.
        int behind = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.backgroundImage)).getDrawable()).getBitmap().getPixel(0, 0);
        int tint = ((TextView) activity.findViewById(id)).getCompoundDrawableTintList().getDefaultColor();
        // The tint is composited over the background first, so a translucent tint is measured as
        // it would appear. The contrast ratio runs from 1 to 21; callers require at least 3.
        return ColorUtils.calculateContrast(ColorUtils.compositeColors(tint, behind), behind);
    }

    /**
     * Signs in through the e-mail and welcome-back steps; the password is tried as given. The steps
     * show no spinner at rest, one that stands out while signing in, and none after the wrong password fails.
     */
    private LoginActivity signIn(String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app)).setup().get();
        activity.getUserApi().initUserStorage();
        click(activity, app.getString(R.string.login_email));
        waitFor(() -> activity.getCurrentFragment() instanceof LoginWithEmailFragment);
        assertEquals(0, spinners(activity.getWindow().getDecorView()));
        // Pressing the main action with the field empty must show the e-mail error instead of
        // moving on.
        activity.findViewById(R.id.mainAction).performClick();
        assertTrue(shows(activity, app.getString(R.string.login_with_email_error)));
        ((EditText) activity.findViewById(R.id.input)).setText("ana@example.org");
        activity.findViewById(R.id.mainAction).performClick();
        waitFor(() -> activity.getCurrentFragment() instanceof LoginWelcomeBackFragment);
        int[] at = new int[2];
        activity.findViewById(R.id.input).getLocationInWindow(at);
        // A y above 0 means the password field is laid out below the window's top edge.
        assertTrue(at[1] > 0);
        assertEquals(0, spinners(activity.getWindow().getDecorView()));
        ((EditText) activity.findViewById(R.id.input)).setText("wrong1");
        activity.findViewById(R.id.mainAction).performClick();
        // Counted right after the click, while the wrong-password attempt is still in flight.
        assertEquals(1, spinners(activity.getWindow().getDecorView()));
        assertTrue(spinnerContrast(activity, R.id.loading) >= 3);
        waitFor(() -> !((LoginWelcomeBackFragment) activity.getCurrentFragment()).isLoading());
        assertEquals(0, spinners(activity.getWindow().getDecorView()));
        // The activity still running shows the wrong password was refused.
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.input)).setText(password);
        activity.findViewById(R.id.mainAction).performClick();
        // Finishing the activity is what marks a successful sign-in.
        waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void anEmailUserSignsUpOutAndInAgain() throws Exception {
        signIn("secret1");
        assertEquals("ana@example.org", userStorage.getEmail());
        // Kept to prove the second sign-in returns the same user rather than a new one.
        String userId = userStorage.getUserId();

        // Settings offer to sign out, the last sync as the summary; signing out there ends the session.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.createIntent(app)).setup().get();
        Preference account = ((PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0)).findPreference("signInOut");
        // The title changes only once Settings has loaded the signed-in state, hence the wait.
        waitFor(() -> app.getString(R.string.pref_account_sign_out).contentEquals(account.getTitle()));
        assertEquals(app.getString(R.string.pref_sphere_backup_last, app.getString(R.string.none)), account.getSummary().toString());
        account.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> app.getString(R.string.pref_account_sign_in).contentEquals(account.getTitle()));
        // Either no user or an anonymous one counts as signed out.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser() == null || FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertNull(userStorage.getEmail());
        signIn("secret1");

        assertEquals("ana@example.org", userStorage.getEmail());
        assertEquals(userId, userStorage.getUserId());
    }

    /** An address with no account goes on to Google sign-in: the step's mask takes a tap on "Next" (no new offer), its spinner standing out. */
    @Test
    public void signingInWithGoogleMasksTheStep() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app)).setup().get();
        click(activity, app.getString(R.string.login_email));
        waitFor(() -> activity.getCurrentFragment() instanceof LoginWithEmailFragment);
        ((EditText) activity.findViewById(R.id.input)).setText("nobody@example.org");
        activity.findViewById(R.id.mainAction).performClick();
        // An address with no account brings up a dialog; its positive button goes on to Google
        // sign-in.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        View next = activity.findViewById(R.id.mainAction);
        int[] at = new int[2];
        next.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The touch goes through the decor view at the button's centre, so any mask covering
            // the step receives it. performClick would reach the button directly.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + next.getWidth() / 2f, at[1] + next.getHeight() / 2f, 0));
        }
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 20);
        // idleUntil waited for a dialog to show; none showing proves the tap made no new offer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, spinners(activity.getWindow().getDecorView()));
        assertTrue(spinnerContrast(activity, R.id.maskLoading) >= 3);
    }

    @Test
    public void aFreshInstallSignedInIsOfferedItsDeviceAndUnpaidTheOffer() throws Exception {
        UserAuthManager userAuthManager = provided("userAuthManager");
        // Signs in through the auth manager directly, without the UI, to set up the first device.
        Task<Boolean> first = userAuthManager.signIn(new FirebaseEmailAuthProvider("ana@example.org", "secret1"));
        waitFor(first::isCompleted);
        // The backup leaves remote data that the second device can be offered.
        Task<Void> backup = ((BackupManager) provided("backupManager")).backupLocalData();
        waitFor(backup::isCompleted);
        userAuthManager.signOut();
        // The new device id makes the following UI sign-in look like a fresh install on another
        // device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d2");

        LoginActivity activity = signIn("secret1");

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackupRestoreActivity.class.getName(), next.getComponent().getClassName());
        BackupRestoreActivity restore = Robolectric.buildActivity(BackupRestoreActivity.class, next).setup().get();
        restore.findViewById(R.id.restoreNowButton).performClick();
        // For this user, tapping restore must show a FabulousSphereDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FabulousSphereDialog);
    }
}
