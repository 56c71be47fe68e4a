/*
 * Adapts a platform Animator to SupportAnimator. start, cancel, duration, delay and interpolator
 * pass straight through, and addListener wraps each listener in a platform listener adapter. The
 * layout being revealed is stored in parent alongside the animator.
 */
package co.sylavik.app.ui.views.circularreveal.animation;

import android.animation.Animator;
import android.view.animation.Interpolator;

/**
 * A SupportAnimator over a platform Animator; when the reveal ends or is cancelled its parent stops
 * clipping.
 */
public class SupportAnimatorImpl extends SupportAnimator {
    final Animator animator;
    final RevealAnimator parent;

    public SupportAnimatorImpl(Animator animator, RevealAnimator parent) {
        this.animator = animator;
        this.parent = parent;
    }

    @Override public void start() {
        animator.start();
    }

    @Override public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    @Override public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    @Override public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    @Override public void addListener(final AnimatorListener listener) {
        // Each call registers a new wrapper, so adding the same listener twice calls it twice.
        // Repeat events are not forwarded.
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }
        });
    }

    @Override public void cancel() {
        animator.cancel();
    }
}
