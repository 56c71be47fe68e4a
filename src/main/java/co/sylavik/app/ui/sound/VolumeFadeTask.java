package co.sylavik.app.ui.sound;

import java.util.TimerTask;

/**
 * Fade step of MusicHandler: moves the volume by step each tick and stops at the target.
 */
public class VolumeFadeTask extends TimerTask {
    final MusicHandler handler;
    final int step;
    final int target;

    public VolumeFadeTask(MusicHandler handler, int step, int target) {
        this.handler = handler;
        this.step = step;
        this.target = target;
    }

    @Override
    public void run() {
        if (handler.player == null || handler.volume == target) {
            cancel();
            return;
        }
        int before = handler.volume;
        handler.adjustVolume(step);
        if (handler.volume == target || handler.volume == before) {
            cancel();
        }
    }
}
