/*
 * Implements RevealAnimator by clipping in drawChild. setRevealRadius stores the radius, marks a
 * reveal as running and redraws; onRevealFinished clears the flag so the child draws whole again.
 * attachRevealInfo must be called first with the target child and centre, and until then every
 * child draws unclipped.
 */
package co.sylavik.app.ui.views.circularreveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import co.sylavik.app.ui.views.circularreveal.animation.RevealAnimator;

/**
 * A FrameLayout that clips the child being revealed to a circle while the reveal radius is animated
 * (the path taken where the platform has no circular reveal).
 */
public class RevealFrameLayout extends FrameLayout implements RevealAnimator {
    /**
     * Reused on every frame instead of allocating a new path per draw.
     */
    private final Path revealPath = new Path();
    private RevealInfo revealInfo;
    private boolean running;
    private float radius;

    public RevealFrameLayout(Context context) {
        this(context, null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void attachRevealInfo(RevealInfo info) {
        revealInfo = info;
    }

    @Override
    public void setRevealRadius(float radius) {
        this.radius = radius;
        running = true;
        invalidate();
    }

    @Override
    public float getRevealRadius() {
        return radius;
    }

    @Override
    public void onRevealFinished() {
        running = false;
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Any other child, or a target whose weak reference has been cleared, draws normally.
        if (!running || revealInfo == null || child != revealInfo.target.get()) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int state = canvas.save();
        revealPath.reset();
        // The centre in RevealInfo is relative to the child: a child at left 100 with centerX 50
        // gives a circle centred at x 150.
        revealPath.addCircle(child.getLeft() + revealInfo.centerX, child.getTop() + revealInfo.centerY, radius, Path.Direction.CW);
        canvas.clipPath(revealPath);
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Restoring the saved state keeps the clip from applying to children drawn later.
        canvas.restoreToCount(state);
        return result;
    }
}
