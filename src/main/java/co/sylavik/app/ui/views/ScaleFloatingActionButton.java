/*
 * Keeps the button pulsing between two scales while it is attached. maxScaleAnimator grows the
 * button; its end starts minScaleAnimator after startDelay, and that animator's end starts
 * maxScaleAnimator again after startDelay. The cancelled flag is the stop signal that both end
 * handlers read: attaching clears it and starts the grow step, and detaching sets it and cancels
 * both animators. The scales and timings come from XML attributes or defaults and are fixed into
 * the animators at construction.
 */
package co.sylavik.app.ui.views;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import co.sylavik.app.R;
import co.sylavik.app.ui.helpers.ObjectAnimatorBuilder;

/**
 * A floating action button that scales up and down continuously while attached to a window.
 */
public class ScaleFloatingActionButton extends FloatingActionButton {

    private final ObjectAnimator minScaleAnimator;
    private final ObjectAnimator maxScaleAnimator;
    /**
     * Holds both animators so stopAnimations can cancel them together.
     */
    private final ObjectAnimator[] animators;
    private int duration;
    private int startDelay;
    /**
     * Set before the animators are cancelled, so any end handler that runs afterwards does not
     * start the next step.
     */
    private boolean cancelled = false;
    private float maxScale;
    private float minScale;
    /**
     * Still null when the constructor passes it to both builders, because no setter can run before
     * then.
     */
    private TimeInterpolator interpolator;

    public ScaleFloatingActionButton(Context context) {
        this(context, null);
    }

    public ScaleFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults apply to any attribute not given, also when no attributes are passed: 1000 ms
        // per step, 700 ms pause between steps, and scales of 1.2 and 1.0.
        final TypedArray theme = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ScaleFloatingActionButton, defStyleAttr, 0);

        try {
            duration  = theme.getInteger(R.styleable.ScaleFloatingActionButton_scaleFloatingActionButton_duration, 1000);
            startDelay = theme.getInteger(R.styleable.ScaleFloatingActionButton_scaleFloatingActionButton_startDelay, 700);
            maxScale = theme.getFloat(R.styleable.ScaleFloatingActionButton_scaleFloatingActionButton_maxScale, 1.2f);
            minScale = theme.getFloat(R.styleable.ScaleFloatingActionButton_scaleFloatingActionButton_minScale, 1.0f);
        } finally {
            theme.recycle();
        }

        // Starts at the resting scale, so the first step grows from minScale to maxScale.
        setScaleX(minScale);
        setScaleY(minScale);

        ObjectAnimatorBuilder minScaleBuilder = new ObjectAnimatorBuilder(this, ObjectAnimatorBuilder.createScaleHolders(minScale, minScale))
                .setDuration(duration)
                .setInterpolator(interpolator);
        minScaleBuilder.endListener = new ObjectAnimatorBuilder.EndListener() {
            @Override
            public void onEnd() {
                if (!cancelled) {
                    // Each step waits startDelay before it starts; with the defaults, one full
                    // grow-and-shrink cycle takes 1000 + 700 + 1000 + 700 = 3400 ms.
                    maxScaleAnimator.setStartDelay(startDelay);
                    maxScaleAnimator.start();
                }
            }
        };
        minScaleAnimator = minScaleBuilder.build();

        ObjectAnimatorBuilder maxScaleBuilder = new ObjectAnimatorBuilder(this, ObjectAnimatorBuilder.createScaleHolders(maxScale, maxScale))
                .setDuration(duration)
                .setInterpolator(interpolator);
        // When the grow step ends, restartAnimation starts the shrink step.
        maxScaleBuilder.endListener = () -> restartAnimation();
        maxScaleAnimator = maxScaleBuilder.build();

        animators = new ObjectAnimator[]{maxScaleAnimator, minScaleAnimator};
    }

    private void restartAnimation() {
        if (!cancelled) {
            minScaleAnimator.setStartDelay(startDelay);
            minScaleAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }

    /**
     * The very first grow starts without delay; once a cycle has reached the shrink step's end,
     * maxScaleAnimator keeps its startDelay, so a later restart waits before growing.
     */
    public final void startAnimations() {
        cancelled = false;
        maxScaleAnimator.start();
    }

    public void stopAnimations() {
        cancelled = true;
        // Update listeners are removed as well; cancel() leaves the scale wherever the step was
        // stopped.
        for (ObjectAnimator animator : animators) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        invalidate();
    }

    /**
     * setMaxScale, setMinScale and setInterpolator only change these fields; the animators were
     * built from the values at construction, so calling them later does not alter the pulse.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}
