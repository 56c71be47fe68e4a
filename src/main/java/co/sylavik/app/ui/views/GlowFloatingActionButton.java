/*
 * Floating action button that can draw a pulsing ring around its round body. startAnimation runs a
 * repeating animator whose updates turn its fraction into pulseProgress, rising from 0 to 1 and
 * falling back. Each update invalidates the view, and onDraw strokes a rounded rectangle just
 * outside the body, with its width and opacity following that progress. onMeasure stores the
 * body's bounds within the view. Detaching stops the animator but keeps the running flag, so
 * attaching again restarts it.
 */
package co.sylavik.app.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import co.sylavik.app.R;
import co.sylavik.app.ui.util.ColorUtils;

public class GlowFloatingActionButton extends FloatingActionButton implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Length in milliseconds of one pulse cycle, used when the layout sets no duration attribute.
     */
    public static final int DURATION = 1600;

    //animation grow
    public static final float GROW_FRACTION = 0.6f;

    //animation narrow
    public static final float NARROW_FRACTION = 0.4f;

    private int duration;
    ValueAnimator pulseAnimator;
    private float pulseProgress;

    private boolean isPulseAnimationRunning = false;

    private RectF rectF = new RectF();

    private Rect clipRect = new Rect();
    // Paints for drawing
    private Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int fullStrokeWidth;
    //helper variables
    private int left;
    private int top;
    private int bottom;
    private int right;
    private float halfHeight;
    private float strokeWidth;
    private float halfStrokeWidth;

    public GlowFloatingActionButton(Context context) {
        this(context, null);
    }

    public GlowFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlowFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        focusPaint.setStyle(Paint.Style.STROKE);

        TypedArray array = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.GlowFloatingActionButton, defStyleAttr, 0);
        try {
            // Default 1600ms. The array is recycled even if reading throws.
            duration = array.getInteger(R.styleable.GlowFloatingActionButton_glowFloatingActionButton_duration, DURATION);
        } finally {
            array.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        halfHeight = getSizeDimension() / 2.0f;
        // The body is centred in the view: a 56 px body in an 80 px wide view gives left 12 and
        // right 68.
        left = (getMeasuredWidth() - getSizeDimension()) / 2;
        right = left + getSizeDimension();
        top = (getMeasuredHeight() - getSizeDimension()) / 2;
        bottom = top + getSizeDimension();
        // The ring is at most a tenth of the body size, truncated to an int, for example 5 px for
        // a 56 px body.
        fullStrokeWidth = (int) (getSizeDimension() * 0.1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPulseAnimationRunning) {
            if (pulseProgress > 0 && pulseProgress <= 1) {
                canvas.getClipBounds(clipRect);
                // The clip is widened by the full ring width because the ring is drawn outside the
                // button's bounds.
                clipRect.inset(-fullStrokeWidth, -fullStrokeWidth);
                ViewUtils.replaceClip(canvas, clipRect);
                strokeWidth = fullStrokeWidth *  pulseProgress;
                halfStrokeWidth = strokeWidth / 2;
                // The colour is the background tint's default colour with an alpha factor of half
                // the progress, reaching 0.5 at the peak.
                focusPaint.setColor(ColorUtils.adjustAlpha(mBackgroundTint.getDefaultColor(), 0.5f * pulseProgress));
                // The rectangle grows by half the stroke on each side, so the stroke, which is
                // centred on the rectangle's edge, lies wholly outside the body.
                rectF.set(left - halfStrokeWidth, top - halfStrokeWidth,
                        right + halfStrokeWidth, bottom + halfStrokeWidth);
                focusPaint.setStrokeWidth(strokeWidth);
                canvas.drawRoundRect(rectF, halfHeight + strokeWidth, halfHeight + strokeWidth, focusPaint);
            }
        }
    }

    public void startAnimation() {
        // A call made while a pulse is already started keeps the current animator and does not
        // stack a second one.
        if (pulseAnimator != null && (pulseAnimator.isStarted() || pulseAnimator.isRunning())) {
            return;
        }

        pulseAnimator = ValueAnimator.ofFloat(0, 1);
        pulseAnimator.setDuration(duration);
        pulseAnimator.addUpdateListener(this);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        isPulseAnimationRunning = true;
        pulseAnimator.start();
    }

    public void stopAnimation() {
        isPulseAnimationRunning = false;
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
        }
        // Redraws so that the ring disappears now that the flag is off.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isPulseAnimationRunning) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean wasPulseAnimationRunning = isPulseAnimationRunning;
        // stopAnimation clears the flag, so it is restored afterwards for onAttachedToWindow to
        // restart the pulse.
        stopAnimation();
        isPulseAnimationRunning = wasPulseAnimationRunning;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The first 60% of each cycle grows the ring and the last 40% shrinks it. A fraction of
        // 0.3 gives 0.5, 0.6 gives 1, 0.8 gives 1 - 0.2/0.4 = 0.5, and 1.0 gives 0. With the
        // default 1600 ms that is 960 ms rising and 640 ms falling.
        if (animation.getAnimatedFraction() > GROW_FRACTION) {
            pulseProgress = 1 - (animation.getAnimatedFraction() - GROW_FRACTION)  / NARROW_FRACTION;
        } else {
            pulseProgress = animation.getAnimatedFraction() / GROW_FRACTION;
        }
        invalidate();
    }
}
