/*
 * Builds, posts and cancels the app's Android notifications: ritual alarms and reminders, missed
 * and resumed rituals, weekly reports, skill-level content letters, one-time reminders, grouped
 * snoozed-habit reminders and rule-engine push notifications. Each show method derives an int id
 * from a ritual, report, skill level or config id, wraps the target screen or an AlarmReceiver
 * broadcast in PendingIntents, and hands everything to the PugNotification builder; each cancel
 * method reuses the same tag and id. On versions before Oreo, sound, vibration and lights come
 * from the user's stored switches, mostly through resolvePriority. The two custom big-picture
 * paths run only on the main looper and repost themselves through mainHandler when called from
 * another thread. The class also acts as the PugNotification image loader, using Picasso, and
 * turns future push notifications into exact jobs for AndroidJobManager.
 */
package co.sylavik.app.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;

import br.com.goncalves.pugnotification.interfaces.ImageLoader;
import br.com.goncalves.pugnotification.interfaces.OnImageLoadingCompleted;
import br.com.goncalves.pugnotification.notification.Custom;
import br.com.goncalves.pugnotification.notification.Load;
import br.com.goncalves.pugnotification.notification.PugNotification;

import co.sylavik.app.alarm.AlarmReceiver;
import co.sylavik.app.android.NotificationActionService;
import co.sylavik.app.job.AndroidJobManager;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.report.ReportActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.ImageUtils;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.ResourceUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.ruleengine.data.NotificationContent;
import co.sylavik.shared.ruleengine.data.PushNotificationConfig;
import co.sylavik.shared.ruleengine.manager.NotificationContentManager;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.JSONStructureException;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Notifications are identified by tag plus int id. "ritual" with the ritual id is shared by the
 * alarm, reminder, missed and resume notifications, so posting one replaces whichever of them is
 * showing. "userhabit_reminder" also uses the ritual id. "content_" and "reminder_" tags carry the
 * skill level id and use its position as the int id, "report" uses the report id, and
 * "rule_engine" uses a hash of the config id.
 */
public class AndroidNotificationManager implements ImageLoader, NotificationManager {
    private final Context context;
    private final Picasso picasso;

    private final UserStorage userStorage;
    /**
     * These three user switches are read with get() each time a notification is built, so a change
     * applies to the next notification posted, not to ones already showing.
     */
    private final StorableBoolean soundEnabled;
    private final StorableBoolean repeatRingEnabled;
    private final StorableBoolean vibrateEnabled;
    private final RemoteConfig remoteConfig;
    /**
     * The system service is used directly for cancelling and, on Marshmallow and later, for
     * listing active notifications; posting always goes through PugNotification.
     */
    private final android.app.NotificationManager notificationManager;

