package co.sylavik.app.ui.sound;

import android.content.Context;

import co.sylavik.mmf.app.R;

/**
 * Onboarding steps play a rising series of notes: each call takes the next one, the last one repeats.
 */
public class ProgressiveSoundManager {
    public static final int[] SOUNDS = {
            R.raw.habit_done_01, R.raw.habit_done_02, R.raw.habit_done_03, R.raw.habit_done_04,
            R.raw.habit_done_05, R.raw.habit_done_06, R.raw.habit_done_07};

    public final Context context;
    public final MusicHandler soundPlayer;
    public int soundIndex;

    public ProgressiveSoundManager(Context context, MusicHandler soundPlayer) {
        this.context = context;
        this.soundPlayer = soundPlayer;
    }
}
