/*
 * Plays one raw resource after a delay on the main thread, releasing the previous MusicHandler and
 * creating a new one each time, and does nothing while the stored sound setting is off.
 */
package co.sylavik.app.ui.sound;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.sylavik.shared.kvstorage.StorableBoolean;

/**
 * Plays the ritual detail screen's completion sounds, one at a time, while the sound setting is on.
 */
public class RitualDetailSoundManager {
    final Context context;
    final StorableBoolean soundEnabled;
    final Handler handler = new Handler(Looper.getMainLooper());
    public MusicHandler player;

    public RitualDetailSoundManager(Context context, StorableBoolean soundEnabled) {
        this.context = context.getApplicationContext();
        this.soundEnabled = soundEnabled;
    }

    public void play(final int resId, int delayMs) {
        // Read at call time: a play already posted still runs if the setting is switched off
        // during its delay.
        if (!soundEnabled.get()) {
            return;
        }
        handler.postDelayed(() -> {
            if (player != null) {
                player.release();
            }
            player = new MusicHandler();
            player.loadResource(context, resId, false, h -> h.play(0));
        }, delayMs);
    }
}
