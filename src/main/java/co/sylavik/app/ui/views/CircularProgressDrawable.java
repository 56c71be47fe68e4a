/*
 * Draws one round-capped white arc centred in a square fitted to the bounds, with its start angle
 * and length both derived from a fraction that a looping linear animator moves from 0 to 1 every
 * 1333 ms. Each animator frame stores the fraction and invalidates, and draw reads it; start and
 * stop only control the animator.
 */
package co.sylavik.app.ui.views;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An indeterminate spinner: a white arc that turns and grows and shrinks while started.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public CircularProgressDrawable(int strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        animator.setDuration(1333);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getBounds().width(), getBounds().height());
        float left = getBounds().exactCenterX() - size / 2;
        float top = getBounds().exactCenterY() - size / 2;
        // Inset by half the stroke so the stroke stays inside the square.
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // Sweep rises from 20 degrees at fraction 0 to 270 at 0.5 and back to 20 at 1, so the arc
        // grows then shrinks each cycle.
        float sweep = 20 + 250 * (float) Math.abs(Math.sin(Math.PI * fraction));
        // Start angle turns two full circles per cycle from the top: fraction 0.25 gives 90
        // degrees, the bottom.
        canvas.drawArc(oval, 360 * fraction * 2 - 90, sweep, false, paint);
    }

    @Override
    public void start() {
        // The guard keeps a repeated start from restarting the cycle at 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
