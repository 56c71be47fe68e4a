/*
 * Draws a grid of dots, either circles or squares, as a grip handle. The column count and dot
 * radius fix the view's width, and the height decides how many rows fit. Attributes are read in
 * the constructor, onSizeChanged derives the row count and vertical start, and onDraw lays the
 * dots out on a pitch of four radii.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.R;
import co.sylavik.app.ui.util.UiUtil;

public class GripView extends View {
    private int rowCount;
    private int columnCount = 2;
    private float startOffset;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotRadius;
    private int dotShape;

    public GripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without attributes, the dot radius stays 0, the shape 0 and the columns 2.
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GripView, defStyle, defStyle);
            dotPaint.setColor(a.getColor(0, getResources().getColor(android.R.color.darker_gray)));
            final int defaultDotSize = UiUtil.dipToPx(2) * 2;
            // Integer division halves the pixel size before it becomes a float, so a 5 px size
            // gives radius 2.
            dotRadius = a.getDimensionPixelSize(R.styleable.GripView_gripView_dotRadius, defaultDotSize) / 2;
            dotShape = a.getInteger(R.styleable.GripView_gripView_dotShape, 0);
            columnCount = a.getInteger(R.styleable.GripView_gripView_columnCount, 2);
            a.recycle();
        }
    }

    public GripView(Context context) {
        this(context, null);
    }

    public GripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setColor(int color) {
        // Takes a colour resource id, not a colour value.
        dotPaint.setColor(getResources().getColor(color));
    }

    public void setDotSizeRadiusPx(float dotRadiusPx) {
        this.dotRadius = dotRadiusPx;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // The width depends on the column count, so a new layout pass is needed.
        requestLayout();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Each dot takes one diameter plus one diameter of gap, four radii in all. Height 100, no
        // padding and radius 3 give 100 / 12 = 8 rows, and the start then centres them: (100 - 8*6
        // - 7*6) / 2 = 5.
        rowCount = (int) ((h - getPaddingTop() - getPaddingBottom()) / (dotRadius * 4));
        startOffset = (h - (rowCount * dotRadius * 2.f) - ((rowCount - 1) * dotRadius * 2.f)) / 2.f;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to exactly the padding plus 4r - 2 per column, e.g. 2 * (12 - 2) = 20 px
        // for radius 3; the height spec passes through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getPaddingLeft()
                + getPaddingRight()
                + (int) (columnCount * (dotRadius * 4 - 2)), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < columnCount; i++) {
            final float leftX = getPaddingLeft() + i * 2 * dotRadius * 2.f;
            for (int j = 0; j < rowCount; j++) {
                final float topY = startOffset + j * 2 * dotRadius * 2.f;
                // Shape 0 draws a circle inside the 2r cell; any other value draws a square
                // filling it.
                if (dotShape == 0) {
                    canvas.drawCircle(leftX + dotRadius, topY + dotRadius, dotRadius, dotPaint);
                } else {
                    canvas.drawRect(leftX, topY, leftX + dotRadius * 2, topY + dotRadius * 2, dotPaint);
                }
            }
        }
    }
}
