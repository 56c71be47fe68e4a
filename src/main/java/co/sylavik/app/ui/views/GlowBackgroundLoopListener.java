/*
 * An animator listener that shows an ActionBarIconGlow's circle background when the animation
 * starts and restarts the animation each time it ends, so it loops.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class GlowBackgroundLoopListener extends AnimatorListenerAdapter {
    final ActionBarIconGlow glow;

    public GlowBackgroundLoopListener(ActionBarIconGlow glow) {
        super();
        this.glow = glow;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // circleBackground is null after the glow has been unbound.
        if (glow.circleBackground != null) {
            glow.circleBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // cancel also reaches onAnimationEnd, so the loop stops only once this listener is
        // removed.
        animation.start();
    }
}
