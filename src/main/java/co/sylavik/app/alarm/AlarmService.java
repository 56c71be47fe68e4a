/*
 * Rings and silences reminder alarms as a started service driven by two intent actions. The static
 * startAlarm and stopAlarm helpers take a wake lock, put a reminder or ritual id into an intent
 * and start the service, and onStartCommand then branches on the action. The ringing reminder is
 * kept in currentReminder, which both paths read. A start for a different ritual first reports the
 * ringing one as missed and silences it. A stop checks that it targets the ringing ritual before
 * silencing the klaxon and ending the service.
 */
package co.sylavik.app.alarm;

import javax.inject.Inject;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.RingtoneHelper;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.source.ReminderRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.manager.NotificationManager;

public class AlarmService extends Service {

    /**
     * Filled by the inject call in onCreate, which the platform runs before any onStartCommand, so
     * the start path can use them freely.
     */
    @Inject
    NotificationManager notificationManager;

    @Inject
    ReminderRepository reminderRepository;

    @Inject
    UserHabitRepository userHabitRepository;

    /**
     * Read each time an alarm starts and passed to AlarmKlaxon.start as the volume-ramp and
     * vibrate flags.
     */
    @Inject
    StorableBoolean volumeRampEnabled;

    @Inject
    StorableBoolean vibrateEnabled;

    private static final String TAG = "AlarmService";
    /**
     * The reminder whose alarm is ringing, or null before the first successful start. Its ritual
     * id is compared on start to spot a repeat and on stop to spot an outdated request.
     */
    Reminder currentReminder;

    /**
     * The wake lock is taken before the service is started, so the device stays awake until
     * onStartCommand runs. The id travels as the reminderId extra.
     */
    public static void startAlarm(Context context, long reminderId) {
        AlarmAlertWakeLock.acquireWakeLock(context);

        Intent intent = new Intent(context, AlarmService.class);
        intent.putExtra("reminderId", reminderId);
        intent.setAction("co.sylavik.mmf.app.core.AlarmService.startAlarm");
        AndroidUtils.startService(context, intent);
    }

    /**
     * Targets a ritual id rather than a reminder id. onStartCommand ignores the request when a
     * different ritual is ringing.
     */
    public static void stopAlarm(Context context, long ritualId, boolean showAlarmHead) {
        AlarmAlertWakeLock.acquireWakeLock(context);

        Intent intent = new Intent(context, AlarmService.class);
        intent.putExtra("ritualId", ritualId);
        intent.putExtra("shouldShowAlarmHead", showAlarmHead);
        intent.setAction("co.sylavik.mmf.app.core.AlarmService.stopAlarm");
        AndroidUtils.startService(context, intent);
    }

    /**
     * When no alarm is current, it logs and only releases the wake lock that stopAlarm took. When
     * showAlarmHead is set, the alarm head opens for the reminder that was ringing.
     */
    private void stopCurrentAlarm(boolean showAlarmHead) {
        if (currentReminder == null) {
            Ln.e(TAG, "There is no current alarm to stop");
            AlarmAlertWakeLock.releaseWakeLock();
            return;
        }

        Ln.i(TAG, "AlarmService.onStartCommand()");

        // Stop current alarm
        AlarmKlaxon.stop(audioFocusListener, this);

        // Show alarm head if necessary
        if (showAlarmHead) {
            AlarmHeadService.startAlarmHead(this, currentReminder.getId());
        }
        AlarmAlertWakeLock.releaseWakeLock();
    }

