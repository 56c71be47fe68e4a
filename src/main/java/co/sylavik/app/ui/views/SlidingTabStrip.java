/*
 * Draws the underline that marks the selected tab in the tab row that SlidingTabLayout fills with
 * tab views. SlidingTabLayout passes the page index and the fraction scrolled toward the next page
 * into updateSelection, which stores them and invalidates. onDraw then reads those two fields and
 * chooses the custom colorizer if one is set, or the default one if not. It paints a bar under the
 * current tab that slides toward the next tab and blends into its color as the fraction grows,
 * then draws a bottom border across the full width.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * To be used with ViewPager to provide a tab indicator component which give
 * constant feedback as to the user's scroll progress.
 */
class SlidingTabStrip extends LinearLayout {

    /**
     * Simple TabColorizer implementation to apply multiple colors to the selected indicator.
     */
    static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        /**
         * Colors used in a cycle by getIndicatorColor. The array must hold at least one entry,
         * because an empty array makes the modulo divide by zero.
         */
        int[] indicatorColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Wraps the position around the array, so with three colors position 4 gets index 1.
            return indicatorColors[position % indicatorColors.length];
        }
    }

    private final Paint selectedIndicatorPaint;
    private final Paint bottomBorderPaint;

    private final int bottomBorderThickness;
    private final int selectedIndicatorThickness;

    final SimpleTabColorizer defaultTabColorizer;
    SlidingTabLayout.TabColorizer customTabColorizer;

    private final int bottomBorderColor;

    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        super(context);

        // ViewGroups skip onDraw by default, so without this call neither the indicator nor the
        // border would ever be painted.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        // With references resolved, data holds the theme foreground color as an ARGB int, and only
        // its RGB channels are reused below with a fixed alpha.
        final int themeForegroundColor = outValue.data;

        final int bottomBorderAlpha = 0x26;
        bottomBorderColor = Color.argb(bottomBorderAlpha,
                Color.red(themeForegroundColor),
                Color.green(themeForegroundColor),
                Color.blue(themeForegroundColor));

        defaultTabColorizer = new SimpleTabColorizer();
        defaultTabColorizer.indicatorColors = new int[]{
                0xFF33B5E5
        };

        // Remove bottom border
        bottomBorderThickness = (int) (0 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        selectedIndicatorThickness = (int) (3 * density);
        selectedIndicatorPaint = new Paint();
    }

    /**
     * Called from SlidingTabLayout on every page scroll, and on page select only when the pager is
     * idle. positionOffset runs from 0 up to just below 1 toward the next page.
     */
    final void updateSelection(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // A custom colorizer set through SlidingTabLayout takes precedence.
        // setSelectedIndicatorColors clears it so that the default colorizer applies again.
        final SlidingTabLayout.TabColorizer tabColorizer = customTabColorizer != null
                ? customTabColorizer
                : defaultTabColorizer;

        // Thick colored underline below the current selection
        int selectedTitleLeft = 0;
        int selectedTitleRight = 0;

        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            selectedTitleLeft = selectedTitle.getLeft();
            selectedTitleRight = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Blending happens only mid-scroll and only when a next tab exists, so on the last tab
            // the bar stays fixed under that tab.
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Each channel is a linear mix weighted by the offset: with an offset of 0.25,
                    // a red of 200 and a next red of 40 give 0.25*40 + 0.75*200 = 160.
                    color = Color.rgb(
                            (int) (selectionOffset * Color.red(nextColor)
                                    + (1f - selectionOffset) * Color.red(color)),
                            (int) (selectionOffset * Color.green(nextColor)
                                    + (1f - selectionOffset) * Color.green(color)),
                            (int) (selectionOffset * Color.blue(nextColor)
                                    + (1f - selectionOffset) * Color.blue(color))
                    );
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // The edges interpolate the same way: a current left of 0, a next left of 100 and
                // an offset of 0.25 put the bar's left edge at 25.
                selectedTitleLeft = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * selectedTitleLeft);
                selectedTitleRight = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * selectedTitleRight);
            }

            selectedIndicatorPaint.setColor(color);

            // The bar fills the bottom selectedIndicatorThickness pixels of the strip, between the
            // interpolated edges.
            canvas.drawRect(selectedTitleLeft, height - selectedIndicatorThickness,
                    selectedTitleRight, height, selectedIndicatorPaint);
        }

        // Bottom border along the whole strip
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

}
