/*
 * Animator listener that makes the given hint bar visible as soon as an animation starts, so the
 * bar is shown for the whole animation.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShowAnimatorListener extends AnimatorListenerAdapter {

    final HintBar hintBar;

    public ShowAnimatorListener(final HintBar hintBar) {
        this.hintBar = hintBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        hintBar.setVisibility(View.VISIBLE);
    }

}
