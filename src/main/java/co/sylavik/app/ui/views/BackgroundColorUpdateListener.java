/*
 * Passes each animation frame's value to the given text view as its background color; the value is
 * cast to Integer, so the animator must produce integer values.
 */
package co.sylavik.app.ui.views;

import android.animation.ValueAnimator;

public class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleAnimatedRobotoTextView view;

    public BackgroundColorUpdateListener(RippleAnimatedRobotoTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
