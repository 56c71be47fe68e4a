/*
 * A floating action button that repeats a pulse cycle while it is attached to a window. Four
 * animators run in a chain, each starting the next from its end listener: scale up to 1.1 for 155
 * ms, scale back to 1.0 for 155 ms, then a 600 ms rise and a 400 ms fall of a pulse value. The
 * last step restarts the first after pulseIntervalMs. Every end listener checks the shared stopped
 * flag, so stopPulse ends the chain. onMeasure fixes the ring geometry, and onDraw strokes a
 * rounded ring around the button while pulseProgress is between 0 and 1.
 */
package co.sylavik.app.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.R;
import co.sylavik.app.ui.helpers.ObjectAnimatorBuilder;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.UiUtil;

public class PulseFloatingActionButton extends FloatingActionButton {

    /**
     * Default button size in pixels; 15% of it is also the padding the parent is given.
     */
    private static final int defaultSize = UiUtil.dipToPx(64);

    private int pulseColor;

    private float pulseAlpha;

    /**
     * Delay between cycles; the default 6 * 60 * 1000 is 360000 ms.
     */
    private int pulseIntervalMs = 6 * 60 * 1000;

    /**
     * The ring is drawn only while this lies in (0, 1]; 0 hides it.
     */
    private float pulseProgress;

    private RectF pulseRect = new RectF();

    /**
     * Largest ring stroke, 15% of the button size, reached when pulseProgress is 1.
     */
    private int strokeInset;

    private int pulseLeft;
    private int pulseTop;
    private int pulseRight;
    private int pulseBottom;

    private float pulseRadius;

    private Rect clipRect = new Rect();

    /**
     * Checked by every end listener and by onDraw; true stops the chain and hides the ring.
     */
    private boolean stopped = false;

    private Paint pulsePaint;

    private ObjectAnimator pulseUpAnimator;
    private ObjectAnimator pulseDownAnimator;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;

    /**
     * Holds the four chain steps so stopPulse can cancel them in one loop.
     */
    private ObjectAnimator[] animators;

    public PulseFloatingActionButton(Context context) {
        this(context, null);
    }

