/*
 * Counts down and, when the time runs out, stops the glow's animation loop and hides its circle
 * background.
 */
package co.sylavik.app.ui.views;

import android.view.View;

import co.sylavik.app.util.CountDownTimer;

public class GlowBackgroundStopTimer extends CountDownTimer {
    final ActionBarIconGlow glow;

    public GlowBackgroundStopTimer(ActionBarIconGlow glow, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.glow = glow;
    }


    /**
     * Stops the loop and hides the background. INVISIBLE keeps its layout space.
     */
    @Override
    public final void onFinish() {
        glow.stopAnimation();

        // circleBackground can be null, so it is checked before its visibility is changed.
        if (glow.circleBackground != null) {
            glow.circleBackground.setVisibility(View.INVISIBLE);
        }
    }
}
