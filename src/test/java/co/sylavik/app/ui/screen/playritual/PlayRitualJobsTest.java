package co.sylavik.app.ui.screen.playritual;

import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import co.sylavik.app.android.PlayRitualService;
import co.sylavik.app.android.RitualSoundTask;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.RitualJobsSeed;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualState;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Playing a ritual (jobs 15, 16) on the morning ritual with two habits. */
@RunWith(RobolectricTestRunner.class)
public class PlayRitualJobsTest extends RitualJobsSeed {

    /** Job 16: leaving the player mid-habit hands the ritual to the background service: in the foreground with its
     *  notification, the launch sound scheduled, the habit head counting down, and the time-up spoken. */
    @Test
    public void leavingThePlayerRunsTheRitualInTheBackground() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // As Android binds a created service before its first start: onCreate, then onBind.
        ServiceController<PlayRitualService> controller = Robolectric.buildService(PlayRitualService.class).create();
        PlayRitualService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayRitualService.class), service.onBind(new Intent()));
        PlayRitualActivity activity = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntent(app, kit.morning.getId(), "Morning Ritual", false, true));
        idleUntil(() -> activity.currentHabitItem != null, 100);
        activity.playFragment.setTimerValue(5000, false); // the habit's countdown runs
        activity.onUserLeaveHint();
        Intent started;
        do { // after the binds, the start with the habit
            started = shadowOf(activity).getNextStartedService();
        } while (!started.hasExtra("playRitualState"));
        controller.withIntent(started).startCommand(0, 1);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(service.timerTask instanceof RitualSoundTask);
        assertNotNull(service.chatheadBinding);
        idleUntil(() -> false, 1, 0, 6000);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        if (tts.getSpokenTextList().isEmpty()) {
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertEquals(TextHelper.getTimeUpTts(app, "Drink Water"), tts.getLastSpokenText());
    }

    /** Job 15: the player shows the ritual's first habit; doing both habits shows the congrat screen and keeps the ritual done. */
    @Test
    public void thePlayerPlaysTheRitualToTheCongratScreen() throws Exception {
        ShadowChoreographer.setPaused(true); // the habit's streak pulses without end
        // As Android binds a created service before its first start: onCreate, then onBind.
        PlayRitualService service = Robolectric.buildService(PlayRitualService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayRitualService.class), service.onBind(new Intent()));
        PlayRitualActivity activity = start(PlayRitualActivity.class, PlayRitualActivity.getRitualIntent(app, kit.morning.getId(), "Morning Ritual", false, true));
        for (String habit : new String[]{"Drink Water", "Drink Tea"}) {
            // The player scrolls down to the habit's done button a second after showing the habit.
            idleUntil(() -> shows(activity, habit) && activity.findViewById(R.id.buttonHabitDone) != null
                    && activity.findViewById(R.id.buttonHabitDone).hasOnClickListeners(), 100);
            assertTrue(shows(activity, habit));
            activity.findViewById(R.id.buttonHabitDone).performClick();
        }
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CongratFragment, 100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CongratFragment);
        // A first completion: a streak of one day, and today done in the progress history.
        PlayRitualResult result = (PlayRitualResult) activity.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getSerializable("result");
        assertEquals(1, result.completedCount);
        assertEquals(100f, result.progressHistory.get(result.progressHistory.size() - 1).right, 0.01f);
        assertNotNull(kit.repositories.getRitualRepository().findById(kit.morning.getId()).getLastDone());
    }
}