    public PulseFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulseFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ObjectAnimatorBuilder pulseUpBuilder = new ObjectAnimatorBuilder(this, ObjectAnimatorBuilder.createScaleHolders(1.1f, 1.1f))
                .setDuration(155L);
        // Listeners check stopped because a cancelled animator can still report its end, which
        // would otherwise start the next step.
        pulseUpBuilder.endListener = new ObjectAnimatorBuilder.EndListener() {
            @Override
            public void onEnd() {
                if (!stopped) {
                    pulseDownAnimator.start();
                }
            }
        };
        pulseUpAnimator = pulseUpBuilder.build();
        ObjectAnimatorBuilder pulseDownBuilder = new ObjectAnimatorBuilder(this, ObjectAnimatorBuilder.createScaleHolders(1.0f, 1.0f))
                .setDuration(155L);
        pulseDownBuilder.endListener = new ObjectAnimatorBuilder.EndListener() {
            @Override
            public void onEnd() {
                if (!stopped) {
                    fadeInAnimator.start();
                }
            }
        };
        pulseDownAnimator = pulseDownBuilder.build();
        ObjectAnimatorBuilder fadeInBuilder = new ObjectAnimatorBuilder(this, ObjectAnimatorBuilder.createPulseHolders(new float[]{0.0f, 1.0f}))
                .setDuration(600L);
        fadeInBuilder.endListener = new ObjectAnimatorBuilder.EndListener() {
            @Override
            public void onEnd() {
                if (!stopped) {
                    fadeOutAnimator.start();
                }
            }
        };
        fadeInAnimator = fadeInBuilder.build();
        ObjectAnimatorBuilder fadeOutBuilder = new ObjectAnimatorBuilder(this, ObjectAnimatorBuilder.createPulseHolders(new float[]{1.0f, 0.0f}))
                .setDuration(400L);
        fadeOutBuilder.endListener = new ObjectAnimatorBuilder.EndListener() {
            @Override
            public void onEnd() {
                if (!stopped) {
                    // The start delay stays set on pulseUpAnimator. After the first full cycle, a
                    // later startPulse also waits the whole interval before scaling.
                    pulseUpAnimator.setStartDelay(pulseIntervalMs);
                    pulseUpAnimator.start();
                }
            }
        };
        fadeOutAnimator = fadeOutBuilder.build();
        animators = new ObjectAnimator[]{
                pulseUpAnimator,
                pulseDownAnimator,
                fadeInAnimator,
                fadeOutAnimator,
        };
        pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pulsePaint.setStyle(Paint.Style.STROKE);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PulseFloatingActionButton, defStyleAttr, 0);
        try {
            // The alpha defaults to 0.2.
            pulseColor = a.getColor(R.styleable.PulseFloatingActionButton_pulseFloatingActionButton_pulseColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.theme_primary));
            pulseAlpha = a.getFloat(R.styleable.PulseFloatingActionButton_pulseFloatingActionButton_pulseAlpha, 0.2f);
        } finally {
            a.recycle();
        }
        setCustomSize(defaultSize);
    }

    /**
     * Set the color of the rectangle that is drawn
     *
     * @param pulseColor The color resource
     */
    public void setPulseColor(int pulseColor) {
        // The argument is a color resource id, resolved at once. No redraw is requested, so the
        // next onDraw picks the new color up.
        this.pulseColor = ContextCompat.getColor(getContext(), pulseColor);
    }

    public void setPulseEveryMinutes(int minutes) {
        // Minutes are turned into milliseconds in int arithmetic; above 35791 minutes the product
        // wraps. The new interval applies from the next end of fadeOutAnimator.
        this.pulseIntervalMs = minutes * 60 * 1000;
    }

    public float getPulseProgress() {
        return pulseProgress;
    }

    public void setPulseProgress(float pulseProgress) {
        this.pulseProgress = pulseProgress;
        // Redraws on every change so the ring follows the animated value.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stopped) {
            return;
        }

        if (pulseProgress > 0 && pulseProgress <= 1) {
            canvas.getClipBounds(clipRect);
            // A negative inset grows the clip by strokeInset on each side, so a ring drawn outside
            // the button's own area stays visible.
            clipRect.inset(-strokeInset, -strokeInset);
            ViewUtils.replaceClip(canvas, clipRect);
            // For a 100 px button, strokeInset is 15; at progress 0.5 the stroke is 7.5 px and
            // half is 3.75.
            float stroke = strokeInset * pulseProgress;
            float half = stroke / 2;
            // Alpha shrinks with progress: at 0.5 with the default pulseAlpha 0.2 the factor is
            // 0.1.
            pulsePaint.setColor(ColorUtils.adjustAlpha(pulseColor, pulseProgress * pulseAlpha));
            // The rect is pushed out by half the stroke, so the stroke's inner edge stays on the
            // button edge and it grows outward only.
            pulseRect.set(pulseLeft - half, pulseTop - half, pulseRight + half, pulseBottom + half);
            pulsePaint.setStrokeWidth(stroke);
            // The corner radius grows with the stroke to keep the ring's outer curve round.
            canvas.drawRoundRect(pulseRect, pulseRadius + stroke, pulseRadius + stroke, pulsePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        pulseRadius = getSizeDimension() / 2f;
        // This centers a square of the button size in the measured area: width 120 and size 100
        // give left 10 and right 110.
        pulseLeft = (getMeasuredWidth() - getSizeDimension()) / 2;
        pulseRight = pulseLeft + getSizeDimension();
        pulseTop = (getMeasuredHeight() - getSizeDimension()) / 2;
        pulseBottom = pulseTop + getSizeDimension();
        strokeInset = (int) (getSizeDimension() * 0.15f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // When any side of the parent has less padding than this, setPaddingSide is called
            // with it, giving the ring room.
            final int padding = (int) (defaultSize * 0.15f);
            if (parent.getPaddingLeft() < padding ||
                    parent.getPaddingTop() < padding ||
                    parent.getPaddingRight() < padding ||
                    parent.getPaddingBottom() < padding) {
                ViewUtils.setPaddingSide(parent, 6, padding);
            }
        }
        // Every attach starts a new cycle at once; onDetachedFromWindow stops it.
        startPulse();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPulse();
    }

    public final void startPulse() {
        stopped = false;
        pulseUpAnimator.start();
    }

    public final void stopPulse() {
        // The flag is set before the animators are cancelled, so end callbacks fired by the cancel
        // start nothing.
        stopped = true;
        for (ObjectAnimator objectAnimator : animators) {
            objectAnimator.cancel();
            objectAnimator.removeAllUpdateListeners();
        }
        // Redraws so onDraw returns early and the ring disappears.
        invalidate();
    }

}
