/*
 * Exercises the backup and restore screen against a local backend, with a signed-in user on a
 * device whose Android ID is phone1. Each test first waits for the app's start sync to finish. One
 * test backs up twice, renaming a habit before each backup. It checks that each backup's date on
 * the device's database node matches the manager's own date and rises each time, and that the
 * backup file exists in storage. The other test makes a backup, seeds a content tree and marks the
 * user premium, then follows a restore of phone1's backup from the confirm dialog through progress
 * to the completed result.
 */
package co.sylavik.app.ui.screen.backup;

import static co.sylavik.app.ui.screen.RitualTestKit.awaitStartSync;
import static co.sylavik.app.ui.screen.RitualTestKit.map;
import static co.sylavik.app.ui.screen.RitualTestKit.onScreen;
import static co.sylavik.app.ui.screen.RitualTestKit.sized;
import static co.sylavik.app.ui.screen.RitualTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.task.Task;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import java.time.Duration;
import java.util.Collections;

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
public class BackupRestoreActivityTest {
    private Application app;
    private UserStorage userStorage;

    @Before
    public void signIn() throws Exception {
        LocalBackend.start();
        app = RuntimeEnvironment.getApplication();
        // The device's Android ID names its node under the user's device path and its storage
        // folder, which both tests read as phone1.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone1");
        userStorage = ((AppComponent) Napkin.getComponent(app)).userStorage();
        // A fresh user id on each run keeps each test's database and storage paths apart from
        // those of earlier runs.
        userStorage.setUserId("u" + System.nanoTime());
        // The email is built from the user id, so it is unique on each run as well.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(userStorage.getUserId() + "@example.org", "secret1");
        // The app's own start sync writes the database in the background; a restore copies over it only after it ends.
        awaitStartSync();
    }

    @After
    public void signOut() {
        // Signing out after each test leaves no Firebase session for the next one.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void twoBackupsAfterTwoChangesBothReachTheCloud() throws Exception {
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class,
                BackupRestoreActivity.createIntent(app, Collections.emptyMap())).setup().get();
        RitualTestKit kit = new RitualTestKit();

        // Holds the previous backup's date; starting at zero lets the first backup pass the rising
        // check.
        long before = 0;
        for (String name : new String[]{"Drink more water", "Drink less tea"}) {
            // Renaming the habit changes the local data before each backup.
            kit.repositories.getHabitRepository().update(kit.repositories.getHabitRepository().findById("hWater").setName(name));
            Task<Void> backup = activity.backupManager.backupLocalData();
            waitFor(backup::isCompleted);

            assertTrue(backup.getError() == null);
            // The device record lives at user/<userId>/device/phone1 and carries the last backup
            // date and the list of backup files.
            Task<DataSnapshot> device = AndroidUtils.fetchValue(FirebaseDatabase.getInstance().getReference("user/" + userStorage.getUserId() + "/device/phone1"));
            waitFor(device::isCompleted);
            RemoteDeviceDetail detail = device.getResult().getValue(RemoteDeviceDetail.class);
            assertEquals(activity.backupManager.getLastBackupDate().getMillis(), detail.getLastBackupDate());
            assertTrue(detail.getLastBackupDate() > before);
            before = detail.getLastBackupDate();
            // The first backup file named in the record must resolve to a download URL under the
            // user's backup folder for phone1.
            assertTrue(FirebaseStorage.getInstance().getReference("user/" + userStorage.getUserId() + "/backup/phone1")
                    .child(detail.getBackupFiles().get(0).getBackupFileName()).getDownloadUrl().isSuccessful());
            // A pause of a few milliseconds lets the next backup's date, counted in milliseconds,
            // come out strictly later.
            Thread.sleep(5);
        }
    }

    @Test
    public void aPremiumUserRestoresTheBackupOfADevice() throws Exception {
        BackupRestoreActivity first = Robolectric.buildActivity(BackupRestoreActivity.class,
                BackupRestoreActivity.createIntent(app, Collections.emptyMap())).setup().get();
        // This first backup gives phone1 a backup to restore.
        Task<Void> backup = first.backupManager.backupLocalData();
        waitFor(backup::isCompleted);
        userStorage.setPremium(true);
        // The seeded records are linked by id: the skill, goal and level point at track t1, the
        // level also at skill s1 and goal g1, and the step at training r1, which sits in category
        // c1.
        content("habit/h1", "objectId", "h1", "name", "Drink water", "updatedAt", 1000);
        content("skillTrack/t1", "objectId", "t1", "updatedAt", 1000, "title", "Track one", "type", "FREE", "position", 1);
        content("training/r1", "objectId", "r1", "title", "Breathe", "categoryId", "c1", "updatedAt", 1000, "position", 1);
        content("trainingCategory/c1", "objectId", "c1", "title", "Calm", "updatedAt", 1000, "position", 1);
        content("trainingStep/p1", "objectId", "p1", "trainingId", "r1", "text", "Breathe in", "updatedAt", 1000, "position", 1);
        content("skill/s1", "objectId", "s1", "skillTrackId", "t1", "updatedAt", 1000, "title", "Skill one", "position", 1);
        content("skillGoal/g1", "objectId", "g1", "skillTrackId", "t1", "updatedAt", 1000, "title", "Goal one", "type", "NORMAL", "value", 3);
        content("skillLevel/l1", "objectId", "l1", "skillId", "s1", "skillTrackId", "t1", "skillGoalId", "g1", "type", "GOAL", "updatedAt", 1000, "position", 1);

        // The screen is given a device map holding only phone1, the device whose backup was just
        // made.
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class,
                BackupRestoreActivity.createIntent(app, Collections.singletonMap("phone1", new RemoteDeviceDetail("Phone", 1L, 35306, "android")))).setup().get();
        // The restore asks for confirmation, and its positive button starts it.
        activity.findViewById(R.id.restoreNowButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The header has grown to the screen's height and shows the progress, then the result with its button.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(700));
        // After 700 ms, both progress views must be laid out on screen and not fully transparent.
        for (int id : new int[]{R.id.textProgress, R.id.indicatorProgress}) {
            assertTrue(sized(onScreen(activity, id)) && activity.findViewById(id).getAlpha() > 0);
        }
        TextView result = activity.findViewById(R.id.backupResultButton);
        // The result button's text changes to the success string once the restore ends.
        waitFor(() -> app.getString(R.string.backup_restore_journey_success).equals(result.getText().toString()));
        // A further 1.5 s lets the result text and button come into view before they are checked.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1500));
        TextView text = activity.findViewById(R.id.textResult);
        assertEquals(app.getString(R.string.backup_restore_journey_completed), text.getText().toString());
        for (int id : new int[]{R.id.textResult, R.id.backupResultButton}) {
            assertTrue(sized(onScreen(activity, id)) && activity.findViewById(id).getAlpha() > 0);
        }
    }

    /**
     * Keys and values alternate in the arguments, and the kit's map helper pairs them into the
     * stored map.
     */
    private static void content(String path, Object... keysAndValues) {
        FirebaseDatabase.getInstance().getReference("content/en/9/1/" + path).setValue(map(keysAndValues));
    }
}
