/*
 * Plays one source at a time through a single MediaPlayer held by the base class. Volume fades run
 * on a daemon Timer, and delayed actions are posted to the base class's handler. open loads
 * asynchronously and keeps preparing set until the prepared callback, which then calls the
 * caller's OnLoadListener. pause, stop and resume combine fadeTo with posted runnables. release
 * drops every pending callback and frees the player, and a later load creates a new one.
 */
package co.sylavik.app.ui.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import co.sylavik.shared.Ln;

import java.util.Timer;

/**
 * The app's player: the library's MusicHandler plus loading, fades, ducking and listeners. Fades
 * move the integer volume one unit a tick on the timer (see VolumeFadeTask).
 */
public class MusicHandler extends co.sylavik.tts.library.utils.MusicHandler implements MediaPlayer.OnCompletionListener {
    public static final int MAX_VOLUME = 100;
    private static final int DUCK_VOLUME = 20;

    /**
     * Set from open until the prepared callback or a load failure; play refuses to start while it
     * is set.
     */
    public boolean preparing;
    public OnProgressListener onProgressListener;
    private OnCompletionListener onCompletionListener;

    public MusicHandler() {
        super();
    }

    public MusicHandler(int streamType) {
        super();
        this.streamType = streamType;
    }

    public MusicHandler(int streamType, float volume) {
        super(volume);
        this.streamType = streamType;
    }

    /**
     * Reschedules itself every 100 ms and stops on its own once playback ends, the player is
     * released or no listener is set. Position over duration uses float arithmetic, so 30000 ms of
     * 120000 ms gives 0.25, and a zero duration yields NaN or infinity rather than an exception.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (released || player == null || onProgressListener == null || !isPlaying()) {
                return;
            }
            onProgressListener.onProgress((float) player.getCurrentPosition() / player.getDuration());
            handler.postDelayed(this, 100L);
        }
    };

    public final void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public final void load(Context context, int resId, boolean loop, OnLoadListener listener) {
        loadResource(context, resId, loop, listener);
    }

    public final void load(Context context, String path, boolean loop, OnLoadListener listener) {
        open(context, Uri.parse(path.startsWith("/") ? "file://" + path : path), loop, listener);
    }

    public final void loadResource(Context context, int resId, boolean loop, OnLoadListener listener) {
        open(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId), loop, listener);
    }

    public final void loadUri(Context context, String uri, boolean loop, OnLoadListener listener) {
        open(context, Uri.parse(uri), loop, listener);
    }

    public final void prepare(Context context, String url, boolean loop, OnLoadListener listener) {
        load(context, url, loop, listener);
    }

    /** Loads a bundled sound and plays it once loaded. */
    public final void play(Context context, int resId) {
        loadResource(context, resId, false, h -> h.play(0));
    }

    private void open(Context context, Uri uri, boolean loop, final OnLoadListener listener) {
        // A fade still running from the previous source is stopped first. released is cleared so
        // the prepared callback below is not suppressed.
        cancelTimer();
        released = false;
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnErrorListener(this);
                player.setOnCompletionListener(this);
            } else {
                player.reset();
            }
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setAudioStreamType(streamType);
            player.setDataSource(context, uri);
            player.setLooping(loop);
            preparing = true;
            // The prepared listener is set before prepareAsync so the callback cannot be missed.
            // It skips the caller's listener if release ran while preparing.
            player.setOnPreparedListener(mp -> {
                preparing = false;
                if (!released && listener != null) {
                    listener.onLoad(MusicHandler.this);
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            preparing = false;
            Ln.error("MusicHandler", e, "failed to load %s", uri);
        }
    }

    /** Starts from the current position, fading in from silence over fadeMs to full volume. */
    public final void play(int fadeMs) {
        play(fadeMs, MAX_VOLUME);
    }

    public final void play(int fadeMs, int targetVolume) {
        if (player == null || preparing) {
            return;
        }
        // Cancels a pause still pending from pause(fadeMs), which would otherwise halt the
        // restarted sound.
        handler.removeCallbacks(pauseRunnable);
        // With a fade, playback starts silent and fadeTo raises it. With fadeMs 0 it starts at the
        // target, and fadeTo just sets the volume.
        startMusic(fadeMs > 0 ? 0 : targetVolume);
        fadeTo(targetVolume, fadeMs);
        if (onProgressListener != null) {
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 100L);
        }
    }

    public final void start(int fadeMs) {
        play(fadeMs);
    }

    public final void playFrom(int positionMs) {
        if (player == null) {
            return;
        }
        player.seekTo(positionMs);
        play(0);
    }

    private final Runnable pauseRunnable = () -> {
        if (player != null && isPlaying()) {
            player.pause();
        }
    };

    public final void pause(int fadeMs) {
        fadeTo(0, fadeMs);
        handler.removeCallbacks(pauseRunnable);
        // The real pause runs after fadeMs, giving the fade its time. An earlier pending pause is
        // dropped, so only the latest one applies.
        handler.postDelayed(pauseRunnable, fadeMs);
    }

    public final void resume(int fadeMs) {
        handler.removeCallbacks(pauseRunnable);
        if (player == null) {
            return;
        }
        // A paused player restarts with a fade up from silence. One still playing, for example
        // ducked, fades back to MAX_VOLUME from its current level.
        if (!isPlaying()) {
            play(fadeMs);
        } else {
            fadeTo(MAX_VOLUME, fadeMs);
        }
    }

    public final void duck(int fadeMs) {
        fadeTo(DUCK_VOLUME, fadeMs);
    }

    public final void stop() {
        stopMusic();
    }

    public final void stop(int fadeMs) {
        fadeTo(0, fadeMs);
        handler.postDelayed(this::stopMusic, fadeMs);
    }

    public final void mute(int fadeMs) {
        fadeTo(0, fadeMs);
    }

    public final void unmute(int fadeMs) {
        fadeTo(MAX_VOLUME, fadeMs);
    }

    public final void cancelVolumeFade() {
        cancelTimer();
    }

    public final void release() {
        released = true;
        cancelTimer();
        // Clears pending pause, stop and progress runnables, so none of them touches the player
        // after it is nulled below.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            try {
                player.release();
            } catch (IllegalStateException e) {
                // already released
            }
            player = null;
        }
    }

    /** Moves the volume to target, at once or one unit a tick over durationMs. */
    final void fadeTo(int target, int durationMs) {
        if (player == null) {
            return;
        }
        cancelTimer();
        // The target is clamped to 0..maxVolume, so MAX_VOLUME or DUCK_VOLUME above the base
        // class's range is cut down.
        target = Math.max(0, Math.min(maxVolume, target));
        if (durationMs <= 0 || target == volume) {
            setVolume(target);
            return;
        }
        int step = target < volume ? -1 : 1;
        // The volume moves one unit per tick. From volume 100 to 20 over 400 ms is 80 steps of 5
        // ms each. Over 50 ms the period floors to 0 and is raised to 1 ms, so that fade takes
        // about 80 ms.
        int period = Math.max(1, durationMs / Math.abs(volume - target));
        timer = new Timer(true);
        timer.schedule(new VolumeFadeTask(this, step, target), period, period);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressRunnable);
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    public interface OnLoadListener {
        void onLoad(MusicHandler handler);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnProgressListener {
        void onProgress(float percent);
    }
}