    /**
     * Supports starting only: binding returns null.
     */
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only a permanent focus loss silences the klaxon. Transient losses match no case, so the
     * alarm keeps ringing.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    AlarmKlaxon.stop(audioFocusListener, getApplicationContext());
                    break;
            }
        }
    };

    @Override public void onCreate() {
        super.onCreate();
        ((AppComponent) Napkin.getComponent(this)).inject(this);
    }

    /**
     * Every path returns START_NOT_STICKY, and a null intent is dropped before any work is done.
     */
    @Override public int onStartCommand(final Intent intent, int flags, int startId) {
        Ln.i(TAG, "AlarmService.onStartCommand() with %s", intent);
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }

        String action = intent.getAction();

        // Show a notification (for Foreground Service)
        if (AndroidUtils.supportsNotificationChannels()) {
            // On devices with notification channels, the service moves to the foreground with an
            // ongoing notification on the "heads" channel that shows no timestamp and stays local
            // to this device.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "heads");
            builder.setShowWhen(false);
            builder.setLocalOnly(true);
            builder.setOngoing(true);
            builder.setSubText(getString(R.string.notification_alarm_service));
            builder.setSmallIcon(R.drawable.ic_launch_ritual_white);
            if (AndroidUtils.supportsNotificationCategory()) {
                builder.setCategory("service");
            }
            if (AndroidUtils.supportsNotificationPriority() && !AndroidUtils.supportsNotificationChannels()) {
                builder.setPriority(-1);
            }
            // onDestroy removes this notification with stopForeground(true).
            startForeground(64176, builder.build());
        }

        if ("co.sylavik.mmf.app.core.AlarmService.startAlarm".equals(action)) {
            // Start alarm
            long reminderId = (intent.getExtras() != null) ? intent.getLongExtra("reminderId", -1) : -1;
            // A missing extra or a missing extras bundle gives -1, which is looked up like any
            // other id. A null result ends the start without ringing.
            Reminder reminder = reminderRepository.getById(reminderId);
            if (reminder == null) {
                Ln.e(TAG, "No instance found of reminder");
                releaseWakeLockIfNothingRings();
                return Service.START_NOT_STICKY;
            }
            // A reminder without a ritual cannot go further, since the duplicate check and the
            // klaxon both read its ritual.
            if (ReminderSpec.getRitual(reminder) == null) {
                Ln.e(TAG, "Reminder ritual is null");
                releaseWakeLockIfNothingRings();
                return Service.START_NOT_STICKY;
            }

            // When the same ritual is already ringing, the code only logs, and the steps below
            // still run: currentReminder is replaced and the klaxon is started again unless the
            // ringtone is silent.
            if (currentReminder != null && ReminderSpec.getRitual(currentReminder) != null && ReminderSpec.getRitual(currentReminder).getId() == ReminderSpec.getRitual(reminder).getId()) {
                Ln.e(TAG, "Alarm already started for the same reminder");
            } else if (currentReminder != null) {
                // There may be a triggered alarm on going, stop it first, without showing the AlarmHead
                String ritualTitle = userHabitRepository.getRitualTitle(ReminderSpec.getRitual(currentReminder));
                // The ringing ritual's notification is replaced by a missed notification carrying
                // its title, and then stopCurrentAlarm(false) silences it without an alarm head.
                notificationManager.cancelRitualNotification(ReminderSpec.getRitual(currentReminder));
                notificationManager.showRitualMissedNotification(currentReminder, ritualTitle);
                stopCurrentAlarm(false);
            }

            Ln.i(TAG, "AlarmService.startAlarm() with " + reminder);
            AlarmAlertWakeLock.acquireWakeLock(this);

            // Show current alarm
            currentReminder = reminder;
            // A ritual whose ringtone RingtoneHelper reports as silent still becomes
            // currentReminder, so a later stop can match it, but no klaxon starts.
            if (!RingtoneHelper.isSilent(ReminderSpec.getRitual(currentReminder).getRingtone())) {
                AlarmKlaxon.start(audioFocusListener, this, volumeRampEnabled.get().booleanValue(), vibrateEnabled.get().booleanValue(), AndroidUtils.isInCall(getApplicationContext()), ReminderSpec.getRitual(currentReminder));
            }
        } else if ("co.sylavik.mmf.app.core.AlarmService.stopAlarm".equals(action)) {
            // Give a chance to skip an outdated alarm
            long ritualId = intent.getLongExtra("ritualId", -1);
            // With no extra, no alarm head is shown.
            boolean showAlarmHead = intent.getBooleanExtra("shouldShowAlarmHead", false);
            // Drops a stop whose ritual differs from the ringing one, so an outdated stop cannot
            // silence a newer alarm. With no current alarm, the request reaches stopCurrentAlarm,
            // which logs and releases the wake lock.
            if (currentReminder != null && ReminderSpec.getRitual(currentReminder) != null && ReminderSpec.getRitual(currentReminder).getId() != ritualId) {
                Ln.e(TAG, "Can't stop alarm, not current alarm");
                return Service.START_NOT_STICKY;
            }
            // Stop current alarm
            stopCurrentAlarm(showAlarmHead);
            // The service ends after each stop request that passes the ritual check, and onDestroy
            // then drops the foreground notification.
            stopSelf();
        }
        return Service.START_NOT_STICKY;
    }

    /** A start that rings nothing keeps no wake lock, unless an alarm already rings. */
    private void releaseWakeLockIfNothingRings() {
        if (currentReminder == null) {
            AlarmAlertWakeLock.releaseWakeLock();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Hide notification (for Foreground Service)
        stopForeground(true);
    }
}
