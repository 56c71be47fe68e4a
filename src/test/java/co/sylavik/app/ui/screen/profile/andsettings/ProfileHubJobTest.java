package co.sylavik.app.ui.screen.profile.andsettings;

import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.first;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import co.sylavik.app.databinding.LayoutProfileAccountSmallBinding;
import co.sylavik.app.firebase.FirebaseEmailAuthProvider;
import co.sylavik.app.ui.dialogs.FeedbackDialog;
import co.sylavik.app.ui.screen.login.LoginActivity;
import co.sylavik.app.ui.screen.setting.SettingsActivity;
import co.sylavik.app.ui.screen.skilltrack.JourneyContent;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.enums.SkillTrackType;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The profile hub lists its sections and opens them; feedback is sent, its e-mail kept; the account row follows sign-up and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHubJobTest {

    @Test
    public void theHubOpensSettingsAndFeedback() throws Exception {
        LocalBackend.start();
        // A device has its id, and a user past the start has a user id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone1");
        ((UserStorage) provided("userStorage")).setUserId("u42");
        JourneyContent.save("track1", SkillTrackType.FREE, "Sleep Deeply", "");
        SkillManager skillManager = provided("skillManager");
        skillManager.selectSkillTrack(((Repositories) provided("repositories")).getSkillTrackRepository().getById("track1"), false);
        ShadowChoreographer.setPaused(true);
        ProfileAndSettingsActivity activity = Robolectric.buildActivity(ProfileAndSettingsActivity.class,
                ProfileAndSettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> find(root, activity.getString(R.string.profile_send_feedback)) != null, 50, 200);
        // The journey card names the current journey and its level; a user with no account is offered to sign in.
        assertTrue(find(root, "Sleep Deeply") != null && find(root, activity.getString(R.string.profile_journey_level, 0)) != null);
        assertTrue(find(root, activity.getString(R.string.pref_account_sign_in)) != null);
        find(root, activity.getString(R.string.pref_title)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        // The sections lie below the account row and the journey card: scroll down to them. Without an account, Backup offers the setup-backup sign-in.
        RecyclerView list = first(root, RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> find(root, activity.getString(R.string.profile_backup)) != null, 50, 200);
        find(root, activity.getString(R.string.profile_backup)).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSetupBackup", false));
        // The list may be bound again meanwhile (the start's content sync ends): wait for its rows.
        idleUntil(() -> find(root, activity.getString(R.string.profile_send_feedback)) != null, 50, 200);
        find(root, activity.getString(R.string.profile_send_feedback)).performClick();
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.feedbackEditText)).setText("The morning ritual helps me");
        ((EditText) dialog.findViewById(R.id.emailAddress)).setText("ana@example.org");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        assertEquals("ana@example.org", ((UserStorage) provided("userStorage")).getEmail());
        waitFor(() -> String.valueOf(AndroidUtils.fetchValue(FirebaseDatabase.getInstance().getReference("backend/inappmessage")).getResult().getValue())
                .contains("The morning ritual helps me"));

        // An e-mail sign-up shows the account's row, which offers the signed-in options; signing out offers sign-in again.
        UserAuthManager auth = provided("userAuthManager");
        auth.signIn(new FirebaseEmailAuthProvider("ana@example.org", "secret1"));
        list.scrollToPosition(0);
        idleUntil(() -> find(root, activity.getString(R.string.standard_fabulous_free_plan)) != null, 100, 200);
        LayoutProfileAccountSmallBinding row = DataBindingUtil.findBinding(find(root, activity.getString(R.string.standard_fabulous_free_plan)));
        assertEquals(View.VISIBLE, row.signedInView.getVisibility());
        assertEquals(View.GONE, row.signInView.getVisibility());
        row.getRoot().performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With an account, Backup opens Settings rather than the setup-backup sign-in.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> find(root, activity.getString(R.string.profile_backup)) != null, 50, 200);
        find(root, activity.getString(R.string.profile_backup)).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.scrollToPosition(0);
        auth.signOut();
        idleUntil(() -> find(root, activity.getString(R.string.pref_account_sign_in)) != null, 50, 200);
        assertTrue(find(root, activity.getString(R.string.required_to_save_your_journey)) != null);
    }

    /** A signed-in state listener that is removed, as the profile removes its own when it stops, hears no later change. */
    @Test
    public void aRemovedSignedInListenerHearsNoMoreChanges() throws Exception {
        UserAuthManager auth = provided("userAuthManager");
        int[] heard = {0};
        UserAuthManager.SignedInStateListener listener = () -> heard[0]++;
        auth.addSignedInStateListener(listener);
        auth.removeSignedInStateListener(listener);
        int before = heard[0];
        FirebaseAuth.getInstance().signOut();
        assertEquals(before, heard[0]);
    }
}
