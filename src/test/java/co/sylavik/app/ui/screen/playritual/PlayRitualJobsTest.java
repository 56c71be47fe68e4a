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

import co.sylavik.app.android.PlayRitualService;
import co.sylavik.app.ui.screen.RitualJobsSeed;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

/** Playing a ritual (jobs 15, 16) on the morning ritual with two habits. */
@RunWith(RobolectricTestRunner.class)
public class PlayRitualJobsTest extends RitualJobsSeed {

    /** The service's start for the ritual's first habit, as the player makes it. */
    private Intent serviceIntent() {
        UserHabit water = kit.userHabits.get(0);
        return PlayRitualService.createIntent(app, water, kit.morning, (PlayRitualState)
                PlayRitualActivity.getRitualIntent(app, kit.morning.getId(), "Morning Ritual", false, false).getSerializableExtra("playRitualState"));
    }

    /** Job 16: the background service, started for the current habit, runs in the foreground with its notification. */
    @Test
    public void theRitualServiceRunsInTheForeground() throws Exception {
        ServiceController<PlayRitualService> controller = Robolectric.buildService(PlayRitualService.class, serviceIntent()).create().startCommand(0, 1);
        idleUntil(() -> shadowOf(controller.get()).getLastForegroundNotification() != null, 100);
        assertEquals(true, shadowOf(controller.get()).getLastForegroundNotification() != null);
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
        assertNotNull(kit.repositories.getRitualRepository().findById(kit.morning.getId()).getLastDone());
    }
}
