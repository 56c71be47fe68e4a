package co.sylavik.app.ui.screen.playritual;

import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import co.sylavik.app.android.PlayRitualService;
import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Playing a ritual (job 16) on the morning ritual with two habits. */
@RunWith(RobolectricTestRunner.class)
public class PlayRitualJobsTest {
    private Application app;
    private RitualTestKit kit;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        kit = new RitualTestKit();
    }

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
}
