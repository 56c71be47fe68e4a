/*
 * Draws a filled circle of the configured diameter centred in the view and, while the inherited
 * pulse animation runs, a ring around it whose thickness follows the pulse progress. onMeasure
 * derives the circle's bounds and the ring's maximum width, and onDraw reads them together with
 * the progress that GlowView's animator writes on each frame.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import co.sylavik.app.ui.util.ColorUtils;

public class GlowViewCircle extends GlowView {

    private float radius;
    private float strokeWidth;
    private float halfStrokeWidth;

    private int left;
    private int top;
    private int right;
    private int bottom;
    private int glowWidth;

    private RectF glowRect = new RectF();
    private RectF circleRect = new RectF();
    private Rect clipRect = new Rect();

    private Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fillPaint;

    public GlowViewCircle(Context context) {
        this(context, null);
    }

    public GlowViewCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlowViewCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        glowPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds are centred on the measured size: for a 100 px wide view and a 60 px dimension,
        // left is 20 and right 80. The ring can be at most 19% of the diameter, so 60 * 0.19 =
        // 11.4 is truncated to 11 px.
        radius = dimension / 2f;
        left = (getMeasuredWidth() - dimension) / 2;
        top = (getMeasuredHeight() - dimension) / 2;
        right = left + dimension;
        bottom = top + dimension;
        glowWidth = (int) (dimension * 0.19f);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // At progress 0 there is no glow, so only the filled circle is drawn.
        if (pulseProgress > 0.0f && pulseProgress <= 1.0f) {
            // extend the clip so the glow can be drawn outside the bounds

            canvas.getClipBounds(clipRect);
            clipRect.inset(-glowWidth, -glowWidth);

            ViewUtils.replaceClip(canvas, clipRect);

            // A stroke straddles its path, so growing the rect by half the stroke on each side
            // puts the ring's inner edge on the circle's edge.
            strokeWidth = glowWidth * pulseProgress;
            halfStrokeWidth = strokeWidth / 2f;

            // The factor passed nears 1.0 as progress nears 0 and falls to 0.5 at full size; at
            // progress 0.5 it is 0.75.
            glowPaint.setColor(ColorUtils.adjustAlpha(backgroundColor, (2.0f - pulseProgress) * 0.5f));
            glowRect.set(left - halfStrokeWidth, top - halfStrokeWidth, right + halfStrokeWidth, bottom + halfStrokeWidth);
            glowPaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(glowRect, radius + strokeWidth, radius + strokeWidth, glowPaint);
        }

        // The circle is drawn after the ring, so it sits on top of it.
        circleRect.set(left, top, right, bottom);
        fillPaint.setColor(backgroundColor);
        canvas.drawRoundRect(circleRect, radius, radius, fillPaint);
    }

    @Override public void setFillColor(int fillColor) {
        backgroundColor = fillColor;
        invalidate();
    }
}
