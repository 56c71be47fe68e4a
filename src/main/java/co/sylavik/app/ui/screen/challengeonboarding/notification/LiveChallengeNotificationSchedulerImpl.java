/*
 * Builds the four localized push notifications for a live skill-track challenge and hands them to
 * the app's scheduling services. The protected overrides are hooks declared by the base scheduler,
 * which is built with the date-time factory. Each notification builder reads a title and text from
 * string resources and stamps the id the caller gives it. It also gets a deep link to the track
 * from the shared createConfigBuilder helper. scheduleNotification forwards a finished config and
 * its fire time to the notification manager. cancelNotification goes to the job manager instead
 * and removes jobs by a tag built from the same id.
 */
package co.sylavik.app.ui.screen.challengeonboarding.notification;

import android.content.res.Resources;

import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.challenge.BaseLiveChallengeNotificationScheduler;
import co.sylavik.shared.ruleengine.data.PushNotificationConfig;
import co.sylavik.shared.ruleengine.data.PushNotificationConfigBuilder;
import co.sylavik.shared.time.DateTimeProvider;

import org.joda.time.DateTime;

public class LiveChallengeNotificationSchedulerImpl extends BaseLiveChallengeNotificationScheduler {

    /**
     * Used only to load the title and text strings, so the notifications follow the device locale
     * at build time.
     */
    private Resources resources;
    private NotificationManager notificationManager;
    private AndroidJobManager jobManager;

    public LiveChallengeNotificationSchedulerImpl(Resources resources,
                                                  NotificationManager notificationManager,
                                                  AndroidJobManager jobManager,
                                                  DateTimeProvider.DateTimeFactory dateTimeFactory) {
        super(dateTimeFactory);
        this.resources = resources;
        this.notificationManager = notificationManager;
        this.jobManager = jobManager;
    }

    /**
     * Starts every notification from a builder that already has the track's deep link, so the four
     * builders only add id, title and text.
     */
    private static PushNotificationConfigBuilder createConfigBuilder(SkillTrack skillTrack) {
        PushNotificationConfigBuilder configBuilder = new PushNotificationConfigBuilder();
        String uri = "co.sylavik.mmf.app://beginChallenge/" + skillTrack.getId();
        configBuilder.deepLink = uri;
        return configBuilder;
    }

    @Override
    protected final PushNotificationConfig buildNotification1(SkillTrack skillTrack,
                                                              String uniqueId) {
        String title = resources.getString(R.string.live_challenge_notification_title_day_before);
        // The track title fills the format argument of the text, so the message names the
        // challenge while the title stays generic.
        String message = resources.getString(R.string.live_challenge_notification_text_day_before, skillTrack.getTitle());

        PushNotificationConfigBuilder configBuilder = createConfigBuilder(skillTrack);
        configBuilder.id = uniqueId;
        configBuilder.title = title;
        configBuilder.text = message;
        return configBuilder.build();
    }

    @Override
    protected final PushNotificationConfig buildNotification2(SkillTrack skillTrack,
                                                              String uniqueId) {
        String title = resources.getString(R.string.live_challenge_notification_title_day1_morning);
        String message = resources.getString(R.string.live_challenge_notification_text_day1_morning, skillTrack.getTitle());

        PushNotificationConfigBuilder configBuilder = createConfigBuilder(skillTrack);
        configBuilder.id = uniqueId;
        configBuilder.title = title;
        configBuilder.text = message;
        return configBuilder.build();
    }

    @Override
    protected final PushNotificationConfig buildNotification3(SkillTrack skillTrack,
                                                              String uniqueId) {
        String title = resources.getString(R.string.live_challenge_notification_title_day1_noon);
        String message = resources.getString(R.string.live_challenge_notification_text_day1_noon, skillTrack.getTitle());

        PushNotificationConfigBuilder configBuilder = createConfigBuilder(skillTrack);
        configBuilder.id = uniqueId;
        configBuilder.title = title;
        configBuilder.text = message;
        return configBuilder.build();
    }

    @Override
    protected final PushNotificationConfig buildNotification4(SkillTrack skillTrack,
                                                              String uniqueId) {
        // Unlike the other three builders, this one puts the track title into the title string and
        // leaves the text without arguments.
        String title = resources.getString(R.string.live_challenge_notification_title_day1_evening, skillTrack.getTitle());
        String message = resources.getString(R.string.live_challenge_notification_text_day1_evening);

        PushNotificationConfigBuilder configBuilder = createConfigBuilder(skillTrack);
        configBuilder.id = uniqueId;
        configBuilder.title = title;
        configBuilder.text = message;
        return configBuilder.build();
    }

    @Override
    public final void cancelNotification(String uniqueId) {
        // Cancels by tag rather than through the notification manager; id "abc" gives tag
        // "PushNotificationSchedulerJob_abc", so only jobs tagged exactly that way are removed.
        jobManager.cancelAllForTag("PushNotificationSchedulerJob_" + uniqueId);
    }

    @Override
    protected final void scheduleNotification(PushNotificationConfig config,
                                              DateTime fireDate) {
        // The fire date comes from the caller unchanged; this class does no time arithmetic of its
        // own.
        notificationManager.schedule(config, fireDate);
    }

}
