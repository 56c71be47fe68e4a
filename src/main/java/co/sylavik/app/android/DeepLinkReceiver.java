/*
 * Handles the result broadcast of deep link dispatching: a successful dispatch is only logged,
 * while a failed one is logged with its error message and the app's MainActivity is launched
 * instead.
 */
package co.sylavik.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.shared.Ln;

public class DeepLinkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String uri = intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_URI");
        if (intent.getBooleanExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", false)) {
            Ln.info("DeepLinkReceiver", "Success opening deep linking: " + uri);
            return;
        }
        Ln.error("DeepLinkReceiver", "Error opening deep linking: " + uri + " with error message +" + intent.getStringExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE"));
        // The fallback opens MainActivity with the flags below, whatever URI failed.
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.addFlags(872415232);
        context.startActivity(mainIntent);
    }
}
