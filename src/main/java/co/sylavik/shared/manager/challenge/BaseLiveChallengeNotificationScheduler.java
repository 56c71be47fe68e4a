/*
 * Schedules and cancels the four push notifications of a live challenge, at fixed times around the
 * challenge start date. Subclasses build each notification config and do the platform scheduling
 * and cancelling. This class supplies the times, the ids, and a clock check. Ids have the form
 * LiveChallengeNotification_<n>_<id>. Scheduling uses the skill track id, and cancelling uses the
 * challenge id, so cancelling only matches when the two are equal.
 */
package co.sylavik.shared.manager.challenge;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.ruleengine.data.PushNotificationConfig;
import co.sylavik.shared.time.DateTimeProvider;

import org.joda.time.DateTime;

public abstract class BaseLiveChallengeNotificationScheduler implements LiveChallengeNotificationScheduler {
    /**
     * Source of "now" for deciding which notification times are still in the future.
     */
    private final DateTimeProvider.DateTimeFactory dateTimeFactory;

    public BaseLiveChallengeNotificationScheduler(DateTimeProvider.DateTimeFactory dateTimeFactory) {
        this.dateTimeFactory = dateTimeFactory;
    }

    /**
     * Cancels all four ids without checking whether each one was ever scheduled.
     */
    @Override
    public final void cancelNotifications(String challengeId) {
        cancelNotification("LiveChallengeNotification_1_"+ challengeId);
        cancelNotification("LiveChallengeNotification_2_"+ challengeId);
        cancelNotification("LiveChallengeNotification_3_"+ challengeId);
        cancelNotification("LiveChallengeNotification_4_"+ challengeId);
    }

    protected abstract PushNotificationConfig buildNotification1(SkillTrack skillTrack, String id);

    protected abstract PushNotificationConfig buildNotification2(SkillTrack skillTrack, String id);

    protected abstract PushNotificationConfig buildNotification3(SkillTrack skillTrack, String id);

    protected abstract PushNotificationConfig buildNotification4(SkillTrack skillTrack, String id);

    @Override
    public final void scheduleNotifications(SkillTrack skillTrack, LiveChallengeConfig liveChallengeConfig) {
        // -1 day at 8:00 pm
        final DateTime notification1Time = liveChallengeConfig.getStartDate().minusDays(1).withTime(20, 0, 0, 0);
        // +0 day at 7:30 am
        final DateTime notification2Time = liveChallengeConfig.getStartDate().withTime(7, 30, 0, 0);
        // +0 day at 1:00 pm
        final DateTime notification3Time = liveChallengeConfig.getStartDate().withTime(13, 0, 0, 0);
        // +0 day at 8:00 pm
        final DateTime notification4Time = liveChallengeConfig.getStartDate().withTime(20, 0, 0, 0);

        // Each id is handed to its builder, so the subclass can put it into the config it returns.
        final String prefixId1 = "LiveChallengeNotification_" + "1_" + skillTrack.getId();
        final PushNotificationConfig notificationConfig1 = buildNotification1(skillTrack, prefixId1);
        scheduleIfAfterNow(notificationConfig1, notification1Time);

        final String prefixId2 = "LiveChallengeNotification_" + "2_" + skillTrack.getId();
        final PushNotificationConfig notificationConfig2 = buildNotification2(skillTrack, prefixId2);
        scheduleIfAfterNow(notificationConfig2, notification2Time);

        final String prefixId3 = "LiveChallengeNotification_" + "3_" + skillTrack.getId();
        final PushNotificationConfig notificationConfig3 = buildNotification3(skillTrack, prefixId3);
        scheduleIfAfterNow(notificationConfig3, notification3Time);

        final String prefixId4 = "LiveChallengeNotification_" + "4_" + skillTrack.getId();
        final PushNotificationConfig notificationConfig4 = buildNotification4(skillTrack, prefixId4);
        scheduleIfAfterNow(notificationConfig4, notification4Time);
    }

    /**
     * Only times strictly after now are scheduled, and past times are dropped silently. For
     * example, subscribing at 10:00 on the start day schedules only the 13:00 and 20:00
     * notifications.
     */
    private void scheduleIfAfterNow(PushNotificationConfig notificationConfig, DateTime notificationTime) {
        if (notificationTime.isAfter(dateTimeFactory.create())) {
            scheduleNotification(notificationConfig, notificationTime);
        }
    }

    protected abstract void scheduleNotification(PushNotificationConfig notificationConfig, DateTime notificationDate);

    public abstract void cancelNotification(String notificationId);
}
