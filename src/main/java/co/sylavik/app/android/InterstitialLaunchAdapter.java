/*
 * Shows the interstitial screen at two moments: once when the home activity is first created after
 * launch, and again whenever the app comes back from the background. The constructor registers two
 * listeners on the Application. The open listener stops listening after the first home activity it
 * sees, so it acts at most once. The resume listener learns that the UI went to the background
 * from onTrimMemory, then acts on the next resumed activity and clears that flag. Both paths
 * require the interstitial hint to be due; only the open path honours the push extra.
 */
package co.sylavik.app.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import co.sylavik.app.ui.screen.alarm.FullScreenAlarmActivity;
import co.sylavik.app.ui.screen.alarm.PopupAlarmActivity;
import co.sylavik.app.ui.screen.interstitial.InterstitialScreenActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.util.ActivityLifecycleCallbacksAdapter;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.shared.Hints;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;

public class InterstitialLaunchAdapter {

    private final        UiStorage        uiStorage;
    private final        StorableBoolean  interstitialEnabled;
    private final        Hints            hints;

    /**
     * The resume listener is registered both as activity callbacks and as component callbacks
     * because trim events and resume events arrive through different channels, and they share the
     * uiHidden flag.
     */
    private InterstitialLaunchAdapter(Application application, UiStorage uiStorage, StorableBoolean interstitialEnabled, Hints hints) {
        this.uiStorage = uiStorage;
        this.interstitialEnabled = interstitialEnabled;
        this.hints = hints;

        application.registerActivityLifecycleCallbacks(new AppOpenLifecycleCallbacks());
        AppResumeLifecycleCallbacks appResumeLifecycleCallbacks = new AppResumeLifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(appResumeLifecycleCallbacks);
        application.registerComponentCallbacks(appResumeLifecycleCallbacks);
    }

    /**
     * The caller need not keep the result: the registered inner-class callbacks hold the adapter,
     * so the Application keeps it reachable.
     */
    public static InterstitialLaunchAdapter create(Application application, UiStorage uiStorage, StorableBoolean interstitialEnabled, Hints hints) {
        return new InterstitialLaunchAdapter(application, uiStorage, interstitialEnabled, hints);
    }

    private class AppOpenLifecycleCallbacks extends ActivityLifecycleCallbacksAdapter {

        @Override public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {

            // Non-home activities are ignored and the listener stays registered until a home
            // activity is created.
            if (!ActivityUtils.isCurrentActivityHome(activity)) {
                return;
            }

            // Unregistering before the decision means later home creations in this process never
            // reach this path again, whichever branch runs below.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);

            if (hints.shouldShow(Hints.Type.INTERSTITIAL_SCREEN)) {
                final boolean hasAllowInterstitialHint = activity.getIntent().hasExtra("pushAllowInterstitial");
                // For example, extra present and true shows the interstitial; present and false
                // skips it even if the setting is on; absent falls back to the setting.
                final boolean allowInterstitialHint = hasAllowInterstitialHint && activity.getIntent().getBooleanExtra("pushAllowInterstitial", false);
                // Show interstitial if the push allowed it, or if there is no push hint and the setting is enabled
                if (allowInterstitialHint || ((!hasAllowInterstitialHint) && interstitialEnabled.get())) {
                    activity.startActivity(InterstitialScreenActivity.newIntent(activity, uiStorage.getInterstitialScreenConfig()));
                } else {
                    // The skip is recorded only when the hint was due, so declining via push or
                    // setting counts as a skipped showing.
                    uiStorage.markInterstitialScreenSkipped();
                }
            }
        }
    }

    private class AppResumeLifecycleCallbacks extends ActivityLifecycleCallbacksAdapter implements ComponentCallbacks2 {

        /**
         * Set only by onTrimMemory and cleared on the next resumed activity, so each trip to the
         * background allows at most one interstitial.
         */
        private boolean uiHidden = false;

        @Override public void onTrimMemory(int level) {
            // Only the exact UI-hidden level sets the flag; other trim levels leave it unchanged.
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                this.uiHidden = true;
            }
        }

        @Override public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override public void onLowMemory() {

        }

        @Override public void onActivityResumed(Activity activity) {
            if (!uiHidden) {
                return;
            }
            // The flag is still cleared for these screens, so returning through an alarm or ritual
            // screen does not leave a pending interstitial for a later resume.
            if (activity instanceof InterstitialScreenActivity
                || activity instanceof PlayRitualActivity
                || activity instanceof PopupAlarmActivity
                || activity instanceof FullScreenAlarmActivity) {
                // No interstitial after these screens
                uiHidden = false;
                return;
            }

            uiHidden = false;

            // Unlike the open path, no push extra is consulted here and a declined showing is not
            // recorded as skipped.
            if (hints.shouldShow(Hints.Type.INTERSTITIAL_SCREEN) && interstitialEnabled.get()) {
                activity.startActivity(InterstitialScreenActivity.newIntent(activity, uiStorage.getInterstitialScreenConfig()));
            }
        }
    }
}
