/*
 * Declares show, cancel and update calls for each kind of notification the app raises. Several
 * show methods have a cancel counterpart keyed by the same ritual or skill level. Pushes described
 * by a PushNotificationConfig can be shown directly or handed a DateTime through schedule.
 */
package co.sylavik.shared.manager;

import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.ruleengine.data.PushNotificationConfig;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Shows and cancels the app's notifications: ritual alarms and reminders, snoozed habits, content,
 * reports and pushes.
 */
public interface NotificationManager {
    void showAlarmNotification(Reminder reminder, boolean resumed, List<UserHabit> userHabits);

    void showReminderNotification(Reminder reminder, boolean resumed, List<UserHabit> userHabits);

    /**
     * Takes the ritual's title as a plain string rather than a Ritual.
     */
    void showRitualMissedNotification(Reminder reminder, String ritualTitle);

    void cancelRitualNotification(Ritual ritual);

    void showResumeRitualNotification(Ritual ritual);

    void cancelResumeRitualNotification(Ritual ritual);

    void showReportNotification(Report report);

    void showContentNotification(SkillLevel skillLevel, boolean sound);

    void cancelContentNotification(SkillLevel skillLevel);

    void showOneTimeReminderNotification(SkillLevel skillLevel);

    void cancelOneTimeReminderNotification(SkillLevel skillLevel);

    /**
     * Update and show take the same ritual and habit list; cancelling needs only the ritual.
     */
    void updateUserHabitReminderNotification(Ritual ritual, List<UserHabit> userHabits);

    void showUserHabitReminderNotification(Ritual ritual, List<UserHabit> userHabits);

    void cancelUserHabitReminderNotification(Ritual ritual);

    void showNotification(PushNotificationConfig pnConfig);

    /**
     * Cancels by string id, unlike showNotification, which takes a whole PushNotificationConfig.
     */
    void cancelNotification(String id);

    /**
     * Unlike showNotification, this takes a DateTime alongside the config.
     */
    void schedule(PushNotificationConfig pushNotificationConfig, DateTime scheduleDate);
}
