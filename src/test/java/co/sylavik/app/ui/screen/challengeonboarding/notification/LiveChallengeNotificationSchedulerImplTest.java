package co.sylavik.app.ui.screen.challengeonboarding.notification;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.ruleengine.data.PushNotificationConfig;
import co.sylavik.shared.time.DateTimeProvider;

import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 37: subscribing to a live challenge schedules its reminders, each opening the challenge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveChallengeNotificationSchedulerImplTest {

    @Test
    public void theFourRemindersOfALiveChallengeAreScheduledAndOpenItsIntro() {
        DateTime start = new DateTime(2026, 5, 4, 9, 0);
        List<PushNotificationConfig> configs = new ArrayList<>();
        List<DateTime> dates = new ArrayList<>();
        NotificationManager notificationManager = (NotificationManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NotificationManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("schedule")) {
                        configs.add((PushNotificationConfig) args[0]);
                        dates.add((DateTime) args[1]);
                    }
                    return null;
                });
        LiveChallengeNotificationSchedulerImpl scheduler = new LiveChallengeNotificationSchedulerImpl(
                RuntimeEnvironment.getApplication().getResources(), notificationManager, null,
                new DateTimeProvider.DateTimeFactory() {
                    @Override
                    public DateTime create() {
                        return start.minusDays(2);
                    }
                });
        SkillTrack track = new SkillTrack().setId("challenge_sleep");
        track.set(SkillTrack.TITLE, "Sleep better");
        LiveChallengeConfig config = new Gson().fromJson("{\"startDate\":\"" + start + "\",\"durationInHours\":24}", LiveChallengeConfig.class);

        scheduler.scheduleNotifications(track, config);

        assertEquals(4, configs.size());
        assertEquals(start.minusDays(1).withTime(20, 0, 0, 0), dates.get(0));
        for (PushNotificationConfig notification : configs) {
            assertEquals("co.sylavik.mmf.app://beginChallenge/challenge_sleep", notification.getDeeplink());
            assertTrue(notification.getId().startsWith("LiveChallengeNotification_"));
        }
        assertTrue(configs.get(3).getTitle().contains("Sleep better"));
    }
}
