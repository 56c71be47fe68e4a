/*
 * Draws a ring-shaped progress indicator as two arcs, one in the progress color and one in the
 * secondary color. The constructor reads the XML attributes, builds both paints and derives
 * sweepAngle from progress and maxProgress. onMeasure sizes the view, places a square arc
 * rectangle centred in it and applies the thickness to both paints. onDraw then picks start angles
 * from startPosition and arc layout from style. The setters for progress and max recompute
 * sweepAngle and redraw; the color setters update the paints directly.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.R;

/**
 * This view is a simple circle progressbar.
 */
public class SimpleCircularProgressbar extends View {
    private Context context;

    /**
     * Progress is a free float scaled against maxProgress; neither value is drawn directly, only
     * the sweepAngle derived from them.
     */
    private float maxProgress;
    private float progress;

    /**
     * Expected values are 0 to 3, which onDraw maps to start angles of 180, 270, 0 and 90 degrees;
     * any other value makes onDraw draw nothing.
     */
    private int startPosition;
    /**
     * 0 or 1 choose between the two arc layouts in onDraw; other values read from XML make onDraw
     * draw nothing, while setRotation only ever stores 0 or 1.
     */
    private int style;

    private int progressColor;
    private int secondaryColor;
    /**
     * Used in pixels both as the paints' stroke width and to inset the arc rectangle, so the
     * stroke stays inside the view.
     */
    private int thickness;

    private Paint progressPaint;
    private Paint secondaryPaint;

    /**
     * Degrees of the ring that show progress, always kept between the formula result and 360 by
     * updateSweepAngle.
     */
    private float sweepAngle = 0;

    /**
     * Both rectangles are set to identical bounds in onMeasure, so the two arcs lie on the same
     * circle.
     */
    private final RectF outerRect = new RectF();
    private final RectF innerRect = new RectF();

    private Canvas canvas;

    public SimpleCircularProgressbar(Context context) {
        this(context, null);
    }

    public SimpleCircularProgressbar(Context context, AttributeSet attrs) {
        // The theme attribute supplies default values for any attribute the layout XML leaves out.
        this(context, attrs, co.sylavik.mmf.app.R.attr.circularProgressbarStyle);
    }

