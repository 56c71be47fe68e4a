/*
 * Timer task that plays the ritual launch sound unless the device is silent or the ritual sound
 * setting has been turned off by the time it runs.
 */
package co.sylavik.app.android;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;

import java.util.TimerTask;

/**
 * Plays the ritual launch sound when ritual sounds are enabled.
 */
public class RitualSoundTask extends TimerTask {

    final PlayRitualService service;

    public RitualSoundTask(PlayRitualService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (AndroidUtils.isSilentMode(service)) {
            return;
        }

        // Re-read at run time, so a setting turned off after scheduling still suppresses the
        // sound.
        if (service.ritualSoundEnabled.get()) {
            service.soundManager.play(R.raw.ritual_launch, 0, null);
        }
    }
}