    private final AndroidJobManager jobManager;
    /**
     * Bound to the main looper so that showContentNotification and showNotification can re-run
     * themselves on the main thread when called from a background thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NotificationContentManager contentManager;

    AndroidNotificationManager(Context context, UserStorage userStorage, StorableBoolean soundEnabled, StorableBoolean repeatRingEnabled, StorableBoolean vibrateEnabled, RemoteConfig remoteConfig, Picasso picasso, NotificationContentManager contentManager, AndroidJobManager jobManager) {
        this.context = context;
        this.userStorage = userStorage;
        this.soundEnabled = soundEnabled;
        this.repeatRingEnabled = repeatRingEnabled;
        this.vibrateEnabled = vibrateEnabled;
        this.remoteConfig = remoteConfig;
        this.picasso = picasso;
        // Fetched once here and reused by every cancel call and by
        // updateUserHabitReminderNotification.
        notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.jobManager = jobManager;
        this.contentManager = contentManager;
    }

    /**
     * The request code is the id truncated to int, times 100, plus the minutes. FLAG_UPDATE_CURRENT
     * rewrites the extras of any existing PendingIntent that matches on request code and intent
     * filter, so each snooze length of each ritual needs its own code to keep its minutes.
     */
    private PendingIntent alarmBroadcastIntent(long id, int minutes) {
        Intent restartIntent = AlarmReceiver.buildSnoozeAlarmIntent(context, id, minutes);
        // For ritual 7, the five-, ten- and twenty-five-minute snoozes get request codes 705, 710
        // and 725, so the three buttons hold three distinct PendingIntents.
        return PendingIntent.getBroadcast(
                context, (int) id * 100 + minutes, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Opens the ritual detail screen. NEW_TASK with CLEAR_TASK starts it as the root of a fresh
     * task, so back navigation does not return to whatever the task held before. The request code
     * is the ritual id truncated to int.
     */
    private PendingIntent ritualDetailIntent(long id) {
        Intent intent = RitualDetailActivity.createRitualIntent(context, id, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(context, (int) id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Posts the alarm form of a ritual reminder on the "alarms" channel, or on "notification" when
     * resumed is true. Tapping it or pressing Launch sends AlarmReceiver's start broadcast, and
     * swiping it away sends the stop broadcast. Only the non-resumed form adds the three snooze
     * buttons and the habit-list button on wearables.
     */
    @Override
    public void showAlarmNotification(Reminder reminder, boolean resumed, List<UserHabit> userHabits) {
        long ritualId = ReminderSpec.getRitual(reminder).getId();

        Intent startAlarmIntent = AlarmReceiver.buildStartAlarmIntent(context, reminder.getId());
        PendingIntent startRitualIntent = PendingIntent.getBroadcast(
                context, (int) ritualId, startAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent stopIntent = AlarmReceiver.buildStopAlarmIntent(context, reminder.getId());
        PendingIntent restartRitualIntent = PendingIntent.getBroadcast(
                context, (int) ritualId, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // When resumed is false, the title and body may come from the rule engine; otherwise they
        // are the ritual name and a fallback message (see buildContent).
        NotificationContent content = buildContent(resumed, ReminderSpec.getRitual(reminder), userHabits);
        // The identifier is set before the tag and the rest, so this notification lands on the
        // same "ritual" slot that cancelRitualNotification clears.
        Load load = PugNotification.with(context, resumed ? "notification" : "alarms").load().identifier((int) ritualId);
        load.tag("ritual");
        Load builder = load
                .ticker(String.format(context.getString(R.string.notification_ritual_to_complete),
                        ReminderSpec.getRitual(reminder).getName()))
                .title(content.getTitle())
                .bigTextStyle(content.getBody())
                .smallIcon(R.drawable.ic_launch_ritual_white)
                .largeIcon(ImageHelper.getRitualLaunchIconId(ReminderSpec.getRitual(reminder).getImage()))
                .autoCancel(true)
                .button(R.drawable.ic_launch_ritual_white, R.string.launch, startRitualIntent)
                .click(startRitualIntent)
                .dismiss(restartRitualIntent);

        // Reaches into the underlying NotificationCompat builder. If a notification with the same
        // tag and id is already showing, reposting updates it without sounding or vibrating again.
        builder.builder.setOnlyAlertOnce(true);

        // Before Oreo, alerting comes from per-notification defaults, and the alarm always uses
        // vibration and lights regardless of the user's switches. From Oreo on, the channel's own
        // settings govern alerting, so no defaults are set.
        if (!AndroidUtils.isOreoOrLater()) {
            builder.defaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        }

        // Visibility and category need Lollipop. PUBLIC shows the full content on the lock screen,
        // and the "alarm" category lets the system treat it as an alarm.
        if (AndroidUtils.isLollipopOrLater()) {
            builder.builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.category("alarm");
        }

        // The wearable extension is built before the phone notification; resumed alarms offer only
        // Launch there.
        if (resumed) {
            builder.wear()
                    .contentButton(R.drawable.ic_launch_ritual_white, R.string.launch, startRitualIntent)
                    .build();
        } else {
            builder.wear()
                    .contentButton(R.drawable.ic_launch_ritual_white, R.string.launch, startRitualIntent)
                    .button(R.drawable.ic_snooze, R.string.snooze_five, alarmBroadcastIntent(ritualId, 5))
                    .button(R.drawable.ic_snooze, R.string.snooze_ten,
                            alarmBroadcastIntent(ritualId, 10))
                    .button(R.drawable.ic_snooze, R.string.snooze_twenty_five,
                            alarmBroadcastIntent(ritualId, 25))
                    .button(R.drawable.ic_list, R.string.habit_list, ritualDetailIntent(ritualId))
                    .build();
        }

        // Builds and posts the phone notification last, after the wearable actions have been
        // attached to the same Load.
        builder.simple().build();
    }

    /**
     * Posts under the same "ritual" tag and id as the alarm, so the two replace each other. With
     * no habits, it asks the user to add one and both the tap and the wearable Add button open the
     * ritual detail screen. With habits, it behaves like the alarm, except that swiping it away
     * sends AlarmReceiver's dismiss-simple broadcast rather than the stop broadcast, and pre-Oreo
     * alerting follows resolvePriority.
     */
    @Override
    public void showReminderNotification(Reminder reminder, boolean resumed, List<UserHabit> userHabits) {
        long ritualId = ReminderSpec.getRitual(reminder).getId();
        NotificationContent content = buildContent(resumed, ReminderSpec.getRitual(reminder), userHabits);
        Load load = PugNotification.with(context, resumed ? "notification" : "alarms").load();
        load.tag("ritual");
        Load builder = load
                .identifier((int) ritualId)
                .title(content.getTitle())
                .ticker(String.format(context.getString(R.string.notification_ritual_to_complete),
                        ReminderSpec.getRitual(reminder).getName()))
                .smallIcon(R.drawable.ic_launch_ritual_white)
                .largeIcon(ImageHelper.getRitualLaunchIconId(ReminderSpec.getRitual(reminder).getImage()))
                .autoCancel(true);

        if (AndroidUtils.isLollipopOrLater()) {
            builder.category("alarm");
        }

        // In this branch buildContent's body is not used; the message is the fixed prompt to add a
        // habit.
        if (userHabits.isEmpty()) {
            PendingIntent openHabitDetailForEdit = ritualDetailIntent(ritualId);
            builder.message(context.getString(R.string.notification_add_habit)).click(openHabitDetailForEdit);

            if (!AndroidUtils.isOreoOrLater()) {
                // resolvePriority(false) can include sound; for example, with sound and vibration
                // both on it yields DEFAULT_ALL.
                builder.defaults(resolvePriority(false));
            }

            builder.wear()
                    .contentButton(R.drawable.ic_add_habit, R.string.add, openHabitDetailForEdit)
                    .build();
        } else {
            final Intent startAlarmIntent = AlarmReceiver.buildStartAlarmIntent(context, reminder.getId());
            PendingIntent startRitualIntent = PendingIntent.getBroadcast(
                    context, (int) ritualId, startAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The dismiss broadcast carries both the ritual id and the reminder id, while the
            // start broadcast carries only the reminder id.
            final Intent dismissUserHabitAlarmIntent = AlarmReceiver.buildDismissSimpleAlarmIntent(context, ritualId, reminder.getId());
            PendingIntent dismissRitualIntent = PendingIntent.getBroadcast(context, (int) ritualId, dismissUserHabitAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.bigTextStyle(content.getBody())
                    .button(R.drawable.ic_launch_ritual_white, R.string.launch, startRitualIntent)
                    .click(startRitualIntent)
                    .dismiss(dismissRitualIntent);

            if (!AndroidUtils.isOreoOrLater()) {
                // resolvePriority(true) never includes the default sound, so a resumed reminder
                // rings only through this explicit second_ring sound, and only when the
                // repeat-ring switch is on.
                builder.defaults(resolvePriority(true));
                if (repeatRingEnabled.get() && resumed) {
                    builder.sound(ResourceUtils.getRawUri(context, R.raw.second_ring));
                }
            }

            // As with the alarm, snoozing is offered on wearables only for the first, non-resumed
            // showing.
            if (resumed) {
                builder.wear()
                        .contentButton(R.drawable.ic_launch_ritual_white, R.string.launch, startRitualIntent)
                        .build();
            } else {
                builder.wear()
                        .contentButton(R.drawable.ic_launch_ritual_white, R.string.launch, startRitualIntent)
                        .button(R.drawable.ic_snooze, R.string.snooze_five, alarmBroadcastIntent(ritualId, 5))
                        .button(R.drawable.ic_snooze, R.string.snooze_ten, alarmBroadcastIntent(ritualId, 10))
                        .button(R.drawable.ic_snooze, R.string.snooze_twenty_five, alarmBroadcastIntent(ritualId, 25))
                        .button(R.drawable.ic_list, R.string.habit_list, ritualDetailIntent(ritualId))
                        .build();
            }
        }

        builder.simple().build();
    }

    /**
     * Shows a missed ritual with the fixed resumed message rather than buildContent output, on the
     * "notification" channel and in the "ritual" slot. Tapping it or pressing Launch opens
     * PlayRitualActivity through a TaskStackBuilder, which gives the activity a back stack built
     * from the intent.
     */
    @Override
    public void showRitualMissedNotification(Reminder reminder, String ritualTitle) {
        long ritualId = ReminderSpec.getRitual(reminder).getId();
        Intent intent = PlayRitualActivity.getRitualIntent(context, ritualId, ritualTitle, true, false);
        // The request code is the ritual id, so each ritual keeps its own PendingIntent, while
        // FLAG_UPDATE_CURRENT refreshes the title passed to the activity.
        PendingIntent startPlayRitualIntent = TaskStackBuilder.create(context)
                .addNextIntent(intent)
                .getPendingIntent((int) ritualId, PendingIntent.FLAG_UPDATE_CURRENT);

        Load load = PugNotification.with(context, "notification").load().identifier((int) ritualId);
        load.tag("ritual");
        Load builder = load
                .title(ReminderSpec.getRitual(reminder).getName())
                .ticker(String.format(context.getString(R.string.notification_ritual_missed), ReminderSpec.getRitual(reminder).getName()))
                .message(context.getString(R.string.notification_resumed))
                .smallIcon(R.drawable.ic_launch_ritual_white)
                .largeIcon(ImageHelper.getRitualLaunchIconId(ReminderSpec.getRitual(reminder).getImage()))
                .autoCancel(true)
                .button(R.drawable.ic_launch_ritual_white, R.string.launch, startPlayRitualIntent)
                .click(startPlayRitualIntent)
                .onlyAlertOnce(true);

        if (!AndroidUtils.isOreoOrLater()) {
            // resolvePriority(true) yields vibration plus lights when vibration is on, otherwise
            // lights only, and never the default sound.
            builder.defaults(resolvePriority(true));
        }

        if (AndroidUtils.isLollipopOrLater()) {
            builder.category("alarm");
        }

        builder.wear()
                .contentButton(R.drawable.ic_launch_ritual_white, R.string.launch, startPlayRitualIntent)
                .build();

        builder.simple().build();
    }

    /**
     * Clears whichever "ritual"-tagged notification is showing for this ritual: alarm, reminder,
     * missed or resume.
     */
    @Override
    public void cancelRitualNotification(Ritual ritual) {
        notificationManager.cancel("ritual", (int) ritual.getId());
    }

    /**
     * Rule-engine content is consulted only when resumed is false, and it is used only if both its
     * title and body are non-empty; otherwise the problem is logged and the fallback is built. The
     * fallback title is the ritual name. With remote format "Time for {{RITUAL}}: {{HABIT}}",
     * ritual "Morning" and first habit "Stretch", the message is "Time for Morning: Stretch"; with
     * no habits it is "Time for Morning: ".
     */
    private NotificationContent buildContent(boolean resumed, Ritual ritual, List<UserHabit> userHabits) {
        if (!resumed) {
            // The RITUAL_REMINDER script is evaluated for this ritual at the current time; an
            // empty Optional goes straight to the fallback.
            Optional<NotificationContent> contentOptional = contentManager.getNotificationContent(RemoteConfig.Script.RITUAL_REMINDER, ritual, DateTimeProvider.now());
            if (contentOptional.isPresent()) {
                if (!Strings.isNullOrEmpty(contentOptional.get().getTitle())
                        && !Strings.isNullOrEmpty(contentOptional.get().getBody())) {
                    return contentOptional.get();
                } else {
                    Ln.wtf("AndroidNotificationManager",
                            "NotificationContent for [ritual=%s, userHabits=[%s]] is invalid: [title=%s, body=%s]. Falling back to default notification contents.",
                            ritual.toString(),
                            Strings.join(userHabits),
                            contentOptional.get().getTitle(),
                            contentOptional.get().getBody()
                    );
                }
            }
        }

        String title = ritual.getName();
        String messageFormat = remoteConfig.getString("config_alarm_notification_message");
        String message;

        // A resumed notification always gets the fixed resumed text, whatever the remote format
        // holds.
        if (resumed) {
            message = context.getString(R.string.notification_resumed);
        } else if (Strings.isNullOrEmpty(messageFormat)) {
            if (userHabits.isEmpty()) {
                message = context.getString(R.string.notification_resumed);
            } else {
                // With no remote format, the message is the first habit's name, a comma, then the
                // name from userStorage; for example "Stretch, " followed by that name. Habits
                // after the first are not mentioned.
                message = UserHabitSpec.getHabitName(userHabits.get(0)) + ", " + userStorage.getName("Fabulous Traveler");
            }
        } else {
            // {{NAME}} and {{RITUAL}} are replaced at every occurrence, because String.replace
            // substitutes all matches.
            message = messageFormat.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"))
                    .replace("{{RITUAL}}", ritual.getName());
            // When there are no habits, "{{HABIT}}" is removed from the text.
            message = message.replace("{{HABIT}}",
                    userHabits.isEmpty() ? "" : UserHabitSpec.getHabitName(userHabits.get(0)));
        }

        return new NotificationContent(title, message);

    }

    /**
     * Replaces any "ritual" notification for this ritual with a resume prompt whose Resume button
     * and tap open PlayRitualActivity for the ritual. It cancels first so that the post is a fresh
     * notification rather than an update; onlyAlertOnce only silences updates to a notification
     * that is already showing.
     */
    @Override
    public void showResumeRitualNotification(Ritual ritual) {
        long id = ritual.getId();

        Intent playRitualIntent = PlayRitualActivity.getHabitRitualIntent(context, id);
        PendingIntent startPlayRitualIntent = TaskStackBuilder.create(context)
                .addNextIntent(playRitualIntent)
                .getPendingIntent((int) id, PendingIntent.FLAG_UPDATE_CURRENT);

        cancelRitualNotification(ritual);

        Load load = PugNotification.with(context, "notification").load();
        load.tag("ritual");
        Load builder = load
                .identifier((int) id)
                .when(System.currentTimeMillis())
                .title(ritual.getName());
        builder.message(context.getString(R.string.notification_resumed));
        builder = builder
                .ticker(context.getString(R.string.notification_resumed))
                .smallIcon(R.drawable.ic_launch_ritual_white)
                .autoCancel(true)
                .button(R.drawable.ic_resume_ritual, R.string.resume, startPlayRitualIntent)
                .click(startPlayRitualIntent)
                .onlyAlertOnce(true);

        if (!AndroidUtils.isOreoOrLater()) {
            builder.defaults(resolvePriority(true));

            // Unlike the resumed reminder, which depends on the repeat-ring switch, this sound
            // depends on the general sound switch.
            if (soundEnabled.get()) {
                builder.sound(ResourceUtils.getRawUri(context, R.raw.second_ring));
            }
        }

        if (AndroidUtils.isLollipopOrLater()) {
            builder.category("event");
        }

        builder.wear()
                .contentButton(R.drawable.ic_resume_ritual, R.string.resume, startPlayRitualIntent)
                .build();

        builder.simple().build();
    }

    /**
     * Uses the same tag and id as cancelRitualNotification, so it removes any "ritual"
     * notification for the ritual, not only the resume one.
     */
    @Override
    public void cancelResumeRitualNotification(Ritual ritual) {
        notificationManager.cancel("ritual", (int) ritual.getId());
    }

    /**
     * Posts a weekly report notification under tag "report" with the report id; tapping it or
     * pressing Read on a wearable opens ReportActivity with its parent on the back stack. No
     * defaults, sound or category are set here. The request code is 0 for every report.
     */
    @Override
    public void showReportNotification(Report report) {
        Intent intent = ReportActivity.newIntentWithParent(context, (int) report.getId());
        PendingIntent startReportIntent = TaskStackBuilder.create(context)
                .addNextIntent(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        String userName = userStorage.getName("Fabulous Traveler");
        // Both texts come from TextHelper using the report number and the user's name; the first
        // becomes the message and the expanded text, and the second becomes the title.
        String description = TextHelper.getWeeklyReportHeadline(context, report.getReportNumber(), userName).toString();
        String headline = TextHelper.getWeeklyReportNotification(context, report.getReportNumber(), userName).toString();

        Load load = PugNotification.with(context, "notification").load();
        load.tag("report");
        Load builder = load
                .identifier((int) report.getId())
                .title(headline)
                .message(description)
                .bigTextStyle(description)
                .smallIcon(R.drawable.ic_launch_ritual_white)
                .autoCancel(true)
                .click(startReportIntent)
                .onlyAlertOnce(true);


        builder.wear()
                .button(R.drawable.ic_launch_ritual_white, context.getString(R.string.read), startReportIntent)
                .build();
        builder.simple().build();
    }

    /**
     * Posts a skill-level content letter as a custom big-picture notification. That path runs only
     * on the main looper; a call from any other thread is posted to mainHandler and re-enters this
     * method, which then takes the main-thread branch. The tag "content_" plus the skill level id,
     * together with its position as the int id, is exactly the pair cancelContentNotification
     * uses.
     */
    @Override
    public void showContentNotification(SkillLevel skillLevel, boolean sound) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Ln.i("AndroidNotificationManager", "showContentNotification call skillLevelId: " + skillLevel.getId());

            Intent intent = SkillLevelActivity.createIntentNavigateToParent(context, skillLevel.getId(), true);
            PendingIntent startReportIntent = TaskStackBuilder.create(context)
                    .addNextIntent(intent)
                    .getPendingIntent(skillLevel.getPosition(), PendingIntent.FLAG_UPDATE_CURRENT);

            Load load = PugNotification.with(context, "notification").load().identifier(skillLevel.getPosition());
            load.tag("content_" + skillLevel.getId());

            // {{NAME}} is removed rather than filled in, and Html.fromHtml then strips markup so
            // the title is plain text.
            String title = skillLevel.getContentTitle().replace("{{NAME}}", "");
            Load builder = load.title(Html.fromHtml(title).toString());

            String headline = context.getString(R.string.notification_new_letter_headline).replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            // The headline is passed as a Spanned, so its HTML styling survives in the message,
            // unlike the title.
            Spanned message = Html.fromHtml(headline);
            builder.message(message);

            builder = builder
                    .smallIcon(R.drawable.ic_launch_ritual_white)
                    .largeIcon(R.mipmap.ic_launcher)
                    .autoCancel(true)
                    .click(startReportIntent);
            // No timestamp is shown on content letters.
            builder.showWhen(false);
            builder = builder.onlyAlertOnce(true);

            if (!AndroidUtils.isOreoOrLater()) {
                builder.defaults(resolvePriority(true));

                if (soundEnabled.get()) {
                    builder.sound(ResourceUtils.getRawUri(context, R.raw.letter_received_soft));
                }

                // Heads-up display is requested only before Oreo, only when the caller passed
                // sound as true, and only when the device supports heads-up.
                if (sound && AndroidUtils.supportsHeadsUp()) {
                    builder.priority(NotificationCompat.PRIORITY_HIGH);
                }
            }

            if (AndroidUtils.isLollipopOrLater()) {
                builder.category("recommendation");
            }

            builder.wear()
                    .button(R.drawable.ic_launch_ritual_white, R.string.read, startReportIntent)
                    .build();

            // The skill's color string, for example "#FF6D00", becomes the background color behind
            // the headline image.
            String bigPictureColor = SkillLevelSpec.getSkill(skillLevel).getColor();
            Custom custom = builder.custom();
            // Registers this class as the loader, so the background image is fetched by its load
            // methods: through Picasso for a URL, or decoded directly for a resource id.
            custom.setImageLoader(this);
            custom.background(skillLevel.getHeadlineImage())
                    .backgroundColor(Color.parseColor(bigPictureColor))
                    .build();
        } else {
            mainHandler.post(() -> postSkillLevelContent(skillLevel, sound));
        }
    }

    /**
     * Runs on the main thread via mainHandler, so the Looper check in showContentNotification
     * passes and no further repost happens.
     */
    private void postSkillLevelContent(SkillLevel skillLevel, boolean sound) {
        showContentNotification(skillLevel, sound);
    }

    /**
     * Cancels through PugNotification with the same tag and position id that
     * showContentNotification posted with.
     */
    @Override
    public void cancelContentNotification(SkillLevel skillLevel) {
        PugNotification.with(context, "notification")
                .cancel("content_" + skillLevel.getId(), skillLevel.getPosition());
    }

    /**
     * Posts a plain one-time reminder for a skill level; tapping it opens SkillLevelActivity with
     * its parent on the back stack. The title is the raw content title, without the {{NAME}}
     * stripping and HTML parsing applied to content letters. The PendingIntent request code is 0
     * for every skill level.
     */
    @Override
    public void showOneTimeReminderNotification(SkillLevel skillLevel) {
        Ln.i("AndroidNotificationManager", "showOneTimeReminderNotification call skillLevelId: " + skillLevel.getId());

        Intent intent = SkillLevelActivity.createIntentNavigateToParent(context, skillLevel.getId(), true);
        PendingIntent startReportIntent = TaskStackBuilder.create(context)
                .addNextIntent(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // The user's name is inserted with a leading "@".
        String headline = context.getString(R.string.notification_one_time_reminder).replace("{{NAME}}", "@" + userStorage.getName("Fabulous Traveler"));
        Load load = PugNotification.with(context, "notification").load();
        // "reminder_" plus the skill level id with the position as int id;
        // cancelOneTimeReminderNotification relies on exactly this pair.
        load.tag("reminder_" + skillLevel.getId());
        Load builder = load
                .identifier(skillLevel.getPosition())
                .title(skillLevel.getContentTitle())
                .message(headline)
                .bigTextStyle(headline)
                .smallIcon(R.drawable.ic_launch_ritual_white)
                .autoCancel(true)
                .click(startReportIntent)
                .onlyAlertOnce(true);

        builder.wear()
                .button(R.drawable.ic_launch_ritual_white, R.string.launch, startReportIntent)
                .build();
        builder.simple().build();
    }

    @Override
    public void cancelOneTimeReminderNotification(SkillLevel skillLevel) {
        notificationManager.cancel("reminder_" + skillLevel.getId(),
                skillLevel.getPosition());
    }

    /**
     * Refreshes the snoozed-habit notification for a ritual only if one is currently showing;
     * nothing new appears otherwise. Listing active notifications needs Marshmallow, so on older
     * versions this does nothing. An empty habit list removes the notification; a non-empty list
     * cancels it and posts it again with the new habits.
     */
    @Override
    public void updateUserHabitReminderNotification(Ritual ritual, List<UserHabit> userHabits) {
        if (AndroidUtils.isMarshmallowOrLater()) {
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

            //early exit
            if (activeNotifications == null || activeNotifications.length <= 0) {
                return;
            }

            //iterate over active notifications
            for (StatusBarNotification activeNotification : activeNotifications) {
                // Untagged notifications return a null tag; nullToEmpty lets equals run on every
                // entry.
                String tag = Strings.nullToEmpty(activeNotification.getTag());
                // The first active notification with this tag and the ritual's id triggers the
                // update. The loop then stops, so the update happens at most once.
                if (tag.equals("userhabit_reminder") && activeNotification.getId() == (int) ritual.getId()) {
                    if (userHabits.isEmpty()) {
                        //discard notification
                        cancelUserHabitReminderNotification(ritual);
                    } else {
                        //replace the content of the notification
                        cancelUserHabitReminderNotification(ritual);
                        // showUserHabitReminderNotification builds the replacement from the new
                        // list, including its singular or plural form.
                        showUserHabitReminderNotification(ritual, userHabits);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Posts the snoozed-habit reminder under "userhabit_reminder" and the ritual id, in group
     * "group_userhabits_resume". With one habit, the title is that habit and Resume opens
     * PlayRitualActivity for it. With two or more, the title and message summarise the count and
     * the first two names. An empty list posts nothing.
     */
    @Override
    public void showUserHabitReminderNotification(Ritual ritual, List<UserHabit> userHabits) {
        int habitCount = userHabits.size();

        //early exit
        if (habitCount == 0) {
            return;
        }

        UserHabit firstUserHabit = userHabits.get(0);

        Load load = PugNotification.with(context, "notification").load();
        load.tag("userhabit_reminder");
        Load builder = load
                .identifier((int) ritual.getId())
                .when(System.currentTimeMillis())
                .smallIcon(R.drawable.ic_launch_ritual_white)
                .largeIcon(ImageHelper.getRitualLaunchIconId(ritual.getImage()))
                .autoCancel(true)
                .onlyAlertOnce(true);

        builder.group("group_userhabits_resume");

        if (!AndroidUtils.isOreoOrLater()) {
            // resolvePriority(false) allows the default sound when the sound switch is on.
            builder.defaults(resolvePriority(false));
        }

        if (AndroidUtils.isLollipopOrLater()) {
            builder.category("reminder");
        }

        // Even when several habits are pending, the tap and Resume target only the first habit.
        Intent playRitualIntentForHabit = PlayRitualActivity.getRitualIntentForHabit(context, ritual.getId(), UserHabitSpec.getHabit(firstUserHabit).getId());

        if (habitCount == 1) {
            PendingIntent startPlayRitualForHabitIntent = TaskStackBuilder.create(context)
                    .addNextIntent(playRitualIntentForHabit)
                    .getPendingIntent((int) ritual.getId(), PendingIntent.FLAG_UPDATE_CURRENT);

            builder.title(UserHabitSpec.getHabitName(firstUserHabit))
                    .message(context.getString(R.string.notification_resumed))
                    .ticker(String.format(context.getString(R.string.notification_habit_resumed), UserHabitSpec.getHabitName(firstUserHabit)))
                    .button(R.drawable.ic_launch_ritual_white, context.getString(R.string.resume), startPlayRitualForHabitIntent)
                    .click(startPlayRitualForHabitIntent);
        } else {
            // FLAG_CANCEL_CURRENT discards any existing PendingIntent with this request code and
            // an equal intent, and creates a new one, so the notification removed just below
            // cannot fire the old intent.
            PendingIntent startPlayRitualForHabitIntent = TaskStackBuilder.create(context)
                    .addNextIntent(playRitualIntentForHabit)
                    .getPendingIntent((int) ritual.getId(), PendingIntent.FLAG_CANCEL_CURRENT);

            //discard notification
            cancelUserHabitReminderNotification(ritual);

            // Only two names are passed even when, say, five habits are pending; TextHelper
            // receives the count 5 separately. This branch runs only for two or more habits, so
            // index 1 exists.
            ArrayList<String> habitNames = new ArrayList<>();
            habitNames.add(UserHabitSpec.getHabitName(userHabits.get(0)));
            habitNames.add(UserHabitSpec.getHabitName(userHabits.get(1)));

            builder.title(TextHelper.getSnoozedHabitsTitle(context, habitCount))
                    .message(TextHelper.getSnoozedHabitsContent(context, habitCount, habitNames))
                    .ticker(context.getString(R.string.notification_habits_resumed))
                    .button(R.drawable.ic_launch_ritual_white, context.getString(R.string.resume), startPlayRitualForHabitIntent)
                    .click(startPlayRitualForHabitIntent);

        }

        // Built last, after the title, message and actions chosen in the branch above.
        builder.simple().build();
    }

    /**
     * Notification defaults (sound, vibration, lights) matching the user's settings.
     */
    private int resolvePriority(boolean resume) {
        // The resume flag suppresses the default sound only; vibration still follows its switch.
        // Traces: not resumed with sound and vibration on gives DEFAULT_ALL; not resumed with
        // sound on and vibration off gives sound plus lights; resumed with both on gives vibration
        // plus lights; with both off, either way, lights only. Lights are included in every
        // result.
        if (!resume && soundEnabled.get() && vibrateEnabled.get()) {
            return Notification.DEFAULT_ALL;
        } else if (!resume && soundEnabled.get()) {
            return Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (vibrateEnabled.get()) {
            return Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        }

        return Notification.DEFAULT_LIGHTS;
    }

    /**
     * Goes through PugNotification rather than the system service, but uses the same tag and id as
     * the post.
     */
    @Override
    public void cancelUserHabitReminderNotification(Ritual ritual) {
        PugNotification.with(context, "notification").cancel("userhabit_reminder", (int) ritual.getId());
    }

    /**
     * Posts a rule-engine push notification. Like content letters it may use a custom image
     * layout, so it runs only on the main looper and reposts itself otherwise. The title, summary
     * and CTA text fill {{NAME}} from userStorage. Tapping the notification or its CTA, and
     * dismissing it, both go to NotificationActionService with the notification's string id.
     */
    @Override
    public void showNotification(PushNotificationConfig pnConfig) {
        Ln.d("AndroidNotificationManager", "showNotification() called with: pnConfig=[" + pnConfig + "]");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The deeplink has the application id substituted by ActivityUtils before it is placed
            // in the click intent.
            String uri = ActivityUtils.replaceApplicationId(pnConfig.getDeeplink());

            String id;
            if (Strings.isNullOrEmpty(pnConfig.getId())) {
                // A config without an id gets a random UUID, which still reaches
                // NotificationActionService in both intents. cancelNotification can remove such a
                // notification only if given that UUID.
                id = UUID.randomUUID().toString();
            } else {
                id = pnConfig.getId();
            }

            // The same string always gives the same int id, which is how cancelNotification finds
            // it again; for example, a hash of -42 becomes 42.
            int pnId = Math.abs(id.hashCode()); //to keep only positive ids

            Intent clickIntent = NotificationActionService.buildClickIntent(context, uri, id);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Service PendingIntents use pnId as the request code, so two configs with different
            // ids keep separate intents.
            PendingIntent clickPendingIntent = PendingIntent.getService(context, pnId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent dismissIntent = NotificationActionService.buildDismissIntent(context, id);
            PendingIntent dismissPendingIntent = PendingIntent.getService(context, pnId, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Load load = PugNotification.with(context, "notification").load();
            load.tag("rule_engine");
            Load builder = load
                    .identifier(pnId)
                    .smallIcon(R.drawable.ic_launch_ritual_white)
                    .autoCancel(true)
                    .click(clickPendingIntent)
                    .dismiss(dismissPendingIntent);
            builder.showWhen(false);

            if (!AndroidUtils.isOreoOrLater()) {
                // Before Oreo, vibration is always requested here, regardless of the vibrate
                // switch; only the sound depends on a switch.
                builder.defaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

                if (soundEnabled.get()) {
                    builder.sound(ResourceUtils.getRawUri(context, R.raw.letter_received_soft));
                }

                // Heads-up is requested only when the config marks the notification as high
                // priority and the device supports it.
                if (AndroidUtils.supportsHeadsUp() && pnConfig.isHighPriority()) {
                    builder.priority(NotificationCompat.PRIORITY_HIGH);
                }
            }

            String title = pnConfig.getTitle();
            // A missing title falls back to the app name.
            String titleText = Strings.isNullOrEmpty(title) ? context.getString(R.string.app_name)
                    : title.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            builder.title(titleText);

            if (!Strings.isNullOrEmpty(pnConfig.getSummary())) {
                String summary = pnConfig.getSummary().replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
                builder.message(summary);
                builder.bigTextStyle(summary);
            }

            // The CTA button reuses the click PendingIntent, so pressing it is handled the same
            // way as tapping the notification.
            if (!Strings.isNullOrEmpty(pnConfig.getCta())) {
                String ctaText = pnConfig.getCta().replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
                builder.button(R.drawable.ic_launch_ritual_white, ctaText, clickPendingIntent);
            }


            // -1 marks the absence of a large icon, so with an empty largeIcon the notification
            // simply has none.
            int resId = Strings.isNullOrEmpty(pnConfig.getLargeIcon()) ? -1
                    : ImageHelper.getRitualLaunchIconId(pnConfig.getLargeIcon());

            if (resId != -1) {
                builder.largeIcon(resId);
            }

            // Without an image, the notification is posted plainly and the method returns before
            // any image loading or color parsing.
            if (Strings.isNullOrEmpty(pnConfig.getImage())) {
                builder.simple().build();
                return;
            }

            int color = resolveColor(pnConfig);
            Custom custom = builder.custom();
            custom.setImageLoader(this);
            custom.background(pnConfig.getImage())
                    .backgroundColor(color)
                    .build();
        } else {
            // The lambda captures pnConfig and calls showNotification again on the main thread.
            mainHandler.post(() -> postPushNotification(pnConfig));
        }
    }

    private void postPushNotification(PushNotificationConfig pnConfig) {
        showNotification(pnConfig);
    }

    /**
     * Uses the config's color when it parses, for example "#1A237E". A null value goes straight to
     * the default, and a string that Color.parseColor rejects is logged and also falls back to the
     * notification_text_background resource.
     */
    private int resolveColor(PushNotificationConfig pnConfig) {
        if (pnConfig.getColor() != null) {
            try {
                return Color.parseColor(pnConfig.getColor());
            } catch (IllegalArgumentException iae) {
                Ln.e("AndroidNotificationManager", "Cannot parse a color %s for the notification id %s", pnConfig.getColor(), pnConfig.getId());
            }
        }

        return ContextCompat.getColor(context, R.color.notification_text_background);
    }

    /**
     * Recomputes the same hash as showNotification, so the id passed here must be the config id
     * used when posting.
     */
    @Override
    public void cancelNotification(String id) {
        int pnId = Math.abs(id.hashCode()); //to keep only positive ids
        notificationManager.cancel("rule_engine", pnId);
    }

    /**
     * Defers a push notification by handing it to AndroidJobManager as an exact job; a date
     * already in the past is logged and dropped. The config is stored as JSON under
     * "pushNotificationJSON". The job tag is "PushNotificationSchedulerJob_" plus the config id,
     * or a random UUID when there is none.
     */
    @Override
    public void schedule(PushNotificationConfig pushNotificationConfig, DateTime scheduleDate) {
        Ln.d("AndroidNotificationManager", "schedule() called with: scheduleDate=[" + scheduleDate + "], pushNotification=[" + pushNotificationConfig + "]");
        if (scheduleDate.isBefore(DateTimeProvider.now())) {
            Ln.d("AndroidNotificationManager", "schedule() called with scheduleDate before now: schedule of [ " + pushNotificationConfig.getId() + " ] cancelled");
            return;
        }
        try {
            String pushNotificationJson = jobManager.jsonMapper.toJson(pushNotificationConfig, PushNotificationConfig.class);
            PersistableBundleCompat extras = new PersistableBundleCompat();
            extras.putString("pushNotificationJSON", pushNotificationJson);
            String jobId = Strings.isNullOrEmpty(pushNotificationConfig.getId()) ? UUID.randomUUID().toString() : pushNotificationConfig.getId();
            // The delay is measured from a fresh reading of now; for a schedule date thirty
            // minutes ahead it is 1,800,000 ms.
            long delay = scheduleDate.getMillis() - DateTimeProvider.now().getMillis();
            JobRequest.Builder jobBuilder = new JobRequest.Builder("PushNotificationSchedulerJob_" + jobId)
                    .setExact(delay)
                    .setExtras(extras);
            // With setUpdateCurrent, the job manager replaces a pending job that has the same tag,
            // so rescheduling a config with the same id moves it rather than adding a second job.
            jobBuilder.setUpdateCurrent(true);
            jobManager.schedule(jobBuilder);
        } catch (JSONStructureException e) {
            Ln.e("AndroidJobManager", e, "scheduleNotification failed with error : " + e.getMessage());
        }
    }

    /**
     * Picasso keeps only a weak reference to a Target, so each anonymous Target is also held in
     * pendingTargets until its bitmap arrives or the load fails. Without that set it could be
     * garbage-collected mid-load and the callback would never run.
     */
    @Override
    public void load(String url, final OnImageLoadingCompleted onImageLoadingCompleted) {

        final Target requestImageCreator = new Target() {
            @Override public void onBitmapFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // The set is created lazily; this null check keeps the callback from assuming it
                // exists.
                if (pendingTargets != null) {
                    pendingTargets.remove(this);
                }
            }
            @Override public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {}
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The caller is notified before the target is released from the set.
                onImageLoadingCompleted.imageLoadingCompleted(bitmap);
                if (pendingTargets != null) {
                    pendingTargets.remove(this);
                }
            }

        };

        if (pendingTargets == null) {
            pendingTargets = new HashSet<>();
        }
        // The target is added before into(), because Picasso can deliver a memory-cached bitmap
        // synchronously inside into(), and the target must already be held by then.
        pendingTargets.add(requestImageCreator);
        picasso.load(url).into(requestImageCreator);
    }

    /**
     * Created on the first URL load. An entry is removed when its Target receives a bitmap or fails.
     */
    Set<Target> pendingTargets;

    /**
     * Decodes a drawable resource synchronously, with no Picasso and no pending target. The
     * callback runs only when a bitmap is obtained; otherwise the failure is only logged.
     */
    @Override
    public void load(int drawableResource, final OnImageLoadingCompleted onImageLoadingCompleted) {
        Bitmap bitmapFromResource = ImageUtils.getBitmap(context, drawableResource);
        if (bitmapFromResource != null) {
            onImageLoadingCompleted.imageLoadingCompleted(bitmapFromResource);
        } else {
            Ln.e("AndroidNotificationManager", "Failed to load image from resource " + drawableResource);
        }
    }
}
