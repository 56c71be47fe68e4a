/*
 * Turns any broadcast it receives into queued work for AlarmInitService, flagging clock, time zone
 * and locale changes; when the broadcast carries a time-zone extra, Joda-Time's default zone is
 * first reset.
 */
package co.sylavik.app.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.Ln;
import co.sylavik.shared.util.Strings;

import java.util.TimeZone;

import org.joda.time.DateTimeZone;

/**
 * Starts AlarmInitService when a broadcast is received, flagging time, time zone and locale changes.
 */
public class AlarmInitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Ln.d(AlarmInitReceiver.class.getSimpleName(), "onReceive action " + action);

        String newTimeZoneName = intent.getStringExtra("time-zone");
        // Any other action gets false, which makes the service run its regular daily check instead
        // of the time-change handling.
        boolean timeHasChanged = action.equals(Intent.ACTION_TIME_CHANGED) || action.equals("co.sylavik.mmf.appTIME_SET") || action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_LOCALE_CHANGED);
        if (!Strings.isNullOrEmpty(newTimeZoneName)) {
            try {
                // The new zone comes from TimeZone.getDefault(), not from the extra; the extra's
                // name only appears in the log messages.
                DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
                Ln.d(AlarmInitReceiver.class.getSimpleName(), "TIMEZONE_CHANGED received, changed default timezone to \"" + newTimeZoneName + "\"");
            } catch (IllegalArgumentException e) {
                Ln.e(AlarmInitReceiver.class.getSimpleName(), e, "Could not recognize timezone id=[" + newTimeZoneName + "]");
            }
        }

        // Enqueued to a JobIntentService, so the work runs off the main thread after onReceive
        // returns.
        AndroidUtils.enqueueWork(context, AlarmInitService.createIntent(context, timeHasChanged), AlarmInitService.class);
    }
}
