/*
 * Implements every method of Application.ActivityLifecycleCallbacks and ComponentCallbacks2 with
 * an empty body, so a subclass overrides only the callbacks it uses. Because it implements both
 * interfaces, one instance can be registered both for activity lifecycle callbacks and for
 * component callbacks.
 */
package co.sylavik.app.ui.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Empty activity-lifecycle and component callbacks; subclasses override the ones they need.
 */
public class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override public void onActivityStarted(Activity activity) {
    }

    @Override public void onActivityResumed(Activity activity) {
    }

    @Override public void onActivityPaused(Activity activity) {
    }

    @Override public void onActivityStopped(Activity activity) {
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }

    /**
     * The level is one of the ComponentCallbacks2 TRIM_MEMORY constants; the empty body ignores
     * every level.
     */
    @Override public void onTrimMemory(int level) {
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override public void onLowMemory() {
    }
}
