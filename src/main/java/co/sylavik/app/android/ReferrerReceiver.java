/*
 * Forwards the install referrer broadcast to every injected extra receiver first. Then, only for
 * the INSTALL_REFERRER action with a non-empty referrer extra, it URL-decodes the value as UTF-8
 * and passes it to ReferrerController, logging and dropping values that fail to decode.
 */
package co.sylavik.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.shared.Ln;
import co.sylavik.shared.referrer.ReferrerController;
import co.sylavik.shared.util.Strings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;
import javax.inject.Inject;

/**
 * Receives the Play Store install referrer broadcast.
 */
public class ReferrerReceiver extends BroadcastReceiver {

    private final static String TAG = "ReferrerReceiver";

    @Inject
    ReferrerController referrerController;

    @Inject
    Set<BroadcastReceiver> extraReceivers;


    @Override
    public void onReceive(Context context, Intent intent) {
        ((AppComponent) Napkin.getComponent(context)).inject(this);

        // Forwarding comes before the null check, so extra receivers see every broadcast, even a
        // null intent.
        for (BroadcastReceiver broadcastReceiver : extraReceivers) {
            broadcastReceiver.onReceive(context, intent);
        }

        if (intent == null) {
            Ln.e(TAG, "ReferrerReceiver received null intent");
            return;
        }

        String action = intent.getAction();
        String referrerUrl = intent.getStringExtra("referrer");

        if (!"com.android.vending.INSTALL_REFERRER".equals(action) || Strings.isNullOrEmpty(referrerUrl)) {
            Ln.e(TAG, "ReferrerReceiver received unexpected intent without referrer extra");
            return;
        }
        try {
            // Turns escapes back into characters, for example %3D into =; a malformed escape such
            // as %zz throws IllegalArgumentException, which is logged and keeps the controller
            // from being called.
            referrerUrl = URLDecoder.decode(referrerUrl, "UTF-8");
            referrerController.onReferrerReceived(referrerUrl);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Ln.e(TAG, "Error parsing Play Store referrer URL: " + referrerUrl);
        }
    }
}
