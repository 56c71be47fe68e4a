/*
 * Receives alarm and reminder broadcasts and handles each one on a background thread, while
 * goAsync and a wake lock keep the broadcast and the CPU alive until the work ends. Static
 * builders create the intents for the five actions. Most carry reminder or ritual ids as extras,
 * but the handle-reminder intent carries its id in a custom data URI. onReceive injects the
 * dependencies and then switches on the action. Start, stop and snooze go through AlarmPresenter,
 * and dismiss-simple goes through ReminderManager. Handle-reminder loads the reminder and branches
 * on what it is linked to: another reminder, a ritual, a skill level or a weekly report.
 * isReminderDue and isRitualInProgress are the timing and playback checks used by the ritual
 * branches.
 */
package co.sylavik.app.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;

import javax.inject.Inject;

import co.sylavik.app.android.PlayRitualService;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.ForegroundStateManager;
import co.sylavik.app.ui.screen.alarm.FullScreenAlarmActivity;
import co.sylavik.app.ui.screen.alarm.PopupAlarmActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.AsyncHandler;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Report;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.StatRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualAlarmResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.WeeklyReportManager;
import co.sylavik.shared.mvp.alarm.AlarmPresenter;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";
    /**
     * Only these five action strings are matched by the switch in onReceive. Any other action
     * falls through with no work, but the pending result is still finished and the wake lock
     * released.
     */
    private static final String ACTION_HANDLE_REMINDER = "co.sylavik.mmf.app.alarm.AlarmWakefulService.HandleReminder";
    private static final String ACTION_START_ALARM = "co.sylavik.mmf.app.alarm.AlarmWakefulService.StartAlarm";
    private static final String ACTION_STOP_ALARM = "co.sylavik.mmf.app.alarm.AlarmWakefulService.StopAlarm";
    private static final String ACTION_SNOOZE_ALARM = "co.sylavik.mmf.app.alarm.AlarmWakefulService.SnoozeAlarm";
    private static final String ACTION_DISMISS_SIMPLE_ALARM = "co.sylavik.mmf.app.alarm.AlarmWakefulService.DismissSimpleAlarm";

    /**
     * Extra keys shared by the intent builders and the readers in onReceive; a builder and its
     * reader must use the same key or the reader falls back to its default.
     */
    private static final String EXTRA_REMINDER_ID = "reminderId";
    private static final String EXTRA_RITUAL_ID = "ritualId";
    private static final String EXTRA_SNOOZE_VALUE_MINUTES = "snoozeValueInMinutes";
    /**
     * Bound to the main looper so that work touching an activity, such as finishing the
     * full-screen alarm, runs on the UI thread rather than on the AsyncHandler thread that runs
     * the rest of onReceive.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    @Inject
    ReminderManager reminderManager;
    @Inject
    SkillManager skillManager;
    @Inject
    WeeklyReportManager weeklyReportManager;
    @Inject
    ReminderRepository reminderRepository;
    @Inject
    StatRepository statRepository;
    @Inject
    SkillLevelRepository skillLevelRepository;
    @Inject
    UserHabitRepository userHabitRepository;
    @Inject
    RitualRepository ritualRepository;
    @Inject
    UiStorage uiStorage;
    @Inject
    NotificationManager notificationManager;
    @Inject
    ExperimentsStorage experimentsStorage;
    /**
     * Runs the start, stop and snooze actions. Start and stop block on its result through
     * Utils.awaitResult, while snooze is called without waiting.
     */
    @Inject
    AlarmPresenter alarmPresenter;

    public static Intent buildHandleReminderIntent(Context context, Reminder reminder) {
        return new Intent(context, AlarmReceiver.class)
                .setData(Uri.parse("custom://" + reminder.getId()))
                .setAction(ACTION_HANDLE_REMINDER);
    }

    /**
     * The reminder id travels as a long extra. The receiver reads it with a default of -1 and does
     * nothing when no reminder is found for that id.
     */
    public static Intent buildStopAlarmIntent(Context context, long reminderId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_STOP_ALARM);
        intent.putExtra(EXTRA_REMINDER_ID, reminderId);
        return intent;
    }

    /**
     * Same shape as the stop intent, and read the same way. Only the action differs, and it
     * selects the ACTION_START_ALARM case.
     */
    public static Intent buildStartAlarmIntent(Context context, long reminderId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_START_ALARM);
        intent.putExtra(EXTRA_REMINDER_ID, reminderId);
        return intent;
    }

    /**
     * Carries both ids as extras. The ACTION_DISMISS_SIMPLE_ALARM case looks the ritual up by
     * EXTRA_RITUAL_ID.
     */
    public static Intent buildDismissSimpleAlarmIntent(Context context, long ritualId, long reminderId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_DISMISS_SIMPLE_ALARM);
        intent.putExtra(EXTRA_RITUAL_ID, ritualId);
        intent.putExtra(EXTRA_REMINDER_ID, reminderId);
        return intent;
    }

    /**
     * The snooze length is an int extra in minutes. When the extra is absent, the receiver falls
     * back to 5 minutes.
     */
    public static Intent buildSnoozeAlarmIntent(Context context, long ritualId, int snoozeValueInMinutes) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_SNOOZE_ALARM);
        intent.putExtra(EXTRA_RITUAL_ID, ritualId);
        intent.putExtra(EXTRA_SNOOZE_VALUE_MINUTES, snoozeValueInMinutes);
        return intent;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Injection has to happen before anything else here, because every branch of the switch
        // reads the injected repositories and managers.
        AppComponent appComponent = (AppComponent) Napkin.getComponent(context);
        appComponent.inject(this);

        Ln.debug(TAG, "onReceive action " + intent.getAction());

        // Keep the device awake while the intent is handled off the main thread
        final PendingResult pendingResult = goAsync();
        // Acquired on the receiving thread before the work is posted, so the CPU cannot sleep
        // between onReceive returning and the background runnable starting. It is released only at
        // the end of that runnable.
        final PowerManager.WakeLock wakeLock = AlarmAlertWakeLock.createWakeLock(context);
        wakeLock.acquire();

        // The repository reads, and the blocking awaitResult calls in the start and stop branches,
        // run on the AsyncHandler thread rather than the main thread that called onReceive.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                Ln.verbose(TAG, "onHandleIntent action " + intent.getAction());

                // There is no default case, so unknown actions skip straight to finishing the
                // pending result and releasing the wake lock below.
                switch (intent.getAction()) {
                    case ACTION_START_ALARM: {
                        // The sound is played only when the device is not in silent mode. The
                        // ritual is launched below either way.
                        if (!AndroidUtils.isSilentMode(context)) {
                            final MusicHandler handler = new MusicHandler(4, 0.5f);
                            // Loading is asynchronous, and playback starts only from the onLoad
                            // callback once the sound is ready. The rest of this branch goes on
                            // without waiting for the sound.
                            handler.load(context, R.raw.play_snap, false, new MusicHandler.OnLoadListener() {
                                @Override
                                public void onLoad(MusicHandler self) {
                                    self.play(0);
                                }
                            });
                        }

                        // A missing extra gives -1. The null check then skips the launch when
                        // getById finds no reminder.
                        long reminderId = intent.getLongExtra(EXTRA_REMINDER_ID, -1);
                        final Reminder reminderToStart = reminderRepository.getById(reminderId);
                        if (reminderToStart != null) {
                            try {
                                String ritualTitle = userHabitRepository.getRitualTitle(ReminderSpec.getRitual(reminderToStart));
                                Intent playRitualIntent;
                                // Blocks this background thread until the presenter finishes
                                // launching the ritual. If that call throws, the catch below logs
                                // the error and PlayRitualActivity is never started.
                                Utils.awaitResult(alarmPresenter.doLaunchRitual(reminderToStart.getRitualId()));
                                playRitualIntent = PlayRitualActivity.getRitualIntent(context, ReminderSpec.getRitual(reminderToStart).getId(), ritualTitle, true, false);
                                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                                // non-activity context such as a receiver. CLEAR_TASK makes the
                                // playback screen replace whatever the task held before.
                                playRitualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(playRitualIntent);
                            } catch (Exception e) {
                                Ln.e(TAG, e, "alarmPresenter.doLaunchRitual failed");
                            }
                        }
                        break;
                    }
                    case ACTION_STOP_ALARM: {
                        long reminderId = intent.getLongExtra(EXTRA_REMINDER_ID, -1);
                        final Reminder reminderToStart = reminderRepository.getById(reminderId);
                        if (reminderToStart != null) {
                            try {
                                // Blocks until the quit completes. A failure is only logged, and
                                // the broadcast still finishes normally.
                                Utils.awaitResult(alarmPresenter.doRitualQuit(reminderToStart.getRitualId()));
                            } catch (Exception e) {
                                Ln.e(TAG, e, "alarmPresenter.doRitualQuit failed");
                            }
                        }
                        break;
                    }
                    case ACTION_SNOOZE_ALARM: {
                        long ritualId = intent.getLongExtra(EXTRA_RITUAL_ID, -1);
                        // Falls back to 5 minutes when the intent has no snooze extra. The ritual
                        // id falls back to -1.
                        int snoozeValueMinutes = intent.getIntExtra(EXTRA_SNOOZE_VALUE_MINUTES, 5);
                        try {
                            alarmPresenter.doSnoozeRitual(ritualId, snoozeValueMinutes);
                        } catch (Exception e) {
                            Ln.e(TAG, e, "alarmPresenter.doSnoozeRitual failed");
                        }
                        break;
                    }
                    case ACTION_HANDLE_REMINDER: {
                        long reminderId = Integer.parseInt(intent.getData().toString().replace("custom://", ""));
                        if (reminderId == -1) {
                            Ln.e(TAG, "onHandleIntent() called with: reminderId = -1");
                            break;
                        }
                        final Reminder reminder = reminderRepository.getById(reminderId);
                        if (reminder == null) {
                            Ln.e(TAG, "Reminder can not be null: reminderID = " + reminderId);
                            break;
                        }

                        // Captured once, so every isReminderDue check and the stat lookup in this
                        // run compare against the same instant.
                        DateTime now = DateTimeProvider.now();
                        Ln.debug(TAG, "handleReminder() called with: reminder = [" + reminder + "], now = [" + now + "]");

                        // A disabled reminder is neither shown, removed nor rescheduled; it stays
                        // stored as it is.
                        if (!reminder.getEnabled()) {
                            break;
                        }
                        // The links are tested in a fixed order: linked reminder, ritual, skill
                        // level, report. Only the first non-null one is handled, and a reminder
                        // with none of them does nothing.
                        if (ReminderSpec.getReminder(reminder) != null) {
                            // Dismiss reminder of a running alarm
                            if (reminder.getType() == ReminderType.DISMISS_ALARM && isReminderDue(reminder, now)) {

                                // Only if dismiss reminder is not stale
                                notificationManager.cancelRitualNotification(ReminderSpec.getRitual(reminder));
                                // An empty habit list is passed, so the dismissed alarm's
                                // notification is rebuilt without any habits.
                                final List<UserHabit> userHabits = new ArrayList<>();
                                notificationManager.showAlarmNotification(ReminderSpec.getReminder(reminder), true, userHabits);

                                // Stops the ringing alarm service for this ritual. This runs only
                                // when the dismiss reminder is due, so a stale dismiss does not
                                // cut off a newer alarm.
                                AlarmService.stopAlarm(context, reminder.getRitualId(), true);

                                // Finish full-screen alarm activity
                                if (ForegroundStateManager.getInstance().isInForeground()
                                        && (ForegroundStateManager.getInstance().getCurrentActivity() instanceof FullScreenAlarmActivity)) {
                                    // Posted to the main thread because finish and window flag
                                    // changes must run there.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The foreground activity is checked again inside the
                                            // runnable, because it can change between the check
                                            // above and the moment the main thread runs this code.
                                            final Object current = ForegroundStateManager.getInstance().getCurrentActivity();
                                            if (!(current instanceof FullScreenAlarmActivity)) {
                                                return;
                                            }
                                            final FullScreenAlarmActivity activity = (FullScreenAlarmActivity) current;
                                            // The activity is marked as left by the user before
                                            // the screen-on flag is cleared and it is finished.
                                            activity.userLeftScreen = true;
                                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                            activity.showHeadServiceIfNeeded();
                                            activity.finish();
                                        }
                                    });
                                }

                            }

                            // A reminder in this branch is removed whether it was due, stale, or
                            // of a type other than DISMISS_ALARM.
                            reminderManager.removeReminder(reminder);
                        } else if (ReminderSpec.getRitual(reminder) != null) {

                            // Ritual reminder

                            if (!ReminderSpec.getRitual(reminder).isDeleted()) {
                                // The checks below run only for rituals that are not deleted. The
                                // rescheduleReminder call after this block runs either way.
                                if (reminder.getType() == ReminderType.USERHABIT_SNOOZE) {
                                    // A snooze that is not due is ignored here, but it still
                                    // reaches the reschedule call after this block.
                                    if (isReminderDue(reminder, now)) {
                                        // Snooze reminder is due

                                        Ritual snoozedRitual = ReminderSpec.getRitual(reminder);

                                        // Abort if ritual currently in progress
                                        if (isRitualInProgress(snoozedRitual, context)) {
                                            // Reschedule snooze in 30'
                                            reminderManager.scheduleReminder(ReminderSpec.getRitual(reminder),
                                                    DateTimeProvider.now().plusSeconds(30 * 60), ReminderType.USERHABIT_SNOOZE);
                                        } else if (statRepository.getRitualAction(AppDateTime.from(now).toDateTime(), ReminderSpec.getRitual(reminder)
                                                .getId()) != ActionType.RITUAL_COMPLETE) {
                                            // Ignore reminder if ritual has been completed already by user

                                            notificationManager.cancelUserHabitReminderNotification(ReminderSpec.getRitual(reminder));
                                            // The old habit reminder notification is cancelled
                                            // first so only one remains. The new one lists the
                                            // habits that are currently snoozed for this ritual.
                                            notificationManager.showUserHabitReminderNotification(ReminderSpec.getRitual(reminder),
                                                    userHabitRepository.getSnoozedHabits(ReminderSpec.getRitual(reminder)));
                                        }
                                    }
                                } else if (reminder.getType() == ReminderType.ALARM_BIP) {
                                    // Bip scheduled after an alarm while the ritual has snoozed habits
                                    if (isReminderDue(reminder, now)) {
                                        // The bip rebuilds the reminder notification with every
                                        // habit of the ritual, not only the snoozed ones.
                                        final List<UserHabit> userHabits = userHabitRepository.getByRitualId(ReminderSpec.getRitual(reminder).getId());
                                        notificationManager.cancelRitualNotification(ReminderSpec.getRitual(reminder));
                                        // The boolean passed here is true, while the regular alarm
                                        // path below passes false for the same call.
                                        notificationManager.showReminderNotification(reminder, true, userHabits);
                                    }
                                } else if (reminder.getType() == ReminderType.ALARM || reminder.getType() == ReminderType.ALARM_SNOOZE) {
                                    // Both ALARM and ALARM_SNOOZE are skipped once the ritual
                                    // was done today.
                                    final DateTime todayDate = AppDateTime.from(DateTimeProvider.now()).toDateTime();

                                    // Only if the reminder is due now and the ritual wasn't done today
                                    if (isReminderDue(reminder, now) && !DateUtils.isSameDay(todayDate, ReminderSpec.getRitual(reminder).getLastDone())) {
                                        // This is our alarm! Warn the user
                                        Ln.debug(TAG, "startAlarm() called with: reminder = [" + reminder + "]");

                                        // True only when no ritual is being played in the
                                        // foreground or background. When a different ritual is
                                        // playing, a missed-ritual notification is shown instead
                                        // of the alarm.
                                        boolean noActiveAlarm;
                                        // With the app in the foreground, the current activity is
                                        // used to tell whether a ritual is playing.
                                        if (ForegroundStateManager.getInstance().isInForeground()) {
                                            if (ForegroundStateManager.getInstance().getCurrentActivity() instanceof PlayRitualActivity) {
                                                // A ritual is played in foreground: no alarm.
                                                // If it is another ritual, notify the ritual reminder.
                                                noActiveAlarm = false;

                                                // The playing ritual's id is compared with this
                                                // reminder's ritual. No notification is shown when
                                                // they are the same ritual, since it is already
                                                // being played.
                                                if (((PlayRitualActivity) ForegroundStateManager.getInstance().getCurrentActivity()).ritualId !=
                                                        ReminderSpec.getRitual(reminder).getId()) {
                                                    final String ritualName = userHabitRepository.getRitualTitle(ReminderSpec.getRitual(reminder));
                                                    notificationManager.cancelRitualNotification(ReminderSpec.getRitual(reminder));
                                                    notificationManager.showRitualMissedNotification(reminder, ritualName);
                                                }

                                            } else if (ForegroundStateManager.getInstance().getCurrentActivity() instanceof TrainingActivity) {
                                                // A training session is in foreground

                                                // If training ritual ID is -1, it means no ritual is played
                                                if (TrainingActivity.getRitualId() != -1) {
                                                    // A training session with a real ritual id counts as
                                                    // playback, so no alarm UI is shown for it.
                                                    noActiveAlarm = false;
                                                    if (TrainingActivity.getRitualId() != ReminderSpec.getRitual(reminder).getId()) {
                                                        notificationManager.cancelRitualNotification(ReminderSpec.getRitual(reminder));
                                                        final String ritualName = userHabitRepository.getRitualTitle(ReminderSpec.getRitual(reminder));
                                                        notificationManager.showRitualMissedNotification(reminder, ritualName);
                                                    }
                                                } else {
                                                    // A training session that returns -1 is playing no
                                                    // ritual, so the alarm is shown as usual.
                                                    noActiveAlarm = true;
                                                }
                                            } else {
                                                noActiveAlarm = true;
                                            }
                                        } else {
                                            // With the app in the background, a running
                                            // PlayRitualService is the only sign of playback
                                            // checked here.
                                            if (!AndroidUtils.isServiceRunning(PlayRitualService.class, context)) {
                                                // No ritual is played in background
                                                noActiveAlarm = true;
                                            } else {
                                                // A ritual is played in background: no alarm.
                                                // If it is another ritual, notify the ritual reminder.
                                                noActiveAlarm = false;

                                                // Same id comparison as in the foreground case, but
                                                // against the ritual id held by the service.
                                                if (PlayRitualService.getCurrentRitualId() != ReminderSpec.getRitual(reminder).getId()) {
                                                    notificationManager.cancelRitualNotification(ReminderSpec.getRitual(reminder));
                                                    final String ritualName = userHabitRepository.getRitualTitle(ReminderSpec.getRitual(reminder));
                                                    notificationManager.showRitualMissedNotification(reminder, ritualName);
                                                }
                                            }
                                        }

                                        // The alarm UI and notification are shown only in this
                                        // case. The dismiss or bip scheduling further down runs
                                        // whenever the alarm is due, whether or not the UI was
                                        // shown.
                                        if (noActiveAlarm) {
                                            final boolean isAppInForeground = AndroidUtils.isAppInForeground(context);

                                            // The ritual setting chooses between the full-screen
                                            // alarm, with ringing service and head service, and
                                            // the lighter popup alarm.
                                            if (ReminderSpec.getRitual(reminder).getFullScreenAlarm()) {
                                                // When the app is in the background, the full-screen
                                                // activity and the ringing AlarmService are started.
                                                // When it is in the foreground, only the alarm head
                                                // service is started.
                                                if (!isAppInForeground) {
                                                    // Show the full screen alarm
                                                    Intent intent = FullScreenAlarmActivity.createShowIntent(context, reminder.getId(),
                                                            ReminderSpec.getRitual(reminder).getId(), ReminderSpec.getRitual(reminder).getImage());
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    context.startActivity(intent);
                                                    AlarmService.startAlarm(context, reminder.getId());
                                                } else {
                                                    // The foreground case starts only the head service;
                                                    // AlarmService is not started on this path.
                                                    AlarmHeadService.startAlarmHead(context, reminder.getId());
                                                }

                                                // Show the alarm notification as well
                                                final List<UserHabit> userHabits = userHabitRepository.getByRitualId(ReminderSpec.getRitual(reminder).getId());
                                                // The old ritual notification is cancelled before
                                                // the alarm one is shown, so the two never stack.
                                                notificationManager.cancelRitualNotification(ReminderSpec.getRitual(reminder));
                                                notificationManager.showAlarmNotification(reminder, false, userHabits);

                                            } else {
                                                // In the foreground the popup activity is skipped,
                                                // and only the notification below is shown.
                                                if (!isAppInForeground) {
                                                    // Show the popup alarm activity
                                                    Intent intent = PopupAlarmActivity.createShowIntent(context, reminder.getId(), reminder
                                                            .getRitualId(), ReminderSpec.getRitual(reminder).getImage());
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    context.startActivity(intent);
                                                }

                                                // Show the simple alarm notification as well
                                                final List<UserHabit> userHabits = userHabitRepository.getByRitualId(ReminderSpec.getRitual(reminder).getId());
                                                notificationManager.cancelRitualNotification(ReminderSpec.getRitual(reminder));
                                                // The popup path shows the reminder notification
                                                // with false, where the full-screen path shows the
                                                // alarm notification.
                                                notificationManager.showReminderNotification(reminder, false, userHabits);
                                            }
                                        }

                                        // Schedule dismiss reminder to kill the alarm
                                        if (ReminderSpec.getRitual(reminder).getFullScreenAlarm()) {
                                            // 15 * 60 * 1000 ms is 15 minutes. setDateTime takes
                                            // the time only down to the minute, so a now of
                                            // 07:00:40 gives 07:15:40, stored as a 07:15 dismiss
                                            // reminder.
                                            final DateTime t = DateTimeProvider.now().plus(15 * 60 * 1000L);
                                            Reminder dismiss = new Reminder()
                                                    .setType(ReminderType.DISMISS_ALARM)
                                                    .setDateTime(t.getYear(), t.getMonthOfYear(), t.getDayOfMonth(), t.getHourOfDay(),
                                                            t.getMinuteOfHour());
                                            // Linking the original reminder is what routes this
                                            // dismiss reminder into the first branch of the
                                            // handler when it fires.
                                            ReminderSpec.setReminder(dismiss, reminder);
                                            dismiss.setRitualId(reminder.getRitualId());
                                            // The ritual id is copied as well, because the dismiss
                                            // branch passes reminder.getRitualId() to
                                            // AlarmService.stopAlarm.
                                            reminderManager.addReminder(dismiss);

                                        } else {
                                            // Schedule snooze bip reminder to indicate that there is a pending snoozed ritual
                                            final Ritual ritual = ReminderSpec.getRitual(reminder);
                                            // The bip is scheduled only when at least one habit of
                                            // this ritual is currently snoozed.
                                            final boolean isThereSnoozedRitual = userHabitRepository.countSnoozedHabits(ritual.getId()) > 0;
                                            if (isThereSnoozedRitual) {
                                                // 10 * 60 * 1000 ms puts the bip 10 minutes from
                                                // now.
                                                reminderManager
                                                        .scheduleReminder(ritual, DateTimeProvider.now().plus(10 * 60 * 1000L), ReminderType.ALARM_BIP);
                                            }
                                        }
                                    }
                                } else if (reminder.getType() == ReminderType.NOTIFICATION) {
                                    // A NOTIFICATION reminder shows the reminder notification with
                                    // no due-time check, unlike the alarm types above.
                                    notificationManager.showReminderNotification(reminder, false, userHabitRepository.getByRitualId(ReminderSpec.getRitual(reminder).getId()));
                                }
                            }

                            // Reschedule the ritual reminder
                            reminderManager.rescheduleReminder(ReminderSpec.getRitual(reminder), reminder);
                        } else if (ReminderSpec.getSkillLevel(reminder) != null) {
                            // Handle skill level reminder
                            if (reminder.getType() == ReminderType.NOTIFICATION) {
                                // A skill-level NOTIFICATION shows a one-time notification and is
                                // then removed below.
                                notificationManager.showOneTimeReminderNotification(ReminderSpec.getSkillLevel(reminder));
                            } else if (reminder.getType() == ReminderType.HEADLINE) {
                                SkillLevel skillLevel = ReminderSpec.getSkillLevel(reminder);
                                // The headline is shown before any completion, so the skill
                                // level's headline appears even when this reminder also completes
                                // the skill.
                                skillManager.showHeadline(skillLevel, false);

                                if (SkillLevelSpec.completesSkill(skillLevel)) {
                                    // Complete the skill level if needed, then its skill
                                    final SkillState state = skillLevelRepository.getById(skillLevel.getId()).getState();
                                    // The state is read fresh from the repository, so a level that
                                    // is already COMPLETED is not completed a second time. The
                                    // skill itself is completed in either case.
                                    if (state != SkillState.COMPLETED) {
                                        skillManager.completeSkillLevel(skillLevel);
                                    }
                                    skillManager.completeSkill(SkillLevelSpec.getSkill(skillLevel).getId());
                                }
                            }
                            // Remove the handled reminder
                            reminderManager.removeReminder(reminder);
                        } else if (ReminderSpec.getReport(reminder) != null) {
                            // Handle weekly report reminder
                            Report report = ReminderSpec.getReport(reminder);
                            // A report notification is shown only when the report is unread and
                            // weekly reports are being followed. The reminder is removed in every
                            // case.
                            if (!report.isRead() && weeklyReportManager.storage.isFollowingWeeklyReport()) {
                                weeklyReportManager.notificationManager.showReportNotification(report);
                            }
                            // Remove the handled reminder
                            reminderManager.removeReminder(reminder);
                        }
                        break;
                    }
                    case ACTION_DISMISS_SIMPLE_ALARM:
                        // A missing extra gives -1. The ritual is looked up and passed to
                        // dismissSimpleAlarm with no null check here.
                        long ritualId = intent.getLongExtra(EXTRA_RITUAL_ID, -1);
                        Ritual ritual = ritualRepository.findById(ritualId);
                        reminderManager.dismissSimpleAlarm(ritual);
                        break;
                }

                // Every action reaches this point after its case breaks. The pending result is
                // finished first, and then the wake lock acquired in onReceive is released.
                pendingResult.finish();
                wakeLock.release();
            }
        });
    }

    /**
     * Due means now is exactly the fire time or falls in the 15 seconds after it. For example,
     * with a fire time of 08:00:00, a now of 08:00:10 is due but 08:00:15 is not. Repeating
     * reminders must also have now's Joda day of week (1 Monday to 7 Sunday) among their days.
     */
    static boolean isReminderDue(Reminder reminder, DateTime now) {
        final DateTime fireTime = RitualAlarmResolver.resolveAlarmTime(reminder, now);

        // Rough computation of reminder due time with a tolerance of 15 seconds
        final DateTime dueDate = fireTime.plusSeconds(15);
        // The lower bound is inclusive through equals, and the upper bound is exclusive through
        // isBefore.
        final boolean isDue = now.equals(fireTime) || (now.isAfter(fireTime) && now.isBefore(dueDate));
        // A non-repeating reminder ignores the day of the week.
        if (ReminderSpec.isRepeating(reminder)) {
            return isDue && ReminderSpec.hasDayOfWeek(reminder, now.getDayOfWeek());
        } else {
            return isDue;
        }
    }

    /**
     * Reports true if this ritual, compared by id, is playing in either place: the foreground
     * PlayRitualActivity or the background PlayRitualService.
     */
    static boolean isRitualInProgress(Ritual ritual, Context context) {
        Ln.debug(TAG, "isRitualInProgress() called with: ritual = [" + ritual + "]");
        // Played in foreground
        final boolean playedInForeground = ForegroundStateManager.getInstance().isInForeground()
                && ForegroundStateManager.getInstance().getCurrentActivity() instanceof PlayRitualActivity
                && ((PlayRitualActivity) ForegroundStateManager.getInstance().getCurrentActivity()).ritualId == ritual.getId();
        // Played in background
        final boolean playedInBackground = AndroidUtils.isServiceRunning(PlayRitualService.class, context)
                && PlayRitualService.getCurrentRitualId() == ritual.getId();
        // Playback of a different ritual does not count, so the snooze branch goes on to the stat
        // check in that case.
        return playedInForeground || playedInBackground;
    }
}
