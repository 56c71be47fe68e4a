/*
 * Wraps one SoundPool that mixes up to four streams. The first play of a resource loads it and
 * parks the play in pendingPlays under the pool's sample id. onLoadComplete runs that play, which
 * records the resource in loadedSounds so later plays skip loading. Each play is posted with its
 * delay on a main-thread handler, and the stream ids it starts are kept so that setVolume and stop
 * reach every recorded stream.
 */
package co.sylavik.app.ui.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Short effects on a SoundPool. A sound is loaded once (loadedSounds maps its resource to the pool
 * id) and played after an optional delay.
 */
public class SoundManager implements SoundPool.OnLoadCompleteListener {
    public final SoundPool soundPool;
    public final Map<Integer, Integer> loadedSounds = new HashMap<>();
    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    final SparseArray<Runnable> pendingPlays = new SparseArray<>();
    final List<Integer> streams = new ArrayList<>();
    float volume = 1f;

    @SuppressWarnings("deprecation")
    public SoundManager(Context context) {
        this.context = context.getApplicationContext();
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);
    }

    /** Plays a sound once, loading it first when needed. */
    public void play(int resId, long delayMs, OnSoundPlayedListener listener) {
        if (loadedSounds.containsKey(resId)) {
            // The listener fires once the play is scheduled, before any delay has passed.
            play(resId, false, delayMs);
            if (listener != null) {
                listener.onSoundPlayed(resId);
            }
        } else {
            loadAndPlay(resId, delayMs, false, listener);
        }
    }

    public void play(final int resId, final boolean loop, long delayMs) {
        final Integer soundId = loadedSounds.get(resId);
        // Resources not yet loaded are ignored here; only the three-argument play loads them.
        if (soundId == null) {
            return;
        }
        handler.postDelayed(() -> {
            // Loop -1 repeats until stopped and 0 plays once; a return of 0 means no stream
            // started, so nothing is recorded.
            int stream = soundPool.play(soundId, volume, volume, 1, loop ? -1 : 0, 1f);
            if (stream != 0) {
                streams.add(stream);
            }
        }, delayMs);
    }

    public void loadAndPlay(final int resId, final long delayMs, final boolean loop, final OnSoundPlayedListener listener) {
        // The resource enters loadedSounds only when the load completes, so a second play before
        // then loads it again under a new sample id.
        int soundId = soundPool.load(context, resId, 1);
        pendingPlays.put(soundId, () -> {
            loadedSounds.put(resId, soundId);
            play(resId, loop, delayMs);
            if (listener != null) {
                listener.onSoundPlayed(resId);
            }
        });
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        Runnable pending = pendingPlays.get(sampleId);
        pendingPlays.remove(sampleId);
        // A non-zero status means the load failed: the pending play is dropped, and the resource
        // stays unloaded so a later play retries.
        if (pending != null && status == 0) {
            pending.run();
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        for (int stream : streams) {
            soundPool.setVolume(stream, volume, volume);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        for (int stream : streams) {
            soundPool.stop(stream);
        }
        streams.clear();
        // Resetting to full volume means a sound played after a fade starts at full volume again.
        volume = 1f;
    }

    public void release() {
        stop();
        pendingPlays.clear();
        loadedSounds.clear();
        soundPool.release();
    }

    public interface OnSoundPlayedListener {
        void onSoundPlayed(int resId);
    }
}
