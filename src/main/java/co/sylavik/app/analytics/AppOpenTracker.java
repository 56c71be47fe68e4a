/*
 * Counts the app's started and stopped activities to detect when the app comes to the foreground.
 * Only the start that lifts the count from zero stores the open time in user storage and sends an
 * event, with the first screen's class name and whether a skill track is current. The object must
 * be registered as lifecycle callbacks before activities start, or early stops are ignored by the
 * guard in onActivityStopped.
 */
package co.sylavik.app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.time.DateTimeProvider;

/**
 * Records each opening of the app: when its first screen starts while none was started before,
 * the time is kept as the last app open and an "App Open" event is sent.
 */
public class AppOpenTracker implements Application.ActivityLifecycleCallbacks {
    private final UserStorage userStorage;
    private final SkillManager skillManager;
    /**
     * Activities started and not yet stopped. Zero means no screen was visible, so the next start
     * counts as an app open.
     */
    private int startedActivities;

    public AppOpenTracker(UserStorage userStorage, SkillManager skillManager, SkillLevelRepository skillLevelRepository,
                          ReportRepository reportRepository, CardRepository cardRepository, StorableBoolean hasAlarmAnalyticsBeenSent) {
        this.userStorage = userStorage;
        this.skillManager = skillManager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the step from 0 to 1 records an open.
        // Switching from screen A to screen B starts B (count 1 to 2) before A stops (back to 1),
        // so no second event is sent.
        if (startedActivities++ == 0) {
            // Stored under the key lastAppOpenDate before the event goes out, so the stored time
            // is set even if tracking fails later.
            userStorage.putDateTime("lastAppOpenDate", DateTimeProvider.now());
            Analytics.EventProperties properties = new Analytics.EventProperties();
            properties.put("screen", activity.getClass().getSimpleName());
            properties.put("hasJourney", skillManager.hasCurrentSkillTrack());
            Analytics.trackEventWithProperties("App Open", properties);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a counted
        // start, such as for an activity started before registration.
        if (startedActivities > 0) startedActivities--;
    }

    /**
     * The remaining callbacks play no part in counting opens.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
