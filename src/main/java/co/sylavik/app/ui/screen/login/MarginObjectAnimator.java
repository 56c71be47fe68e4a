/*
 * Interpolates chosen margins of a view using an ObjectAnimator that has no property holders, so
 * the animator only supplies the animated fraction. Each setter records the current margin as the
 * start and its argument as the target. start() flips those pairs, so the transition runs from the
 * target back to the current value. Nothing moves until the Animator returned by getAnimator is
 * started.
 */
package co.sylavik.app.ui.screen.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates the layout margins of a view by updating its MarginLayoutParams on every animation frame.
 */

class MarginObjectAnimator implements ValueAnimator.AnimatorUpdateListener {

    private ViewGroup.MarginLayoutParams layoutParams;
    private View view;
    private ObjectAnimator animator;
    private MarginValues rightValues;
    private MarginValues leftValues;
    private MarginValues topValues;
    private MarginValues bottomValues;

    private MarginObjectAnimator(View view) {
        this.view = view;
        // Throws ClassCastException if the view's layout params are not margin params; this same
        // object is then changed on every frame.
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        animator = ObjectAnimator.ofPropertyValuesHolder(view);
        animator.addUpdateListener(this);
    }

    public static MarginObjectAnimator of(View view) {
        return new MarginObjectAnimator(view);
    }


    /**
     * Captures the margin as it is at call time, so a setter must run while the params still hold
     * the starting value, and a null argument throws on unboxing. Example: rightMargin 10 and
     * setRightMargin(40) give from 10, to 40.
     */
    public MarginObjectAnimator setRightMargin(Integer rightMargin) {
        rightValues = new MarginValues(layoutParams.rightMargin, rightMargin);
        return this;
    }

    public MarginObjectAnimator setLeftMargin(Integer leftMargin) {
        leftValues = new MarginValues(layoutParams.leftMargin, leftMargin);
        return this;
    }

    public MarginObjectAnimator setTopMargin(Integer topMargin) {
        topValues = new MarginValues(layoutParams.topMargin, topMargin);
        return this;
    }

    public MarginObjectAnimator setBottomMargin(Integer bottomMargin) {
        bottomValues = new MarginValues(layoutParams.bottomMargin, bottomMargin);
        return this;
    }


    // Reverses every configured margin transition; they are swapped back once the animation ends.
    public MarginObjectAnimator start() {
        // With that 10-to-40 pair, the swap makes the animation move the margin from 40 down to
        // 10.
        swap(rightValues);
        swap(leftValues);
        swap(topValues);
        swap(bottomValues);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calling start again restores the pairs. removeAllListeners then drops every
                // Animator listener, including the one that nested call just added, so the restore
                // happens only once.
                MarginObjectAnimator.this.start();
                MarginObjectAnimator.this.animator.removeAllListeners();
            }
        });
        return this;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Margins that were never set are left alone; the int cast truncates, so 24.9 becomes 24.
        float fraction = animation.getAnimatedFraction();
        if (rightValues != null) {
            layoutParams.rightMargin = (int) lerp(rightValues.from, rightValues.to, fraction);
        }
        if (leftValues != null) {
            layoutParams.leftMargin = (int) lerp(leftValues.from, leftValues.to, fraction);
        }
        if (topValues != null) {
            layoutParams.topMargin = (int) lerp(topValues.from, topValues.to, fraction);
        }
        if (bottomValues != null) {
            layoutParams.bottomMargin = (int) lerp(bottomValues.from, bottomValues.to, fraction);
        }
        // Changing the params object alone does not lay the view out again, so each frame requests
        // a new layout.
        view.requestLayout();
    }

    public Animator getAnimator() {
        return animator;
    }

    private static void swap(MarginValues values) {
        if (values != null) {
            int tmp = values.from;
            values.from = values.to;
            values.to = tmp;
        }
    }

    /**
     * Returns a at t = 0 and b at t = 1; for a = 0, b = 100 and t = 0.25 it gives 100 - 100 * 0.75
     * = 25.
     */
    private static float lerp(float a, float b, float t) {
        return b - (b - a) * (1.0F - t);
    }

    protected static class MarginValues {
        /**
         * Mutable so that swap can exchange the two values in place.
         */
        int from;
        int to;

        MarginValues(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }
}
