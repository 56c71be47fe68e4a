/*
 * Handles taps and dismissals of push notifications on the IntentService worker thread. The static
 * builders make intents addressed to this service, carrying the push id and, for clicks, the deep
 * link and an allow-interstitial flag. A click records analytics, cancels the notification and
 * opens the deep link with the flag passed on under the key that InterstitialLaunchAdapter reads
 * at home creation. A dismissal only records analytics. Injection in onCreate must finish before
 * any intent is handled.
 */
package co.sylavik.app.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.manager.NotificationManager;
import co.sylavik.shared.util.Strings;
import javax.inject.Inject;

public class NotificationActionService extends IntentService {

    /**
     * Both actions are matched only in onHandleIntent; an intent with any other action falls
     * through the switch and does nothing.
     */
    private static final String ACTION_DISMISS_PUSH = "co.sylavik.mmf.app.android.NotificationActionReceiver.DismissPush";
    private static final String ACTION_CLICK_PUSH = "co.sylavik.mmf.app.android.NotificationActionReceiver.ClickPush";
    private static final String EXTRA_PUSH_ID = "pushId";
    /**
     * This key must equal the one InterstitialLaunchAdapter reads from the home activity intent,
     * or the push preference is lost and the setting decides instead.
     */
    private static final String EXTRA_PUSH_ALLOW_INTERSTITIAL = "pushAllowInterstitial";

    @Inject
    NotificationManager notificationManager;

    public NotificationActionService() {
        super("NotificationActionService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // IntentService calls onCreate before handing any intent to onHandleIntent, so
        // notificationManager is set before first use.
        AppComponent component = (AppComponent) Napkin.getComponent(this);
        component.inject(this);
    }

    public static Intent buildDismissIntent(Context context, String pushId) {
        Intent intent = new Intent(context, NotificationActionService.class);
        intent.setAction(ACTION_DISMISS_PUSH);
        intent.putExtra(EXTRA_PUSH_ID, pushId);

        return intent;
    }

    /**
     * Whether an interstitial is allowed is fixed when the notification is built, from whether the
     * deep link is the main one.
     */
    public static Intent buildClickIntent(Context context, String urlDeeplink, String pushId) {
        Intent intent = new Intent(context, NotificationActionService.class);
        intent.setAction(ACTION_CLICK_PUSH);
        intent.setData(Uri.parse(urlDeeplink));
        intent.putExtra(EXTRA_PUSH_ID, pushId);
        intent.putExtra(EXTRA_PUSH_ALLOW_INTERSTITIAL, ActivityUtils.isMainDeepLink(urlDeeplink));

        return intent;
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // The system can deliver a null intent when it restarts the service, in which case nothing
        // is done.
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        Ln.v("NotificationActionService", "onHandleIntent action " + action);
        switch (action) {

            case ACTION_CLICK_PUSH:
                // pushId is declared in this case and reused by the dismiss case because both
                // share the switch block scope.
                String pushId = intent.getStringExtra(EXTRA_PUSH_ID);
                Ln.d("NotificationActionService", "onPushClick() called with: " + "intent = [" + intent + "], pushId = [" + Strings.nullToEmpty(pushId) + "]");
                Analytics.trackEventWithProperties("Push Clicked", new Analytics.EventProperties("Id", Strings.nullToEmpty(pushId)));

                notificationManager.cancelNotification(pushId);

                // An implicit view intent lets the deep link URI pick the target activity;
                // NEW_TASK is needed because it is started from a Service, not an Activity.
                final Intent activityIntent = new Intent();
                activityIntent.setAction(Intent.ACTION_VIEW);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityIntent.setData(intent.getData());
                // The flag is always put, so the home activity sees the extra present; a missing
                // value on the incoming intent becomes false and skips the interstitial.
                activityIntent.putExtra(EXTRA_PUSH_ALLOW_INTERSTITIAL, intent.getBooleanExtra(EXTRA_PUSH_ALLOW_INTERSTITIAL, false));
                startActivity(activityIntent);

                break;

            case ACTION_DISMISS_PUSH:
                // Dismissal does not cancel anything; it only logs and tracks the event.
                pushId = intent.getStringExtra(EXTRA_PUSH_ID);
                Ln.d("NotificationActionService", "onPushDismiss() called with: " + "intent = [" + intent + "], pushId = [" + Strings.nullToEmpty(pushId) + "]");
                Analytics.trackEventWithProperties("Push Dismissed", new Analytics.EventProperties("Id", Strings.nullToEmpty(pushId)));
                break;
        }
    }
}
