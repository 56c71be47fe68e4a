/*
 * Draws a pie slice covering one quarter of a circle whose centre lies outside the view, plus a
 * pulsing arc along its curved edge while the inherited animation runs. onMeasure places the
 * circle and onDraw reads the progress written by GlowView's animator. stopAnimation is overridden
 * to clear that progress so the arc vanishes at once.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import co.sylavik.app.ui.util.ColorUtils;

public class GlowViewQuarter extends GlowView {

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

    public GlowViewQuarter(Context context) {
        this(context, null);
    }

    public GlowViewQuarter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlowViewQuarter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        glowPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The circle is offset up and to the right: for a 100 px width and a 100 px dimension,
        // left is 50, top -50, right 150 and bottom 50, so its centre falls on the view's
        // top-right corner.
        top = -getMeasuredWidth() / 2;
        left = getMeasuredWidth() / 2;

        right = left + dimension;
        bottom = top + dimension;
        glowWidth = (int) (dimension * 0.19f);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pulseProgress > 0.0f && pulseProgress <= 1.0f) {
            // adjust the clip for the glow
            canvas.getClipBounds(clipRect);
            clipRect.bottom -= glowWidth;
            clipRect.left -= glowWidth;
            // Before API 28, REPLACE drops the parent's clip. The left edge moves out and the bottom
            // edge moves in, each by glowWidth. From API 28 the clip is intersected, so only the
            // bottom edge moves in.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                canvas.clipRect(clipRect, Region.Op.REPLACE);
            } else {
                canvas.clipRect(clipRect);
            }

            float strokeWidth = glowWidth * pulseProgress;
            float halfStrokeWidth = strokeWidth / 2f;

            glowPaint.setColor(ColorUtils.adjustAlpha(backgroundColor, (2.0f - pulseProgress) * 0.5f));
            glowRect.set(left - halfStrokeWidth, top - halfStrokeWidth, right + halfStrokeWidth, bottom + halfStrokeWidth);
            glowPaint.setStrokeWidth(strokeWidth);
            // Angles run clockwise from the right, so a start of 90 with a sweep of 90 covers the
            // quarter from the circle's bottom to its left side, the part inside the view in the
            // example above. Passing false draws only the curved stroke.
            canvas.drawArc(glowRect, 90, 90, false, glowPaint);
        }

        circleRect.set(left, top, right, bottom);
        fillPaint.setColor(backgroundColor);
        // With useCenter true the same quarter is filled as a wedge back to the circle's centre.
        canvas.drawArc(circleRect, 90, 90, true, fillPaint);
    }

    @Override public void setFillColor(int fillColor) {
        backgroundColor = fillColor;
        invalidate();
    }

    @Override public void stopAnimation() {
        // stop animation
        isPulseAnimationRunning = false;
        if (pulseAnimator != null) {
            // Zeroing progress makes onDraw skip the arc on the redraw that invalidate requests.
            // GlowView.onDetachedFromWindow also reaches this override, so a detach clears the arc
            // too.
            pulseProgress = 0;
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
            invalidate();
        }
    }
}
