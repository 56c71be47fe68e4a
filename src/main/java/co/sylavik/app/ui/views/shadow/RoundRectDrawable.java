/*
 * A flat rounded-rectangle background in one colour that also supplies a matching rounded outline;
 * Shadow uses it on API 21 and up, where the platform draws the elevation shadow. updateBounds
 * keeps the drawn rect and the outline rect in step. With compat padding it insets both by the
 * same padding that the pre-21 shadow drawable uses.
 */
package co.sylavik.app.ui.views.shadow;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class RoundRectDrawable extends Drawable {
    private final Paint fillPaint;
    private final RectF boundsF;
    private final Rect outlineBounds;
    float cornerRadius;
    boolean useCompatPadding = false;
    float shadowSize;
    boolean preventCornerOverlap = true;

    public RoundRectDrawable(int backgroundColor, float radius) {
        cornerRadius = radius;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setColor(backgroundColor);
        boundsF = new RectF();
        outlineBounds = new Rect();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, cornerRadius, cornerRadius, fillPaint);
    }

    /**
     * A null argument means the current bounds. With shadowSize 4, cornerRadius 8 and
     * preventCornerOverlap on, the vertical padding is about 8.34 and the horizontal about 6.34.
     * Both rects therefore shrink by 9 at top and bottom and by 7 at each side.
     */
    final void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        outlineBounds.set(bounds);
        if (useCompatPadding) {
            float vOffset = RoundRectDrawableWithShadow.calculateVerticalPadding(shadowSize, cornerRadius, preventCornerOverlap);
            float hOffset = RoundRectDrawableWithShadow.calculateHorizontalPadding(shadowSize, cornerRadius, preventCornerOverlap);
            outlineBounds.inset((int) Math.ceil(hOffset), (int) Math.ceil(vOffset));
            boundsF.set(outlineBounds);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @SuppressLint("NewApi")
    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(outlineBounds, cornerRadius);
    }

    public void setColorFilter(ColorFilter cf) {
        fillPaint.setColorFilter(cf);
    }

    public void setAlpha(int alpha) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
