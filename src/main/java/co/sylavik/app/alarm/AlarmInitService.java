/*
 * Background job that reschedules all reminders through ReminderManager, then either handles a
 * time change or runs the daily check, depending on the flag createIntent stores in the intent.
 */
package co.sylavik.app.alarm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.support.v4.content.LocalBroadcastManager;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.shared.Ln;
import co.sylavik.shared.manager.DailyCheckManager;
import co.sylavik.shared.manager.ReminderManager;

import javax.inject.Inject;

public class AlarmInitService extends JobIntentService {

    public static Intent createIntent(Context context, boolean timeHasChanged) {
        Intent intent = new Intent(context, AlarmInitService.class);
        intent.putExtra("timeHasChanged", timeHasChanged);
        return intent;
    }

    @Inject
    ReminderManager reminderManager;
    @Inject
    DailyCheckManager dailyCheckManager;
    @Inject
    LocalBroadcastManager broadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // inject dependencies
        ((AppComponent) Napkin.getComponent(this)).inject(this);
    }

    @Override
    protected final void onHandleWork(Intent intent) {
        // A missing extra counts as no time change.
        boolean timeHasChanged = intent.getBooleanExtra("timeHasChanged", false);
        try {
            reminderManager.rescheduleAll();

            // After a time change the daily-check manager is told and a local broadcast announces
            // it inside the app; otherwise the regular daily check runs.
            if (timeHasChanged) {
                dailyCheckManager.onTimeChanged();
                broadcastManager.sendBroadcast(new Intent("BROADCAST_TIME_CHANGED_EVENT"));
            } else {
                dailyCheckManager.check();
            }
        } catch (Exception e) {
            Ln.e(AlarmInitService.class.getSimpleName(), e, "onHandleIntent() failed");
        }
    }
}
