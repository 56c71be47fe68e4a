/*
 * Fills a shape over the drawable's bounds whose top edge spans the full width and whose
 * bottom-right corner is pulled left by a distance that grows with the height and the lean angle.
 * The fixed right padding it reports lets a view using it as background keep content off the
 * slant.
 */
package co.sylavik.app.ui.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled label shape whose right side leans in by the given angle; the right padding keeps
 * content clear of the slant.
 */
public class TrapezoidDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color;
    private final int slantPadding;
    private final float angleDegrees;
    private final Path path = new Path();

    public TrapezoidDrawable(int slantPadding, int angleDegrees) {
        this.slantPadding = slantPadding;
        this.angleDegrees = angleDegrees;
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Horizontal pull of the bottom-right corner is height times tan(angle): a 40 px tall
        // bound at 45 degrees pulls it 40 px left.
        float inset = (float) (b.height() * Math.tan(Math.toRadians(angleDegrees)));
        path.reset();
        path.moveTo(b.left, b.top);
        path.lineTo(b.right, b.top);
        // Clamped so a steep angle or a narrow bound never puts the bottom-right corner left of
        // the left edge.
        path.lineTo(Math.max(b.left, b.right - inset), b.bottom);
        path.lineTo(b.left, b.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Only the right side is padded, by the constructor's fixed amount, whatever the bounds.
        padding.set(0, 0, slantPadding, 0);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
