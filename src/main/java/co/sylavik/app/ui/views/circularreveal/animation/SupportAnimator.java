/*
 * Gives reveal code one animation interface. SupportAnimatorImpl forwards each call to a platform
 * Animator, and EMPTY ignores them all. Listeners receive start, end and cancel without the
 * underlying animator as an argument.
 */
package co.sylavik.app.ui.views.circularreveal.animation;

import android.view.animation.Interpolator;

/**
 * A reveal animation, whichever animator runs it underneath.
 */
public abstract class SupportAnimator {

    /**
     * Does nothing; stands for "no reveal running".
     */
    public static final SupportAnimator EMPTY = new SupportAnimator() {
        // Every method returns without effect, so callers can hold EMPTY instead of null and call
        // start or cancel without a check.
        @Override public void start() {
        }

        @Override public void setDuration(long duration) {
        }

        @Override public void setInterpolator(Interpolator interpolator) {
        }

        @Override public void setStartDelay(long delay) {
        }

        @Override public void addListener(AnimatorListener listener) {
        }

        @Override public void cancel() {
        }
    };

    public abstract void start();

    public abstract void setDuration(long duration);

    public abstract void setInterpolator(Interpolator interpolator);

    public abstract void setStartDelay(long delay);

    public abstract void addListener(AnimatorListener listener);

    public abstract void cancel();

    /**
     * The callbacks take no arguments, so the same listener works with any implementation.
     */
    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();
    }

    /**
     * Empty callbacks; override the ones needed.
     */
    public static class SimpleAnimatorListener implements AnimatorListener {
        @Override public void onAnimationStart() {
        }

        @Override public void onAnimationEnd() {
        }

        @Override public void onAnimationCancel() {
        }
    }
}
