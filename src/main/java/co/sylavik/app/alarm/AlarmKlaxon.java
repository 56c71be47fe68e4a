/*
 * Plays an alarm sound and vibrates the device for a ritual, keeping its state in static fields
 * shared across the process. start calls stop first, then picks sound and vibration from the
 * ringer mode and the ritual's settings, and marks the alarm active. The mute, unmute and
 * volume-step methods act only while the alarm is active and the player is playing. stop undoes
 * everything and clears the player, and setVolume can fade the volume to a target on a timer.
 */
package co.sylavik.app.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import co.sylavik.app.ui.helpers.RingtoneHelper;
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.sound.VolumeFadeTask;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.util.Strings;

import java.util.Timer;

/**
 * Manages playing ringtone and vibrating the device.
 */
public class AlarmKlaxon {

    // Vibrate pattern
    private static final long[] vibratePattern = new long[]{0, 200, 2000};

    /**
     * alarmActive guards stop and the volume controls; musicHandler is the single shared player
     * and is null when nothing is loaded.
     */
    private static boolean alarmActive = false;
    private static MusicHandler musicHandler = null;

    /**
     * Acts once per start: abandons focus for the given listener, stops and releases the player,
     * and cancels vibration.
     */
    public static void stop(AudioManager.OnAudioFocusChangeListener audioFocusListener, Context context) {
        Ln.v(AlarmKlaxon.class.getSimpleName(), "AlarmKlaxon.stop");
        if (alarmActive) {
            alarmActive = false;

            if (audioFocusListener != null) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.abandonAudioFocus(audioFocusListener);
            }

            // Stop audio playing
            if (musicHandler != null) {
                musicHandler.stop(0);
                musicHandler.release();
                musicHandler = null;
            }

            // Stop vibrator
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.cancel();
        }
    }

    public static void mute() {
        Ln.v(AlarmKlaxon.class.getSimpleName(), "AlarmKlaxon.mute");
        if (alarmActive && musicHandler != null && musicHandler.isPlaying()) {
            musicHandler.mute(1000);
        }
    }

    public static void unmute() {
        Ln.v(AlarmKlaxon.class.getSimpleName(), "AlarmKlaxon.unmute");
        if (alarmActive && musicHandler != null && musicHandler.isPlaying()) {
            musicHandler.unmute(1000);
        }
    }

    /**
     * Steps the volume by 15 units up or down through the player.
     */
    public static void adjustVolumeUp() {
        Ln.v(AlarmKlaxon.class.getSimpleName(), "AlarmKlaxon.adjustVolumeUp");
        if (alarmActive && musicHandler != null && musicHandler.isPlaying()) {
            musicHandler.adjustVolume(15);
        }
    }

    public static void adjustVolumeDown() {
        Ln.v(AlarmKlaxon.class.getSimpleName(), "AlarmKlaxon.adjustVolumeDown");
        if (alarmActive && musicHandler != null && musicHandler.isPlaying()) {
            musicHandler.adjustVolume(-15);
        }
    }

    /**
     * Returns -1 whenever no player exists, which includes any time after stop.
     */
    public static int getVolume() {
        Ln.v(AlarmKlaxon.class.getSimpleName(), "AlarmKlaxon.getVolume");
        if (musicHandler != null) {
            return musicHandler.volume;
        }
        return -1;
    }

    public static void setVolume(int volume, int fadeDuration) {
        Ln.v(AlarmKlaxon.class.getSimpleName(), "AlarmKlaxon.setVolume" +
                "  -volume:" + volume +
                "  -fadeDuration:" + fadeDuration);

        if (musicHandler != null) {
            MusicHandler handler = musicHandler;
            // Nothing happens without a player or when the request already equals the current
            // volume, and any running fade is cancelled before a new one starts.
            if (handler.player != null && handler.volume != volume) {
                handler.cancelVolumeFade();
                if (handler.player.isPlaying()) {
                    // The target is clamped to 0..MAX_VOLUME, and only while playing.
                    if (volume < 0) {
                        volume = 0;
                    } else if (volume > MusicHandler.MAX_VOLUME) {
                        volume = MusicHandler.MAX_VOLUME;
                    }
                    int step = volume < handler.volume ? -1 : 1;
                    // after clamping the target may equal the current volume, leaving nothing to fade
                    if (fadeDuration > 0 && volume != handler.volume) {
                        // A daemon timer, so it never keeps the process alive by itself; it is
                        // stored on the handler.
                        handler.timer = new Timer(true);
                        VolumeFadeTask fadeTask = new VolumeFadeTask(handler, step, volume);
                        // One timer tick per volume step: fading from 40 down to 10 over 600 ms
                        // gives step -1 and period 600 / 30 = 20 ms, while 10 ms over the same
                        // range divides to 0 and is raised to 1 ms.
                        int period = fadeDuration / Math.abs(handler.volume - volume);
                        if (period == 0) {
                            period = 1;
                        }
                        handler.timer.schedule(fadeTask, period, period);
                        return;
                    }
                    // With no fade duration the volume jumps straight to the target by adjusting
                    // by the difference.
                    handler.adjustVolume(volume - handler.volume);
                }
            }
        }
    }

    public static void start(AudioManager.OnAudioFocusChangeListener audioFocusListener, Context context, boolean playSound, boolean vibrate, boolean isPlayingCall, Ritual ritual) {
        Ln.v(AlarmKlaxon.class.getSimpleName(), "AlarmKlaxon.start()");

        // Make sure we are stop before starting
        AlarmKlaxon.stop(audioFocusListener, context);

        // Sound needs playSound, a normal ringer mode unless the ritual rings in silent mode, and
        // granted focus on the alarm stream; the checks short-circuit, so focus is requested only
        // when the first two hold.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        final int audioManagerStreamType = AudioManager.STREAM_ALARM;

        // Request audio focus
        boolean audioFocusActivated = playSound &&
                (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL || ritual.getRingInSilentMode()) &&
                am.requestAudioFocus(audioFocusListener, audioManagerStreamType, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

        // Play audio
        if (audioFocusActivated) {
            // During a call a separate in-call sound is loaded with no load listener, and
            // vibration is skipped below.
            if (isPlayingCall) {
                Ln.v(AlarmKlaxon.class.getSimpleName(), "Using the in-call alarm");
                musicHandler = new MusicHandler(audioManagerStreamType, 0.125f);
                musicHandler.loadResource(context, R.raw.in_call_alarm, false, null);
            } else {
                // A bundled ringtone id wins; otherwise a non-empty ringtone string is loaded as a
                // URI and started with play(1000), and with neither only an error is logged.
                int resourceId = RingtoneHelper.getRingtoneResId(ritual.getRingtone());
                if (resourceId != 0) {
                    musicHandler = new MusicHandler(audioManagerStreamType);
                    musicHandler.loadResource(context, resourceId, true, new MusicHandler.OnLoadListener() {
                        @Override
                        public void onLoad(MusicHandler handler) {
                            handler.play(0);
                        }
                    });
                } else if (!Strings.isNullOrEmpty(ritual.getRingtone())) {
                    musicHandler = new MusicHandler(audioManagerStreamType);
                    musicHandler.loadUri(context, ritual.getRingtone(), true, new MusicHandler.OnLoadListener() {
                        @Override
                        public void onLoad(MusicHandler handler) {
                            handler.play(1000);
                        }
                    });
                } else {
                    Ln.e(AlarmKlaxon.class.getSimpleName(), "Failed to load ringtone :" + ritual.getRingtone());
                }
            }
        }

        // Vibrate device
        boolean vibrationActivated = !isPlayingCall && vibrate &&
                (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT || ritual.getRingInSilentMode());

        // Vibration needs no call, the vibrate flag, and a ringer that is not silent (vibrate mode
        // counts), unless the ritual rings in silent mode.
        if (vibrationActivated) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Pattern 0, 200, 2000 means no delay, 200 ms on, 2000 ms off, repeated from index 0
            // until stop cancels the vibrator.
            vibrator.vibrate(vibratePattern, 0);
        }
        // Marked active even when neither sound nor vibration started, so a later stop still runs
        // and cancels the vibrator.
        alarmActive = true;
    }
}
