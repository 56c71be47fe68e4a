/*
 * Animator listener that makes the given hint bar invisible once an animation ends, so the bar
 * stays in the layout but is no longer drawn.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideAnimatorListener extends AnimatorListenerAdapter {

    final HintBar hintBar;

    public HideAnimatorListener(final HintBar hintBar) {
        this.hintBar = hintBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        hintBar.setVisibility(View.INVISIBLE);
    }

}
