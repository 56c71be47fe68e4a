/*
 * Seeds a small training catalogue into the Firebase database on the local backend and, before
 * every test, runs the training sync adapter once. The catalogue holds one category with an
 * offline training of two timed steps and a premium training with none. The tests then open the
 * catalogue, the category list and the training screen, whose playback runs in a TrainingService
 * bound straight to the activity, and drive the download job through android-job by hand. The app
 * and result fields are filled by the setup and read by the helpers and tests, so downloaded,
 * training and runDownloadJob all assume that setup has run.
 */
package co.sylavik.app.ui.screen.training;

import static co.sylavik.app.ui.screen.RitualTestKit.awaitStartSync;
import static co.sylavik.app.ui.screen.RitualTestKit.click;
import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.map;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.sized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.app.android.TrainingService;
import co.sylavik.app.android.sync.AuthenticatorService;
import co.sylavik.app.android.sync.TrainingSyncAdapter;
import co.sylavik.app.ui.screen.fasttraining.FastTrainingActivity;
import co.sylavik.app.ui.screen.selecttraining.SelectTrainingActivity;
import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.enums.DownloadState;
import co.sylavik.shared.data.source.TrainingRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.TrainingDownloadScheduler;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v14.PlatformAlarmService;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Trainings, on content the training sync brings from the content host. */
@RunWith(RobolectricTestRunner.class)
public class TrainingJobsTest {
    private Application app;
    /**
     * Sync statistics from the setup run, checked by a test for I/O errors.
     */
    private SyncResult result;

    @Before
    public void sync() throws Exception {
        LocalBackend.start();
        awaitStartSync(); // the app's own start sync, begun before the backend was up, ends first
        // Prefix shared by every seeded record written below.
        String content = "content/en/9/1/";
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // tr1 is the playable training: two steps, offline, with an image served by the local
        // backend; tr2 is marked premium and has no steps.
        database.getReference(content + "training/tr1").setValue(map("objectId", "tr1", "updatedAt", 1000, "name", "Deep Breath",
                "subtitle", "Calm down", "position", 1, "color", "#3366cc", "trainingStepCount", 2, "isAvailableOffline", true,
                "imageUrl", "http://localhost:" + LocalBackend.PORT + "/files/1b10797d86844cb288c9929a827ec596_img_breathe_1_small.png"));
        database.getReference(content + "training/tr2").setValue(map("objectId", "tr2", "updatedAt", 1000, "name", "Night Calm",
                "subtitle", "Sleep well", "position", 2, "color", "#3366cc", "isPremium", true));
        // The category lists both trainings, so its screen shows one premium row and one plain
        // row.
        database.getReference(content + "trainingCategory/c1").setValue(map("objectId", "c1", "updatedAt", 1000, "name", "Focus",
                "position", 1, "color", "#3366cc", "trainingIds", java.util.Arrays.asList("tr1", "tr2")));
        // The steps of tr1 last 4000 and 2000 ms in position order, and the second is flagged as
        // the final step.
        database.getReference(content + "trainingStep/s1").setValue(map("objectId", "s1", "trainingId", "tr1", "updatedAt", 1000,
                "position", 1, "text", "Breathe in", "duration", 4000, "isStep", true));
        database.getReference(content + "trainingStep/s2").setValue(map("objectId", "s2", "trainingId", "tr1", "updatedAt", 1000,
                "position", 2, "text", "Well done", "duration", 2000, "isStep", true, "isFinal", true));
        app = RuntimeEnvironment.getApplication();
        result = new SyncResult();
        // Runs the sync directly on this thread with an empty extras bundle and a null provider
        // client, writing its counters into result.
        new TrainingSyncAdapter(app).onPerformSync(AuthenticatorService.createAccount(app), new Bundle(),
                app.getString(co.sylavik.mmf.app.R.string.content_authority_trainings), null, result);
    }

    /**
     * Marks tr1 as downloaded in the repository, so the training screen shows its downloaded
     * button, which stays gone for an undownloaded tr1.
     */
    private Training downloaded() throws Exception {
        TrainingRepository trainings = provided("trainingRepository");
        Training training = trainings.getById("tr1");
        trainings.save(training.setDownloadState(DownloadState.DOWNLOADED));
        return training;
    }

