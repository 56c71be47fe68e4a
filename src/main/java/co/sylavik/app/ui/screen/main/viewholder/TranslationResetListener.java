/*
 * Wraps a ViewPropertyAnimatorListener for a ViewPropertyAnimatorCompat. Start and end are passed
 * through to it, and cancel first returns the chosen translations to zero, so an interrupted
 * animation does not leave the view offset on those axes.
 */
package co.sylavik.app.ui.screen.main.viewholder;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

/**
 * Forwards animator callbacks and, in onAnimationCancel, zeroes the translation axes whose reset value is
 * non-zero.
 */
public class TranslationResetListener extends ViewPropertyAnimatorListenerAdapter {
    final ViewPropertyAnimatorListener listener;
    final ViewPropertyAnimatorCompat animator;
    final BaseViewHolder holder;
    /**
     * resetX and resetY are read only as flags: with resetX 0 and resetY 40, a cancel zeroes
     * translationY and leaves translationX as it was.
     */
    final int resetX;
    final int resetY;

    public TranslationResetListener(BaseViewHolder holder, ViewPropertyAnimatorListener listener, int resetX, int resetY, ViewPropertyAnimatorCompat animator) {
        super();
        this.holder = holder;
        this.listener = listener;
        this.resetX = resetX;
        this.resetY = resetY;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(View view) {
        listener.onAnimationStart(view);
    }

    @Override
    public final void onAnimationCancel(View view) {
        if (resetX != 0) {
            view.setTranslationX(0);
        }
        if (resetY != 0) {
            view.setTranslationY(0);
        }
        listener.onAnimationCancel(view);
    }

    @Override
    public final void onAnimationEnd(View view) {
        // The end path resets nothing; it detaches this listener from the animator so a later
        // animation on it does not call it again.
        animator.setListener(null);
        listener.onAnimationEnd(view);
    }
}
