package co.sylavik.app.ui.screen;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows which of the app's activities is started, if any. BaseActivity sets the reference in onStart
 * and clears it in onStop.
 */
public class ForegroundStateManager {
    private static final ForegroundStateManager INSTANCE = new ForegroundStateManager();

    public WeakReference<Activity> activityReference;
    private boolean inForeground;

    public static ForegroundStateManager getInstance() {
        return INSTANCE;
    }

    public void updateForegroundState() {
        inForeground = getCurrentActivity() != null;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public Activity getCurrentActivity() {
        return activityReference != null ? activityReference.get() : null;
    }
}
