/*
 * Wraps one ObjectAnimator over a view's property holders. It offers chained setters for duration
 * and interpolator and an optional end callback. The static helpers make holders for scaleX/scaleY
 * and for pulseProgress. build() attaches a listener that forwards the end of the animation to
 * endListener, then returns the same animator.
 */
package co.sylavik.app.ui.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

public class ObjectAnimatorBuilder {

    /**
     * Read when the animation ends, not when build() runs, so it can be set or replaced after
     * building.
     */
    public EndListener endListener;
    private final ObjectAnimator animator;

    /**
     * Each holder gets a single value, so the animator treats that value as the end and starts
     * from the property's current value.
     */
    public static PropertyValuesHolder[] createScaleHolders(float scaleFromX, float scaleFromY) {
        return new PropertyValuesHolder[] {
            PropertyValuesHolder.ofFloat("scaleX", scaleFromX),
            PropertyValuesHolder.ofFloat("scaleY", scaleFromY)};
    }

    public static PropertyValuesHolder[] createPulseHolders(float... values) {
        return new PropertyValuesHolder[] {
                PropertyValuesHolder.ofFloat("pulseProgress", values)
        };
    }

    public ObjectAnimatorBuilder(View target, PropertyValuesHolder... values) {
        animator = ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    public final ObjectAnimatorBuilder setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public final ObjectAnimatorBuilder setInterpolator(TimeInterpolator value) {
        animator.setInterpolator(value);
        return this;
    }

    /**
     * Adds a listener on each call, so call it once per builder.
     */
    public final ObjectAnimator build() {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (endListener != null) {
                    endListener.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return animator;
    }

    public interface EndListener {
        void onEnd();
    }
}
