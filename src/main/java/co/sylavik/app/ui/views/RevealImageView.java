/*
 * An image that tints itself with one of two color filters by checked state and animates between
 * them. uncheckedFilter is fixed at construction, and checkedFilter comes from setColor. A linear
 * ValueAnimator moves revealProgress between 0 and 1 over 300 ms. While it is strictly between,
 * onDraw paints the image twice: whole with the unchecked filter, then inside a growing circle
 * with the checked filter. At 0 or 1 a single pass uses the filter already set on the drawable.
 */
package co.sylavik.app.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.util.compat.Preconditions;

/**
 * Image view with a circular reveal transition.
 */
public class RevealImageView extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener, Checkable {

    private PorterDuffColorFilter uncheckedFilter;
    /**
     * Null until setColor runs; a null filter clears the tint, so before that the checked state
     * shows the image unfiltered.
     */
    private PorterDuffColorFilter checkedFilter;

    private boolean checked = false;

    private float revealProgress = 0;

    private ValueAnimator animator;

    private Path clipPath;

    /**
     * Kept here because onDraw and the animator swap filters on it directly.
     */
    private Drawable drawable;

    public RevealImageView(Context context) {
        this(context, null);
    }

    public RevealImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!AndroidUtils.supportsHardwareClipping()) {
            // Software layers are used when clipPath cannot be drawn in hardware.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        uncheckedFilter = new PorterDuffColorFilter(getResources().getColor(R.color.alto_3), PorterDuff.Mode.SRC_IN);
        // Applied again because setImageDrawable may already have run from the superclass
        // constructor, before uncheckedFilter existed. The drawable field has no initializer, so
        // that value survives.
        updateColorFilter();

        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);

        clipPath = new Path();
    }

    /**
     * Set the color for this view.
     *
     * @param color color of the image
     */
    public void setColor(int color) {
        checkedFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        updateColorFilter();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (drawable == null || revealProgress == 0 || revealProgress == 1) {
            super.onDraw(canvas);
            return;
        }

        drawable.setColorFilter(uncheckedFilter);
        super.onDraw(canvas);

        drawable.setColorFilter(checkedFilter);

        canvas.save(Canvas.CLIP_SAVE_FLAG);
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        // The radius grows with width: for a 100 px wide view, progress 0.25 gives radius 25, and
        // 0.5 reaches the side edges.
        float radius = getWidth() * revealProgress;
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // Only the checked-tinted copy is clipped, so the unchecked image shows outside the
        // circle.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    private void updateColorFilter() {
        if (drawable != null) {
            drawable.setColorFilter(checked ? checkedFilter : uncheckedFilter);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        super.setImageDrawable(drawable);
        updateColorFilter();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        revealProgress = (Float) animation.getAnimatedValue();
        // Endpoints set the final filter, because onDraw's single pass at 0 or 1 uses whatever
        // filter the drawable holds.
        if (revealProgress == 0) {
            drawable.setColorFilter(uncheckedFilter);
        } else if (revealProgress == 1) {
            drawable.setColorFilter(checkedFilter);
        }
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedAnimated(checked, false);
    }

    public final void setCheckedAnimated(boolean checked, boolean animate) {
        if (this.checked != checked) {
            this.checked = checked;
            // Animation needs a drawable; without one, or when animate is false, the state snaps
            // to its end value.
            if (animate && drawable != null) {
                Preconditions.checkNotNull(drawable, "`animate` should never be called if drawable has not been set yet.");
                if (checked) {
                    animator.setFloatValues(0, 1);
                } else {
                    animator.setFloatValues(1, 0);
                }
                animator.setDuration(300);
                animator.start();
            } else {
                // Cancelling first keeps a running reveal from overwriting the snapped progress.
                animator.cancel();
                revealProgress = checked ? 1 : 0;
                updateColorFilter();
            }

        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
