/*
 * Draws a filled circle, a pie-shaped progress wedge over it, and an optional bitmap centered on
 * top. updateBounds copies the drawable's bounds into a Rect and a RectF, and draw reads only
 * those copies. updateBounds runs from the constructor and again from onBoundsChange. setProgress
 * stores a percentage and redraws only when the value changes.
 */
package co.sylavik.app.ui.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ProgressCircleDrawable extends Drawable {

    private final Paint backgroundPaint;

    private final Paint progressPaint;

    private final Paint bitmapPaint;

    private final Rect bounds;

    private final RectF arcBounds;

    /**
     * Progress as a percentage, where 100 sweeps the full circle; the value is not clamped.
     */
    private float progress;

    public Bitmap bitmap;


    public ProgressCircleDrawable(int bgColor, int progressColor, float progress) {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(bgColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint(backgroundPaint);
        progressPaint.setColor(progressColor);

        bitmapPaint = new Paint(backgroundPaint);
        bitmapPaint.setColor(Color.WHITE);

        bounds = new Rect();
        arcBounds = new RectF();
        // A new Drawable has empty bounds, so this first copy is empty and the real size arrives
        // through onBoundsChange.
        updateBounds();
        this.progress = progress;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds();
    }

    private void updateBounds() {
        Rect bounds = getBounds();
        this.bounds.set(bounds);
        arcBounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), (bounds.right - bounds.left) / 2, backgroundPaint);
        // The wedge starts at -90 degrees, the top, and sweeps clockwise: progress 25 gives 25 *
        // 360 / 100 = 90 degrees, a quarter filled to the center.
        canvas.drawArc(arcBounds, -90, progress * 360f / 100f, true, progressPaint);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, bounds.exactCenterX() - bitmap.getWidth() * 0.5f, bounds.exactCenterY() - bitmap.getHeight() * 0.5f, bitmapPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public final void setProgress(float progress) {
        // Equal values return early, so repeated calls with the same progress cause no redraw.
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }
}
