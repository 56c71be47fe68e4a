package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import co.sylavik.app.R;

/**
 * An HTMLTextView that is aligned to the baseline grid
 *
 */
public class BaselineGridHtmlTextView extends HtmlTextView {
    /**
     * Hint to adjust the line spacing to an integer times of the grid spacing.
     * For example if 1.5, line spacing will be at least 1.5 times the font size plus padding
     * and this will be rounded up to the next multiple of base grid.
     *
     * This makes it possible to align lines of arbitrary fonts and sizes to a baseline grid
     */
    private float lineHeightMultiplierHint = 1;
    /**
     * Same as {@link #lineHeightMultiplierHint} but set as an absolute line height in pixels.
     * This is to provide hints for line height without relying on font size.
     * Zero/NEGATIVE means undefined
     */
    private float lineHeightHint = 0;
    /**
     * Extra pixels added below the top before rounding the first baseline up to the grid.
     */
    private int baselineOffset = 0;

    public BaselineGridHtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaselineGridTextView, defStyle, 0);
        this.lineHeightMultiplierHint = a.getFloat(R.styleable.BaselineGridTextView_baselineGridTextView_lineHeightMultiplierHint, 1);
        this.lineHeightHint = a.getDimensionPixelSize(R.styleable.BaselineGridTextView_baselineGridTextView_lineHeightHint, 0);
        this.baselineOffset = a.getDimensionPixelSize(R.styleable.BaselineGridTextView_baselineGridTextView_baselineOffset, 0);
        a.recycle();

        // disable extra spacing on top
        setIncludeFontPadding(false);
        // setElegantTextHeight only exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElegantTextHeight(false);
        }
    }

    public BaselineGridHtmlTextView(Context context) {
        this(context, null);
    }

    public BaselineGridHtmlTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure so the padding and spacing are in place for this pass. Text
        // size changes are picked up on the next measure.
        alignToBaselineGrid();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets top padding so the first baseline falls on a 4dp grid line, then adds line spacing so
     * each line height is a whole number of grid steps. Example: grid 8px at density 2, ascent
     * -15, descent 4, leading 0, multiplier 1.5 gives font height 19 and 28.5, rounded up to 32,
     * so 13px extra per line.
     */
    private void alignToBaselineGrid() {
        final float BASELINE_GRID = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        final Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        // calculate height from baseline to next pixel closest to baseline grid
        double fromBaseline = (float) Math.ceil((baselineOffset + Math.abs(fm.ascent)) / BASELINE_GRID) * BASELINE_GRID;
        // Example: grid 8, ascent -15, offset 0 gives fromBaseline 16 and top padding 1.
        final double offset = fromBaseline - Math.ceil(Math.abs(fm.ascent));  // just the offset to the next baseline grid

        // Only the top padding is replaced. Left, right and bottom keep their values.
        setPadding(getPaddingLeft(), (int) offset, getPaddingRight(), getPaddingBottom());

        // font height with builtin line spacing
        int fontHeight = Math.abs(fm.ascent - fm.descent) + fm.leading;
        // if lineHeightHint is undefined, use multiplier
        float lineSize = this.lineHeightHint > 0 ? this.lineHeightHint : this.lineHeightMultiplierHint * fontHeight;

        // final line size must be multiple of base grid
        setLineSpacing((int) (BASELINE_GRID * (float) Math.ceil(lineSize / BASELINE_GRID)) - fontHeight, 1);
    }


    public float getLineHeightMultiplierHint() {
        return lineHeightMultiplierHint;
    }

    /**
     * Set a hint to adjust the line spacing to an integer times of the grid spacing.
     * For example if 1.5, line spacing will be at least 1.5 times the font size plus padding
     * and this will be rounded up to the next multiple of base grid.
     *
     * This makes it possible to align lines of arbitrary fonts and sizes to a baseline grid
     */
    public void setLineHeightMultiplierHint(float h) {
        this.lineHeightMultiplierHint = h;
        // Re-aligns at once. The value only applies while lineHeightHint is 0 or negative.
        alignToBaselineGrid();
    }

    public float getLineHeightHint() {
        return lineHeightHint;
    }

    /**
     * Set a hint to adjust the line spacing to an integer times of the grid spacing.
     * Same as {@link #setLineHeightMultiplierHint}, but as an absolute line height in pixels.
     *
     */
    public void setLineHeightHint(float h) {
        this.lineHeightHint = h;
        // Any value above 0 overrides the multiplier. 0 or a negative value falls back to it.
        alignToBaselineGrid();
    }

}
