/*
 * Fills a circle centered in its bounds and animates its radius whenever the drawable's
 * pressed-or-checked state flips. onStateChange records the new state and calls start, which
 * stamps a start time and posts frameCallback. Each frame recomputes progress from the elapsed
 * time and reposts itself about every 16 ms until progress reaches 1. draw uses the running flag
 * and pressed to choose between a static circle, a growing one or a shrinking one. The running
 * flag is set in the scheduleSelf override, so any scheduling marks the animation as running.
 */
package co.sylavik.app.ui.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class CircleDrawable extends Drawable implements Animatable {
    private Paint paint;

    private float centerX;
    private float centerY;
    private float radius;
    private boolean pressed;
    private boolean running = false;
    /**
     * Animation length in milliseconds, used as the divisor of elapsed time in each frame.
     */
    public int duration = 1000;
    private long startTime;
    private float progress;

    private Interpolator showInterpolator = new DecelerateInterpolator();
    private Interpolator hideInterpolator = new DecelerateInterpolator();

    public boolean paused = false;
    public boolean autoStart = true;


    private final Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            // Progress is elapsed time over duration, capped at 1; with duration 1000 and 250 ms
            // elapsed it is 0.25.
            progress = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / duration);
            // Clearing running at full progress stops the repost below, while the invalidate still
            // triggers one last draw through the static branch.
            if (progress == 1f) {
                running = false;
            }
            if (isRunning()) {
                scheduleSelf(this, SystemClock.uptimeMillis() + 16L);
            }

            invalidateSelf();
        }
    };

    public CircleDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public final void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public final void setInterpolators(Interpolator showInterpolator, Interpolator hideInterpolator) {
        this.showInterpolator = showInterpolator;
        this.hideInterpolator = hideInterpolator;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Checked and pressed both count as pressed, so a checkable host view and a touch both
        // make the circle grow.
        boolean pressed = ViewUtils.hasState(stateSet, android.R.attr.state_checked) || ViewUtils.hasState(stateSet, android.R.attr.state_pressed);
        if (this.pressed != pressed) {
            this.pressed = pressed;
            // With paused set or autoStart cleared, no animation runs and draw shows the full
            // circle or nothing at once.
            if (!paused && autoStart) {
                start();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();
        // Half the smaller side keeps the circle inside non-square bounds; 100 by 60 gives a
        // radius of 30.
        radius = Math.min(bounds.width(), bounds.height()) / 2f;
    }

    @Override
    public void draw(Canvas canvas) {
        // Not animating: the full circle while pressed, nothing otherwise.
        if (!running) {
            if (pressed) {
                canvas.drawCircle(centerX, centerY, radius, paint);
            }
        }
        else {
            float futureRadius;
            if (pressed) {
                futureRadius = showInterpolator.getInterpolation(progress) * radius;
            }
            else {
                // Inverting the hide interpolation makes the radius shrink from full size to zero
                // as progress goes from 0 to 1.
                float invertedProgress = 1f - hideInterpolator.getInterpolation(progress);
                futureRadius = invertedProgress * radius;
            }
            canvas.drawCircle(centerX, centerY, futureRadius, paint);
        }

    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        progress = 0f;
        // running is not set here directly; the scheduleSelf override sets it. Calling start
        // mid-animation resets progress to 0.
        scheduleSelf(frameCallback, SystemClock.uptimeMillis() + 16L);
        invalidateSelf();
    }


    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frameCallback);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        // Setting the flag before scheduling lets frameCallback's isRunning check see true on its
        // first run.
        running = true;
        super.scheduleSelf(what, when);
    }

}
