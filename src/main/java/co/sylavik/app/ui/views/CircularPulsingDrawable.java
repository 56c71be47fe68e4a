/*
 * Draws a filled circle centered in its bounds whose size follows a scale factor and whose alpha
 * follows either setAlpha or an opacity percentage. The @Keep setters survive code shrinking under
 * their names, so they can be looked up by name.
 */
package co.sylavik.app.ui.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;

public class CircularPulsingDrawable extends Drawable {
    private final Paint paint;
    public int opacity;
    private int color;
    public float scale;
    private int alpha;

    public CircularPulsingDrawable(int opacity, int color) {
        this.opacity = opacity;
        this.color = color;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Radius is half the smaller side times scale; 200 by 100 at scale 0.5 gives 25. scale
        // starts at 0, so nothing shows until setCircleScale is called.
        float radius = (Math.min(bounds.height(), bounds.width()) / 2) * scale;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // An alpha of 0 falls back to the opacity percentage: 40 becomes 40 * 255 / 100 = 102.
        paint.setAlpha(alpha != 0 ? alpha : opacity * 255 / 100);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
    }

    @Keep public void setOpacity(int opacity) {
        this.opacity = opacity;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Keep
    public void setCircleScale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    public static class Builder {
        public int color;
        public int opacity;
    }
}
