/*
 * Implements Animation.AnimationListener with empty start, end and repeat handlers, so an
 * anonymous subclass that only reacts to the end stays short.
 */
package co.sylavik.app.ui.views.animation;

import android.view.animation.Animation;

/**
 * Empty view-animation callbacks; override the ones needed.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
