/*
 * Checks that scheduling a live challenge's reminders hands four push configs to the notification
 * manager, and that in the full app a reminder scheduled this way posts a system notification when
 * its job runs. The first test records calls to `schedule` through a dynamic proxy and fixes the
 * scheduler's clock with its own DateTimeFactory. The second test uses the app's provided
 * scheduler and android-job's JobManager. It runs the scheduled job as the alarm service would,
 * then polls until the shown notifications grow by one.
 */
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
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import co.sylavik.app.SylaVikApplication;
import co.sylavik.shared.manager.challenge.LiveChallengeNotificationScheduler;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmService;
import com.evernote.android.job.util.JobCat;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;

/** Subscribing to a live challenge schedules its reminders, each opening the challenge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveChallengeNotificationSchedulerImplTest {

    @Test
    public void theFourRemindersOfALiveChallengeAreScheduledAndOpenItsIntro() {
        DateTime start = new DateTime(2026, 5, 4, 9, 0);
        List<PushNotificationConfig> configs = new ArrayList<>();
        List<DateTime> dates = new ArrayList<>();
        // The proxy stands in for NotificationManager. It records each `schedule` call's config
        // and date in call order, so the assertions can read them back. Every other call does
        // nothing and returns null.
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
                        // The scheduler's clock reads two days before the start, so the reminder
                        // on the start's eve still lies ahead of "now".
                        return start.minusDays(2);
                    }
                });
        SkillTrack track = new SkillTrack().setId("challenge_sleep");
        track.set(SkillTrack.TITLE, "Sleep better");
        // The start is spliced in as DateTime's ISO text, and Gson fills LiveChallengeConfig's
        // fields by name.
        LiveChallengeConfig config = new Gson().fromJson("{\"startDate\":\"" + start + "\",\"durationInHours\":24}", LiveChallengeConfig.class);

        scheduler.scheduleNotifications(track, config);

        assertEquals(4, configs.size());
        // With the start at 9:00, minusDays(1) then withTime(20, 0, 0, 0) gives 20:00 on the day
        // before, which is the first reminder's expected time.
        assertEquals(start.minusDays(1).withTime(20, 0, 0, 0), dates.get(0));
        for (PushNotificationConfig notification : configs) {
            assertEquals("co.sylavik.mmf.app://beginChallenge/challenge_sleep", notification.getDeeplink());
            assertTrue(notification.getId().startsWith("LiveChallengeNotification_"));
        }
        // Only the fourth reminder's title is checked for the track title.
        assertTrue(configs.get(3).getTitle().contains("Sleep better"));
    }

    /** In the app, a scheduled challenge reminder is shown when its job runs. */
    @Test
    @Config(application = SylaVikApplication.class)
    public void aDueChallengeReminderIsShownWhenItsJobRuns() throws Exception {
        SkillTrack track = new SkillTrack().setId("challenge_sleep");
        track.set(SkillTrack.TITLE, "Sleep better");
        // The start is three days ahead, so the reminders fall in the future and get scheduled as
        // jobs.
        LiveChallengeConfig config = new Gson().fromJson("{\"startDate\":\"" + DateTime.now().plusDays(3) + "\",\"durationInHours\":24}", LiveChallengeConfig.class);
        ((LiveChallengeNotificationScheduler) provided("liveChallengeNotificationScheduler")).scheduleNotifications(track, config);
        // Picks the first job whose tag joins the push scheduler prefix to the live challenge id
        // prefix. get() throws if no such job was scheduled.
        JobRequest request = JobManager.instance().getAllJobRequests().stream()
                .filter(r -> r.getTag().startsWith("PushNotificationSchedulerJob_LiveChallengeNotification_")).findFirst().get();
        android.app.NotificationManager shown = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Counting first lets the assertion hold even if other notifications were already shown.
        int before = Shadows.shadowOf(shown).getAllNotifications().size();
        // What android-job's alarm service does once the job's alarm fires
        JobProxy.Common job = new JobProxy.Common(Robolectric.buildService(PlatformAlarmService.class).create().get(), new JobCat("test"), request.getJobId());
        job.executeJobRequest(job.getPendingRequest(true, true), null);
        // Polls until a new notification appears, since the job may post it after
        // executeJobRequest returns.
        idleUntil(() -> Shadows.shadowOf(shown).getAllNotifications().size() > before, 100, 20);
        assertEquals(before + 1, Shadows.shadowOf(shown).getAllNotifications().size());
    }
}
