/*
 * Schedules and cancels the notifications of a live challenge, per skill track or challenge id.
 */
package co.sylavik.shared.manager.challenge;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;

public interface LiveChallengeNotificationScheduler {
    void scheduleNotifications(SkillTrack skillTrack, LiveChallengeConfig liveChallengeConfig);

    void cancelNotifications(String challengeId);
}