    /**
     * Creates the training service and registers its binder with the shadow application before the
     * activity is built, so a bind the activity makes to TrainingService gets this instance; it
     * then opens the training screen for tr1.
     */
    private Activity training() throws Exception {
        TrainingService service = Robolectric.buildService(TrainingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrainingService.class), service.onBind(new Intent()));
        return Robolectric.buildActivity(TrainingActivity.class, TrainingActivity.createIntent(app, "tr1")).setup().get();
    }

    /**
     * Waits for the download job scheduled for tr1, runs it at once, and waits for tr1 to become
     * downloaded.
     */
    private void runDownloadJob(TrainingRepository trainings) throws Exception {
        String tag = "TrainingDownloadJob_tr1";
        // The request may appear only after some idling, so it is polled by tag before its id is
        // read.
        idleUntil(() -> !JobManager.instance().getAllJobRequestsForTag(tag).isEmpty(), 150, 0);
        int jobId = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next().getJobId();
        // What android-job's alarm service does once the job's alarm fires
        JobProxy.Common job = new JobProxy.Common(Robolectric.buildService(PlatformAlarmService.class).create().get(), new JobCat("test"), jobId);
        job.executeJobRequest(job.getPendingRequest(true, true), null);
        idleUntil(() -> trainings.getById("tr1").getDownloadState() == DownloadState.DOWNLOADED, 150, 0);
        // Asserted after the wait so that a state that never changed fails here with both values
        // shown.
        assertEquals(DownloadState.DOWNLOADED, trainings.getById("tr1").getDownloadState());
    }

    @Test
    public void catalogueShowsTheCategoriesAndATapOpensOne() throws Exception {
        // The catalogue lists categories, so the synced Focus category is what must appear.
        Activity activity = Robolectric.buildActivity(FastTrainingActivity.class, FastTrainingActivity.createIntent(app)).setup().get();
        idleUntil(() -> shows(activity, "Focus"), 150, 0);
        click(activity, "Focus");
        // Tapping only starts the next activity; the shadow records the intent for the check
        // below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTrainingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void categoryListsItsTrainingsAndOpensOneNotYetDownloaded() throws Exception {
        Activity activity = Robolectric.buildActivity(SelectTrainingActivity.class, SelectTrainingActivity.createIntent(app, "c1")).setup().get();
        idleUntil(() -> shows(activity, "Deep Breath"), 150, 0);
        // the row's picture (the training's bundled image) is fitted into a view that has a size
        ImageView picture = activity.findViewById(R.id.trainingImageView);
        // The image can arrive later than the row text, so the drawable gets its own wait.
        idleUntil(() -> picture.getDrawable() != null, 100, 20);
        assertTrue(sized(picture) && picture.getDrawable() != null);
        // the premium training's row alone shows the premium marker
        idleUntil(() -> shows(activity, "Night Calm"), 150, 0);
        // find returns the view that shows the name; its parent is taken as the row, and the
        // marker is looked up only inside that row.
        ImageView marker = ((View) find(activity.getWindow().getDecorView(), "Night Calm").getParent()).findViewById(R.id.trainingSphere);
        assertTrue(marker.isShown() && marker.getDrawable() != null);
        assertFalse(((View) find(activity.getWindow().getDecorView(), "Deep Breath").getParent()).findViewById(R.id.trainingSphere).isShown());
        click(activity, "Deep Breath");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void trainingPlaysItsSteps() throws Exception {
        downloaded();
        Activity activity = training();
        idleUntil(() -> shows(activity, "Deep Breath"), 150, 0);
        // With tr1 marked downloaded the button is visible, unlike the undownloaded case in the
        // download job test.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloadedButton).getVisibility());
        // every step has a set time, so the start card shows the training's length
        assertTrue(shows(activity, "1 min"));
        activity.findViewById(R.id.trainingStartButton).performClick();
        // The service comes from the activity's own connection, so it is the instance registered
        // in training().
        TrainingService service = ((TrainingActivity) activity).getServiceConnection().service;
        // currentStep stays null until playback has begun, so this waits for the start click to
        // take effect.
        idleUntil(() -> service.currentStep != null, 150, 0);
        assertEquals("Breathe in", service.currentStep.getText());
        // the step's card shows its own time (4000 ms), not the infinity sign of a step with no set time
        assertTrue(shows(activity, "4s"));
        assertFalse(shows(activity, "\u221e"));
        // kept for the rules (UserNamespace)
        UserStorage user = provided("userStorage");
        assertEquals("Deep Breath", user.getLastTrainingStarted());
    }

    @Test
    public void pausingJustAfterAStepEndsHoldsTheNextStepUntilResumed() throws Exception {
        downloaded();
        Activity activity = training();
        idleUntil(() -> shows(activity, "Deep Breath"), 150, 0);
        activity.findViewById(R.id.trainingStartButton).performClick();
        TrainingService service = ((TrainingActivity) activity).getServiceConnection().service;
        idleUntil(() -> service.currentStep != null, 150, 0);
        // the first step's 4 s run out; the next step is due 100 ms later
        idleUntil(() -> !service.countDownTimer.isActive(), 150, 50);
        // Pausing right after the timer stops falls in the gap before the next step is due.
        service.togglePlayPause();
        // A condition that never holds makes idleUntil use all its rounds, letting time pass while
        // paused; the first step must still be current.
        idleUntil(() -> false, 20, 50);
        assertEquals("Breathe in", service.currentStep.getText());
        service.togglePlayPause();
        // After resuming, a short idle is enough for the held step to start.
        idleUntil(() -> false, 4, 50);
        assertEquals("Well done", service.currentStep.getText());
    }

    @Test
    public void downloadJobMarksTheTrainingDownloaded() throws Exception {
        // Zero I/O exceptions shows the setup sync reached the backend, and the name check
        // confirms that tr1 came through it.
        assertEquals(0, result.stats.numIoExceptions);
        TrainingRepository trainings = provided("trainingRepository");
        assertEquals("Deep Breath", trainings.getById("tr1").getName());
        Activity activity = training();
        idleUntil(() -> shows(activity, "Deep Breath"), 150, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.downloadedButton).getVisibility());
        // Starting the undownloaded training is what schedules its download job, which
        // runDownloadJob then finds by tag.
        activity.findViewById(R.id.trainingStartButton).performClick();
        runDownloadJob(trainings);
    }

    @Test
    public void downloadJobLeftByAnEarlierRunRunsAfterTheStart() throws Exception {
        // scheduled as the training screen does, but run by a process that never opened it
        TrainingDownloadScheduler scheduler = provided("trainingDownloadScheduler");
        // Scheduling through the injected scheduler alone, with no training screen opened, must
        // still leave a job under the same tag.
        scheduler.schedule("tr1");
        runDownloadJob(provided("trainingRepository"));
    }

    /** A subscription made during a training reaches the caller when the user leaves with the toolbar's up button. */
    @Test
    public void aSubscriptionMadeDuringTrainingReachesTheCallerOnUp() throws Exception {
        TrainingActivity activity = (TrainingActivity) training();
        // Calls the success callback directly, as a finished subscription would.
        activity.onSubscribeSuccess();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The result intent must carry premium set to true once the up button finishes the screen.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("premium", false));
    }
}
