/*
 * A horizontal progress bar made of a full-width unreached bar, a reached bar with a rounded right
 * end drawn over it, and an optional percentage text at the right end. Colors, sizes, max and
 * progress come from styled attributes with defaults and are mirrored into three Paints. Most
 * setters update the matching paint and invalidate. Measuring pads a minimum size taken from the
 * text size and bar heights. onDraw recomputes every rectangle and the text position from the
 * current size on each frame.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.R;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.UiUtil;

import com.devspark.robototextview.RobotoTypefaces;

public class ProgressBar extends View {

    /**
     * The text and the reached bar share one default color.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.rgb(0x42, 0x91, 0xf1);
    private static final int DEFAULT_REACHED_COLOR = Color.rgb(0x42, 0x91, 0xf1);
    private static final int DEFAULT_UNREACHED_COLOR = Color.rgb(0xCC, 0xCC, 0xCC);
    /**
     * These sizes are computed through UiUtil once, when the class is loaded.
     */
    private static final float DEFAULT_TEXT_GAP = UiUtil.dipToPx(3);
    private static final float DEFAULT_TEXT_SIZE = UiUtil.pxToSp(10.0f);
    private static final float DEFAULT_REACHED_HEIGHT = UiUtil.dipToPx(2);
    private static final float DEFAULT_UNREACHED_HEIGHT = UiUtil.dipToPx(2);
    /**
     * text, textWidth, textX and textY are overwritten in every onDraw and hold only the last
     * frame's values.
     */
    private String text;
    private float textWidth;
    private float textX;
    private float textY;
    private int textColor;
    private float progressTextSize;
    private int reachedBarColor;
    private int unreachedBarColor;
    private float reachedBarHeight;
    private float unreachedBarHeight;
    private float textOffset;
    private boolean showText;

    private Paint reachedPaint;
    private Paint unreachedPaint;
    private Paint textPaint;

    /**
     * max stays positive and progress lies within 0 to max when set, because both setters ignore
     * other values.
     */
    private int max = 100;

    private int progress = 0;

    private RectF unreachedRect = new RectF(0,0,0,0);
    private RectF reachedRect = new RectF(0,0,0,0);

    private Context context;

    public ProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        final Resources.Theme theme = context.getTheme();
        final TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.FabulousProgressBar, defStyleAttr, 0);

        reachedBarColor = typedArray.getColor(R.styleable.FabulousProgressBar_fabulousProgressBar_reachedBarColor, DEFAULT_REACHED_COLOR);
        // The reached color is passed through ColorUtils.adjustColor with 0.8 here only.
        // setReachedBarColor uses its value as given.
        reachedBarColor = ColorUtils.adjustColor(reachedBarColor, 0.8f);
        unreachedBarColor = typedArray.getColor(R.styleable.FabulousProgressBar_fabulousProgressBar_unreachedBarColor, DEFAULT_UNREACHED_COLOR);
        textColor = typedArray.getColor(R.styleable.FabulousProgressBar_fabulousProgressBar_textColor, DEFAULT_TEXT_COLOR);
        progressTextSize = typedArray.getDimension(R.styleable.FabulousProgressBar_fabulousProgressBar_progressTextSize, DEFAULT_TEXT_SIZE);
        reachedBarHeight = typedArray.getDimension(R.styleable.FabulousProgressBar_fabulousProgressBar_reachedBarHeight, DEFAULT_REACHED_HEIGHT);
        unreachedBarHeight = typedArray.getDimension(R.styleable.FabulousProgressBar_fabulousProgressBar_unreachedBarHeight, DEFAULT_UNREACHED_HEIGHT);
        textOffset = typedArray.getDimension(R.styleable.FabulousProgressBar_fabulousProgressBar_textOffset, DEFAULT_TEXT_GAP);
        showText = typedArray.getBoolean(R.styleable.FabulousProgressBar_fabulousProgressBar_showText, true);

        // max must be set first, because setProgress rejects any value above the current max.
        setMax(typedArray.getInt(0, 100));
        setProgress(typedArray.getInt(1, 0));

        typedArray.recycle();

        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(reachedBarColor);

        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(unreachedBarColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(progressTextSize);
        // In edit mode, such as a layout preview, the paint keeps its default typeface.
        if (!isInEditMode()) textPaint.setTypeface(RobotoTypefaces.obtainTypeface(getContext(), RobotoTypefaces.FONT_FAMILY_ROBOTO, RobotoTypefaces.TEXT_WEIGHT_NORMAL, RobotoTypefaces.TEXT_STYLE_NORMAL));
    }


    public ProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(final Context context) {
        this(context, null);
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        // The width hint is only the text size; measureSize adds the padding.
        return (int) progressTextSize;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // The height needs room for the largest of the text size and the two bar heights, each
        // truncated to int; for example, a 10.5 px text size and 2 px bars give 10.
        return Math.max((int) progressTextSize, Math.max((int) reachedBarHeight, (int) unreachedBarHeight));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec, true), measureSize(heightMeasureSpec, false));
    }

    private int measureSize(final int measureSpec, final boolean isWidth) {
        final int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int suggestMinSize = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
        suggestMinSize += padding;
        // EXACTLY keeps the given size unchanged.
        if (mode == MeasureSpec.EXACTLY) {
            //match_parent , accurate
        } else {
            if (mode == MeasureSpec.AT_MOST) {
                //wrap_content
                size = isWidth ? Math.max(suggestMinSize, size) : Math.min(suggestMinSize, size);
            } else {
                // UNSPECIFIED gets the padded minimum.
                size = suggestMinSize;
            }
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制未达到bar

        unreachedRect.left = getPaddingLeft();
        // The unreached bar spans the whole padded width and is centered on the view's middle
        // line. It is drawn first, so the reached bar covers its left part.
        unreachedRect.right = getWidth() - getPaddingRight();
        unreachedRect.top = getHeight() / 2.0f + -unreachedBarHeight/2.0f;
        unreachedRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;

        canvas.drawRect(unreachedRect,unreachedPaint);

        //绘制达到bar

        if (progress > 0) {
            reachedRect.left = getPaddingLeft();
            reachedRect.top = getHeight() / 2.0f - reachedBarHeight / 2.0f;
            // The padded width is scaled by progress/max. For example, width 220, padding 10 on
            // each side, max 100 and progress 25 give 200 / 100 * 25 + 10 = 60. max is always
            // positive, so the division is defined.
            reachedRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
            reachedRect.bottom = getHeight() / 2.0f + reachedBarHeight / 2.0f;

            // A new Path is built every frame. The curve from top right to bottom right has a
            // control point 0.3 times the view height to the right of reachedRect.right at
            // mid-height, so the bar's end bulges outward.
            Path path = new Path();
            path.moveTo(reachedRect.left,reachedRect.top);
            path.lineTo(reachedRect.right,reachedRect.top);
            //Interior right bottom corner
            path.cubicTo(reachedRect.right, reachedRect.top,
                    reachedRect.right+getHeight()*0.3f, reachedRect.top + (reachedRect.bottom - reachedRect.top)/2.f,
                    reachedRect.right, reachedRect.bottom);

            path.lineTo(reachedRect.left,reachedRect.bottom);
            path.lineTo(reachedRect.left,reachedRect.top);
            path.close();
            canvas.drawPath(path, reachedPaint);

        }
        if (showText) {
            // The percent is an integer and truncated: progress 1 of max 3 shows 33%.
            text = String.format("%d%%", getProgress() * 100 / getMax());
            textWidth = textPaint.measureText(text);
            // The text's right edge sits textOffset inside the right padding, and the text is
            // drawn over the bars.
            textX = getWidth() - getPaddingRight() - textWidth - textOffset;
            // ascent is negative, so subtracting the mean of ascent and descent centers the
            // glyphs. For example, height 40, ascent -10 and descent 3 give 20 + 3.5 = 23.5,
            // truncated to 23.
            textY = (int) (getHeight() / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2.0f);
            canvas.drawText(text, textX, textY, textPaint);
        }
    }


    public int getTextColor() {
        return textColor;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
        textPaint.setTextSize(this.progressTextSize);
        invalidate();
    }


    public int getUnreachedBarColor() {
        return unreachedBarColor;
    }

    /**
     * The paint is updated too, because onDraw reads colors only from the paints.
     */
    public void setUnreachedBarColor(int unreachedBarColor) {
        this.unreachedBarColor = unreachedBarColor;
        unreachedPaint.setColor(this.unreachedBarColor);
        invalidate();
    }

    public int getReachedBarColor() {
        return reachedBarColor;
    }

    public void setReachedBarColor(int reachedBarColor) {
        this.reachedBarColor = reachedBarColor;
        reachedPaint.setColor(this.reachedBarColor);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Values below 0 or above the current max are silently ignored.
        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A zero or negative max is ignored, so onDraw's bar width and percent never divide by
        // zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public float getReachedBarHeight() {
        return reachedBarHeight;
    }

    public float getUnreachedBarHeight() {
        return unreachedBarHeight;
    }

    public void setProgressTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(this.textColor);
        invalidate();
    }

    /**
     * With text off, onDraw skips both formatting and drawing the percentage.
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }
}
