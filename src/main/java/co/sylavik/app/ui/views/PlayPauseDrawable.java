/*
 * Draws a morphing media icon as two white filled shapes whose outline and rotation follow
 * progress from 0 to 1. At 0 they are two upright bars, each barGap wide, separated by startOffset
 * minus one pixel. At 1 they are two right triangles that together form one triangle, turned 90
 * degrees. setProgress, called directly or by the animator from createAnimator through
 * PROGRESS_PROPERTY, stores progress, sets paused exactly at 1 and redraws. onBoundsChange
 * supplies the size used for centering.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

public class PlayPauseDrawable extends Drawable {

    /**
     * Lets ObjectAnimator drive progress through setProgress, so every animated frame also updates
     * paused and invalidates.
     */
    private static final Property<PlayPauseDrawable, Float> PROGRESS_PROPERTY = new Property<PlayPauseDrawable, Float>(Float.class, "progress") {
        @Override
        public Float get(PlayPauseDrawable object) {
            return object.progress;
        }

        @Override
        public void set(PlayPauseDrawable object, Float value) {
            object.setProgress(value);
        }
    };

    /**
     * True only right after progress was set to exactly 1; createAnimator uses it to choose the
     * direction.
     */
    public boolean paused;

    float progress;

    private final Path firstBarPath = new Path();

    private final Path secondBarPath = new Path();

    private final Paint paint = new Paint();

    private final RectF bounds = new RectF();

    /**
     * Sizes in pixels: width and height come from the bounds, the rest from the constructor.
     */
    private float barHeight, barGap, startOffset, width, height;


    public PlayPauseDrawable(int barHeight, int barGap, int startOffset) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        this.barHeight = barHeight;
        this.barGap = barGap;
        this.startOffset = startOffset;
    }

    /**
     * @see Drawable#onBoundsChange(Rect)
     */
    @Override
    protected void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);

        this.bounds.set(bounds);
        // Only width and height are kept for drawing; the left and top of the bounds are not
        // applied in draw.
        this.width = this.bounds.width();
        this.height = this.bounds.height();
    }

    /**
     * @see Drawable#draw(Canvas)
     */
    @Override
    public void draw(final Canvas canvas) {
        firstBarPath.rewind();
        secondBarPath.rewind();

        final float firstBarStartIconX = 0;
        // Worked at barHeight 28, barGap 10, startOffset 8: progress 0 gives bars from 0 to 10 and
        // from 17 to 27, so secondBarBottomEndX is 27. Progress 1 gives triangles spanning 0 to 14
        // and 13 to 27, which overlap by one pixel.
        final float firstBarCurrentX = startOffset + (firstBarStartIconX - startOffset) * progress - 1;
        final float firstBarEndIconX = barGap + (barHeight / 2 - barGap) * progress;
        final float firstBarCurrentTopWidth = (firstBarEndIconX - 0) * progress + 0;

        final float secondBarBottomEndX = firstBarEndIconX * 2 + firstBarCurrentX;
        final float secondBarStartX = firstBarCurrentX + firstBarEndIconX;
        final float secondBarTopCurrentX = (secondBarStartX - secondBarBottomEndX) * progress + secondBarBottomEndX;

        firstBarPath.moveTo(0, 0);
        firstBarPath.lineTo(firstBarCurrentTopWidth, -barHeight);
        firstBarPath.lineTo(firstBarEndIconX, -barHeight);
        firstBarPath.lineTo(firstBarEndIconX, 0);
        firstBarPath.close();

        secondBarPath.moveTo(secondBarStartX, 0);
        secondBarPath.lineTo(secondBarStartX, -barHeight);
        secondBarPath.lineTo(secondBarTopCurrentX, -barHeight);
        secondBarPath.lineTo(secondBarBottomEndX, 0);
        secondBarPath.close();

        canvas.save();
        // Applied before the rotation, this shifts the shape along the screen's x axis by up to
        // barHeight/8 as progress nears 1.
        canvas.translate((barHeight / 8 - 0) * progress + 0, 0);
        final float rotationAngle;
        final float progress;
        // setProgress sets paused only at exactly 1, where this branch gives 90 degrees. That is
        // the same angle the other branch reaches at progress 1. In between, the icon turns by
        // progress times 90 degrees.
        if (paused) {
            progress = (1 - this.progress);
            rotationAngle = 90;
        } else {
            progress = this.progress;
            rotationAngle = 0;
        }
        final float rotationProgress = progress * 90;
        final float rotation = rotationAngle + rotationProgress;
        final float px = width / 2;
        final float py = height / 2;
        canvas.rotate(rotation, px, py);
        // The paths run from y = -barHeight to 0, so adding barHeight/2 centers them vertically.
        // secondBarBottomEndX is the shape's right edge, so subtracting half of it centers the
        // shape horizontally.
        canvas.translate(width / 2 - secondBarBottomEndX / 2, height / 2 + barHeight / 2);
        canvas.drawPath(firstBarPath, paint);
        canvas.drawPath(secondBarPath, paint);
        canvas.restore();
    }

    public final Animator createAnimator() {
        // Runs from 1 to 0 when paused, otherwise from 0 to 1. It always starts at an end value,
        // not at the current progress.
        return ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, paused ? 1f : 0f, paused ? 0f : 1f);
    }

    public final void setProgress(final float progress) {
        this.progress = progress;
        paused = progress == 1f;
        invalidateSelf();
    }

    @Override
    public void setAlpha(final int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * @see Drawable#getOpacity()
     */
    @Override
    public int getOpacity() {
        // Reported as translucent, since only the two shapes are painted and the rest stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
