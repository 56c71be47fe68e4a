package co.sylavik.app.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.R;

/**
 * Pulses through a repeating 0..1 animator of TOTAL_DURATION; subclasses draw from pulseProgress,
 * which stays within 0..1.
 */
public class GlowView extends View implements ValueAnimator.AnimatorUpdateListener {
    // the pulsation animation is separated into 2 phases
    // - 1 phase: "grow" duration
    // - 2 phase: "narrow" duration

    // a constant delay separates the two phases, during which the glow keeps its full size

    // the whole pulsation animation lasts TOTAL_DURATION; each part is expressed
    // as a fraction of it so that progress can be derived from the animated fraction

    public static final int DELAY_DURATION = 250;
    public static final int GROW_DURATION = 600;
    public static final int NARROW_DURATION = 480;
    /**
     * 250 + 600 + 480 = 1330 ms per pulse.
     */
    private static final int TOTAL_DURATION = DELAY_DURATION + GROW_DURATION + NARROW_DURATION;

    /**
     * 600 / 1330 ≈ 0.451. With the delay (≈0.188) and narrow (≈0.361) fractions, the three add up
     * to 1.
     */
    public static final float GROW_FRACTION = GROW_DURATION / (float) TOTAL_DURATION;
    public static final float NARROW_FRACTION = NARROW_DURATION / (float) TOTAL_DURATION;
    public static final float DELAY_FRACTION = DELAY_DURATION / (float) TOTAL_DURATION;

    protected float pulseProgress;
    protected boolean isPulseAnimationRunning = false;

    public int backgroundColor;

    /**
     * Size in pixels from the glowView_dimension attribute. The subclasses use it as the circle's
     * diameter.
     */
    public int dimension;
    protected ValueAnimator pulseAnimator;

    public GlowView(Context context) {
        this(context, null);
    }

    public GlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // recycle runs in finally, so the array is returned even if reading fails.
        final TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.GlowView, defStyleAttr, 0);
        try {
            backgroundColor = array.getColor(R.styleable.GlowView_glowView_backgroundColor, getResources().getColor(co.sylavik.mmf.app.R.color.white));
            dimension = array.getDimensionPixelSize(R.styleable.GlowView_glowView_dimension, getResources().getDimensionPixelSize(co.sylavik.mmf.app.R.dimen.glow_view_size_mini));
        } finally {
            array.recycle();
        }
    }

    public void setFillColor(int fillColor) {
        this.backgroundColor = fillColor;
        this.invalidate();
    }

    public void startAnimation() {
        // create animator if needed and start animation
        if (pulseAnimator == null || (!pulseAnimator.isStarted() && !pulseAnimator.isRunning())) {
            pulseAnimator = ValueAnimator.ofFloat(0, 1);
            pulseAnimator.setDuration(TOTAL_DURATION);
            pulseAnimator.addUpdateListener(this);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            isPulseAnimationRunning = true;
            pulseAnimator.start();
        }
    }

    public void stopAnimation() {
        // stop animation
        isPulseAnimationRunning = false;
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isPulseAnimationRunning) {
            // resume pulse animation if it was running
            startAnimation();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final boolean wasRunning = isPulseAnimationRunning;
        stopAnimation();
        isPulseAnimationRunning = wasRunning;
    }

    @Override public void onAnimationUpdate(final ValueAnimator animation) {

        // grow, hold during the delay, then narrow

        if (animation.getAnimatedFraction() <= GROW_FRACTION) {
            pulseProgress = animation.getAnimatedFraction() / GROW_FRACTION;
        } else if (animation.getAnimatedFraction() > (GROW_FRACTION + DELAY_FRACTION)){
            // At fraction 1 this gives 1 - 0.361 / 0.361 = 0, so the pulse ends with no glow.
            pulseProgress = 1.0f - ((animation.getAnimatedFraction() - GROW_FRACTION - DELAY_FRACTION) / NARROW_FRACTION);
        }

        invalidate();
    }
}