    public SimpleCircularProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The defaults when a value is absent are max 100, progress 0, start position 1 (top),
        // style 0, black progress, gray secondary and thickness 8.
        final TypedArray styledAttributes = this.context.obtainStyledAttributes(attrs, R.styleable.SimpleCircularProgressbar, defStyleAttr, 0);
        if (styledAttributes != null) {
            try {
                maxProgress = styledAttributes.getFloat(R.styleable.SimpleCircularProgressbar_simpleCircularProgressbar_maxProgress, 100);
                progress = styledAttributes.getFloat(R.styleable.SimpleCircularProgressbar_simpleCircularProgressbar_progress, 0);

                startPosition = styledAttributes.getInteger(R.styleable.SimpleCircularProgressbar_simpleCircularProgressbar_startPosition, 1);
                style = styledAttributes.getInteger(R.styleable.SimpleCircularProgressbar_simpleCircularProgressbar_style, 0);

                progressColor = styledAttributes.getColor(R.styleable.SimpleCircularProgressbar_simpleCircularProgressbar_progressColor, Color.BLACK);
                secondaryColor = styledAttributes.getColor(R.styleable.SimpleCircularProgressbar_simpleCircularProgressbar_secondaryColor, Color.GRAY);

                thickness = styledAttributes.getInteger(R.styleable.SimpleCircularProgressbar_simpleCircularProgressbar_thickness, 8);

            } finally {
                styledAttributes.recycle();
            }
            // The paints exist only after attributes are read; setProgressColor, setSecondaryColor
            // and onMeasure all dereference them.
            progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressPaint.setColor(progressColor);


            secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            secondaryPaint.setColor(secondaryColor);

            // Must run after progress and maxProgress are loaded, or the first draw would use the
            // initial 0 sweep.
            updateSweepAngle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minh = getSuggestedMinimumHeight() + getPaddingBottom() + getPaddingTop();
        int h = getDefaultSize(minh, heightMeasureSpec);

        int minw = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int w = getDefaultSize(minw, widthMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // When the parent does not impose an exact width (wrap_content or unconstrained), the view
        // uses 75 pixels regardless of padding or minimum size.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            w = 75;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            h = 75;
        }

        setMeasuredDimension(w, h);
        // The arc square has side min(w, h) minus thickness, centred in the view; for w = 200, h =
        // 100, thickness 8 the side is 92, giving left 54, top 4, right 146, bottom 96, so the
        // 8-pixel stroke centred on the edge just reaches the view's edges.
        if (h < w) {
            this.outerRect.set(((float) w / 2) - ((float) (h - thickness) / 2),
                    ((float) h / 2) - ((float) (h - thickness) / 2),
                    ((float) w / 2) + ((float) (h - thickness) / 2),
                    ((float) h / 2) + ((float) (h - thickness) / 2));
            this.innerRect.set(((float) w / 2) - ((float) (h - thickness) / 2),
                    ((float) h / 2) - ((float) (h - thickness) / 2),
                    ((float) w / 2) + ((float) (h - thickness) / 2),
                    ((float) h / 2) + ((float) (h - thickness) / 2));
        } else {
            this.outerRect.set(((float) w / 2) - ((float) (w - thickness) / 2),
                    ((float) h / 2) - ((float) (w - thickness) / 2),
                    ((float) w / 2) + ((float) (w - thickness) / 2),
                    ((float) h / 2) + ((float) (w - thickness) / 2));
            this.innerRect.set(((float) w / 2) - ((float) (w - thickness) / 2),
                    ((float) h / 2) - ((float) (w - thickness) / 2),
                    ((float) w / 2) + ((float) (w - thickness) / 2),
                    ((float) h / 2) + ((float) (w - thickness) / 2));
        }

        // Stroke width is applied only here, so a value from setThickness takes effect on the next
        // measure pass.
        progressPaint.setStrokeWidth(thickness);
        progressPaint.setStyle(Paint.Style.STROKE);

        secondaryPaint.setStrokeWidth(thickness);
        secondaryPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        switch (style) {
            case 0:
                switch (startPosition) {
                    case 0: // Left
                        // Style 0 draws the progress arc clockwise from the start angle (0 is
                        // three o'clock, 90 is six o'clock) and the secondary arc counterclockwise
                        // from the same point, so the two meet where progress ends.
                        canvas.drawArc(outerRect, 180, sweepAngle, false, progressPaint);
                        // With sweepAngle 90 this sweeps -270 degrees; the negative sweep runs
                        // counterclockwise and covers exactly the part the progress arc left
                        // empty.
                        canvas.drawArc(innerRect, 180, -(360 - sweepAngle), false, secondaryPaint);
                        break;
                    case 1: // Top
                        canvas.drawArc(outerRect, 270, sweepAngle, false, progressPaint);
                        canvas.drawArc(innerRect, 270, -(360 - sweepAngle), false, secondaryPaint);
                        break;
                    case 2: // Right
                        canvas.drawArc(outerRect, 0, sweepAngle, false, progressPaint);
                        canvas.drawArc(innerRect, 0, -(360 - sweepAngle), false, secondaryPaint);
                        break;
                    case 3: // Bottom
                        canvas.drawArc(outerRect, 90, sweepAngle, false, progressPaint);
                        canvas.drawArc(innerRect, 90, -(360 - sweepAngle), false, secondaryPaint);
                        break;
                }
                break;
            case 1:
                // Style 1 first paints the whole ring in the progress color, then covers it
                // clockwise from the start with the secondary color for 360 - sweepAngle degrees.
                // At the top start with sweepAngle 90, the secondary arc runs from 270 through 0
                // to 180, leaving the quarter just before the start point in the progress color.
                switch (startPosition) {
                    case 0:
                        canvas.drawArc(outerRect, 180, 360, false, progressPaint);

                        canvas.drawArc(innerRect, 180, 360 - sweepAngle, false, secondaryPaint);
                        break;
                    case 1:
                        canvas.drawArc(outerRect, 270, 360, false, progressPaint);
                        canvas.drawArc(innerRect, 270, 360 - sweepAngle, false, secondaryPaint);
                        break;
                    case 2:
                        canvas.drawArc(outerRect, 0, 360, false, progressPaint);
                        canvas.drawArc(innerRect, 0, 360 - sweepAngle, false, secondaryPaint);
                        break;
                    case 3:
                        canvas.drawArc(outerRect, 90, 360, false, progressPaint);
                        canvas.drawArc(innerRect, 90, 360 - sweepAngle, false, secondaryPaint);
                        break;
                }
                break;
        }
    }

    /**
     * Redraws but does not remeasure, because the arc geometry does not depend on progress.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        updateSweepAngle();
        invalidate();
    }

    public void setMaxProgress(float max_progress) {
        this.maxProgress = max_progress;
        updateSweepAngle();
        invalidate();
    }

    /**
     * Any value other than 1 falls back to style 0. No redraw is requested here, so the new layout
     * appears on the next draw.
     */
    public void setRotation(int style) {
        switch (style) {
            case 1:
                this.style = style;
                break;
            default:
                this.style = 0;
                break;
        }
    }

    /**
     * Neither remeasures nor redraws; the new value reaches the paints and the arc rectangle only
     * when onMeasure runs again.
     */
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    /**
     * Updates the paint directly without requesting a redraw.
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        this.progressPaint.setColor(this.progressColor);
    }

    public void setSecondaryColor(int color) {
        this.secondaryColor = color;
        this.secondaryPaint.setColor(this.secondaryColor);
    }

    /**
     * Progress at or above max is clamped to a full ring, which also covers maxProgress 0 with
     * progress 0. For progress 25 of max 100 the result is 360 * 25 / 100 = 90 degrees.
     */
    private void updateSweepAngle() {
        if (progress >= maxProgress) {
            sweepAngle = 360;
        } else {
            sweepAngle = (360 * progress) / maxProgress;
        }
    }
}
