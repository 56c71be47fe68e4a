package co.sylavik.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast Receiver for {@link PlayRitualService}.
 *
 * Resumes the ritual when the resume action is broadcast.
 */
class ResumeReceiver extends BroadcastReceiver {


    final PlayRitualService service;

    ResumeReceiver(PlayRitualService playRitualService){
        service = playRitualService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Launches from the broadcast's context. openRitual then hides the chat head.
        service.openRitual(context);
    }
}
