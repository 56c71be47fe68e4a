/*
 * Draws a ring centred in the bounds using three paints: a full base circle, a clockwise arc from
 * twelve o'clock whose sweep is progress times 360 degrees, and an optional filled disc inside the
 * stroke. Each setter changes one input and invalidates so the next draw uses it; setAlpha and
 * setColorFilter apply to all three paints together. The disc's own alpha multiplies the paint
 * alpha for a single draw only.
 */
package co.sylavik.app.ui.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A progress ring: a base ring, an arc over it filled clockwise from the top by the progress (0 to
 * 1), and a centre disc whose alpha and scale can be animated.
 */
public class ArcProgressDrawable extends Drawable {
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int strokeWidth;
    private float progress;
    private float circleScale;
    private int centerAlpha;

    public ArcProgressDrawable(int strokeWidth, float circleScale, int color, int baseColor, int baseCircleColor, int centerAlpha) {
        this.strokeWidth = strokeWidth;
        this.circleScale = circleScale;
        this.centerAlpha = centerAlpha;
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(strokeWidth);
        basePaint.setColor(baseColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(color);
        centerPaint.setColor(baseCircleColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // The shorter side sets the size so the ring stays circular in non-square bounds.
        float size = Math.min(getBounds().width(), getBounds().height());
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        // Half the stroke is taken off because the stroke is centred on the path: size 100 with
        // stroke 10 gives radius 45, outer edge at 50.
        float radius = (size - strokeWidth) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, basePaint);
        // -90 puts the start at the top; progress 0.25 sweeps 90 degrees to three o'clock.
        // Progress is not clamped here.
        canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
        // A center alpha of 0 or below skips the disc.
        if (centerAlpha > 0) {
            int alpha = centerPaint.getAlpha();
            // Scales the paint alpha by centerAlpha/255 for this draw (255 and 128 give 128); the
            // saved alpha is put back afterwards so the value from setAlpha is kept.
            centerPaint.setAlpha(alpha * centerAlpha / 255);
            // Disc radius is the stroke's inner edge times circleScale: radius 45 and stroke 10
            // give 40 at scale 1.
            canvas.drawCircle(cx, cy, (radius - strokeWidth / 2f) * circleScale, centerPaint);
            centerPaint.setAlpha(alpha);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidateSelf();
    }

    public void setCenterAlpha(int centerAlpha) {
        this.centerAlpha = centerAlpha;
        invalidateSelf();
    }

    public float getCircleScale() {
        return circleScale;
    }

    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        basePaint.setAlpha(alpha);
        ringPaint.setAlpha(alpha);
        centerPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        basePaint.setColorFilter(colorFilter);
        ringPaint.setColorFilter(colorFilter);
        centerPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Plain holder of constructor arguments, with circleScale defaulting to 1 and every other
     * field to 0.
     */
    public static class Builder {
        public int strokeWidth;
        public float circleScale = 1f;
        public int color;
        public int baseColor;
        public int baseCircleColor;
        public int centerAlpha;
    }
}
