/*
 * Reschedules all reminders once the user exempts the app from battery optimization.
 * checkBatteryOptimizationState marks a pending reschedule while the app is still optimized, and
 * the flag survives activity recreation through saved instance state. On resume, reminders are
 * rescheduled only after the exemption is in place. The object registers for application-wide
 * lifecycle callbacks and unregisters when its activity is destroyed.
 */
package co.sylavik.app.android;

import android.app.Activity;
import android.os.Bundle;

import co.sylavik.app.ui.util.ActivityLifecycleCallbacksAdapter;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.util.compat.Optional;

public class BatteryOptimization extends ActivityLifecycleCallbacksAdapter {
    private final Activity activity;
    private final ReminderManager reminderManager;
    /**
     * Pending-reschedule flag; it is set only by checkBatteryOptimizationState or by restored
     * state, and cleared only after rescheduling.
     */
    boolean rescheduleAllReminders;

    public BatteryOptimization(Activity activity, ReminderManager reminderManager) {
        this.activity = activity;
        this.reminderManager = reminderManager;
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public final void checkBatteryOptimizationState() {
        Optional ignoringOptimizations = AndroidUtils.isIgnoringBatteryOptimizations(this.activity);
        // An empty Optional means the state is unknown, so nothing is marked.
        if (ignoringOptimizations.isPresent() && !((Boolean) ignoringOptimizations.get()).booleanValue()) {
            this.rescheduleAllReminders = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Callbacks arrive for every activity in the application, hence the identity check against
        // the tracked one.
        if (this.activity == activity && this.rescheduleAllReminders) {
            bundle.putBoolean("rescheduleAllRemindersStateKey", this.rescheduleAllReminders);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (this.activity == activity && bundle != null && bundle.containsKey("rescheduleAllRemindersStateKey")) {
            this.rescheduleAllReminders = bundle.getBoolean("rescheduleAllRemindersStateKey");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.activity == activity && this.rescheduleAllReminders) {
            Optional ignoringOptimizations = AndroidUtils.isIgnoringBatteryOptimizations(this.activity);
            // If the app is still optimized, the flag stays set and the check repeats on every
            // later resume.
            if (ignoringOptimizations.isPresent() && ((Boolean) ignoringOptimizations.get()).booleanValue()) {
                this.reminderManager.rescheduleAll();
                this.rescheduleAllReminders = false;
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity && this.activity != null) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
