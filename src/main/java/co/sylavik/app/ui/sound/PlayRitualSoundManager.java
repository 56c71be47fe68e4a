/*
 * Passes play-ritual effects to one SoundManager and stays silent while the stored setting is off.
 * Fades run on this class's own main-thread handler, so stop and release can cancel a fade that is
 * still running before they stop or free the SoundManager. After release the manager reference is
 * null, and play and fadeOut then do nothing.
 */
package co.sylavik.app.ui.sound;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.StorableBoolean;

import java.util.Random;

/**
 * Effects of the play-ritual screens, silent while the sound setting is off.
 */
public class PlayRitualSoundManager {
    /**
     * Number of volume steps in a fade; the last step reaches zero and stops instead of setting
     * the volume.
     */
    private static final int FADE_STEPS = 10;

    public final StorableBoolean soundEnabled;
    public final Random random = new Random();
    public SoundManager soundManager;
    public SoundPool soundPool;
    final Handler handler = new Handler(Looper.getMainLooper());

    public PlayRitualSoundManager(Context context, StorableBoolean ritualSoundEnabled) {
        this.soundEnabled = ritualSoundEnabled;
        this.soundManager = new SoundManager(context);
        this.soundPool = soundManager.soundPool;
    }

    public void play(int resId, long delayMs, SoundManager.OnSoundPlayedListener listener) {
        // The setting is read on each call, so switching it off affects the next play without
        // recreating this object.
        if (soundManager != null && soundEnabled.get()) {
            soundManager.play(resId, delayMs, listener);
        }
    }

    public void playTimeUp() {
        play(R.raw.time_up, 0L, null);
    }

    /** Lowers the volume to silence in steps over durationMs, then stops. */
    public void fadeOut(int durationMs) {
        final SoundManager manager = soundManager;
        if (manager == null) {
            return;
        }
        for (int i = 1; i <= FADE_STEPS; i++) {
            // Step i sets volume 1 - i/10 at durationMs*i/10: for 500 ms that is 0.9 at 50 ms and
            // 0.8 at 100 ms, down to 0.1 at 450 ms, and the tenth step at 500 ms computes exactly
            // 0 and stops.
            final float volume = 1f - (float) i / FADE_STEPS;
            handler.postDelayed(() -> {
                if (volume <= 0f) {
                    manager.stop();
                } else {
                    manager.setVolume(volume);
                }
            }, (long) durationMs * i / FADE_STEPS);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (soundManager != null) {
            soundManager.stop();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (soundManager != null) {
            soundManager.release();
            soundManager = null;
            soundPool = null;
        }
    }
}
