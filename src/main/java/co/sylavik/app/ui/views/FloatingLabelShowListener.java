/*
 * Animator listener that makes the given label VISIBLE when an animation starts; its end callback
 * is empty, so nothing changes when the animation ends.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FloatingLabelShowListener extends AnimatorListenerAdapter {
    final FloatingLabel label;

    FloatingLabelShowListener(FloatingLabel floatingLabel) {
        label = floatingLabel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        label.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

}
