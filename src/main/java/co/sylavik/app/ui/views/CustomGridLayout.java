/*
 * Places views from a ListAdapter in a horizontally centred grid of fixed-size cells with set
 * spacing. onMeasure works out the column count from the available width and the row count from
 * the item count, capped by numRows, and stores columnCount and maxChildCount. refreshViews then
 * builds up to maxChildCount views starting at adapterOffset, and onLayout places them row by row.
 * If no measure has happened yet, refreshViews reschedules itself through
 * SchedulingUtils.doAfterLayout. Adapter data changes re-run refreshViews, item taps report the
 * adapter position, and AfterLayoutListener receives maxChildCount after layout.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import co.sylavik.app.R;
import co.sylavik.app.ui.util.SchedulingUtils;

public class CustomGridLayout extends ViewGroup {

    /**
     * Stays -1 until the first onMeasure; refreshViews treats -1 as "not measured yet".
     */
    private int maxChildCount = -1;
    private int columnWidth;
    /**
     * -1 means rows are not capped.
     */
    private int numRows;
    private int columnHeight;
    private int columnCount;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Count of leading adapter items skipped; view i shows adapter position i + adapterOffset.
     * Setting it neither refreshes nor requests a layout.
     */
    private int adapterOffset;

    private ListAdapter adapter;

    private OnItemClickListener itemClickListener;
    /**
     * Cached when the adapter is set, so per-item isEnabled checks can be skipped.
     */
    private boolean allItemsEnabled;
    private AfterLayoutListener afterLayoutListener;

    public CustomGridLayout(Context context) {
        super(context, null, 0);

        if (!isInEditMode()) {
            // No AttributeSet is passed, so the values come only from the theme; an unset
            // dimension or numRows stays -1.
            TypedArray a = getContext().getTheme().obtainStyledAttributes(null, R.styleable.CustomGridLayout, 0, 0);

            try {
                columnWidth = a.getDimensionPixelSize(R.styleable.CustomGridLayout_customGridLayout_columnWidth, -1);
                columnHeight = a.getDimensionPixelSize(R.styleable.CustomGridLayout_customGridLayout_columnHeight, -1);
                verticalSpacing = a.getDimensionPixelSize(R.styleable.CustomGridLayout_customGridLayout_verticalSpacing, -1);
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.CustomGridLayout_customGridLayout_horizontalSpacing, -1);
                numRows = a.getInt(R.styleable.CustomGridLayout_customGridLayout_numRows, -1);
            } finally {
                a.recycle();
            }

            SchedulingUtils.doAfterLayout(this, new Runnable() {
                @Override
                public void run() {


                    if (afterLayoutListener!=null){
                        afterLayoutListener.onAfterLayout(getMaxChildCount());
                    }

                }
            });

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centres the grid: the grid width leaves out a trailing spacing. For example, 3 columns
        // of 300 with 20 spacing give 940, so a 1000-wide view gets a left offset of 30.
        int gridWidth = columnCount * columnWidth + (columnCount - 1) * horizontalSpacing;
        int leftOffset = (getWidth() - gridWidth) / 2;

        for (int i = 0; i < getChildCount(); i++) {
            // Children fill rows left to right, so child 4 in 3 columns lands at row 1, column 1.
            int rowNum = i / columnCount;

            int columnNum = i % columnCount;
            View child = getChildAt(i);
            int left = columnNum * columnWidth + leftOffset + columnNum * horizontalSpacing;
            int top = rowNum * columnHeight + rowNum * verticalSpacing;
            child.layout(left, top, left + columnWidth, top + columnHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // When the width is not EXACTLY, the view shrinks to the grid's own width; under AT_MOST
        // it is also capped by the parent's limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            int numColumns = computeColumnCount(widthSize);
            int width = numColumns * columnWidth + (numColumns - 1) * horizontalSpacing;
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(width, widthSize);
            } else {
                widthSize = width;
            }
        }
        int numRows = computeRowCount(widthSize);
        // Zero rows give height 0, so an empty adapter gets no negative height from the spacing
        // term.
        int height = numRows > 0 ? numRows * columnHeight + (numRows - 1) * verticalSpacing : 0;

        columnCount = computeColumnCount(widthSize);
        // For example, 3 columns and 2 rows allow 6 views; refreshViews builds no more than this.
        maxChildCount = computeColumnCount(widthSize) * computeRowCount(widthSize);

        // Each child is forced to exactly one cell, whatever its own layout params request.
        measureChildren(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(columnHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(widthSize, height);
    }

    private int computeRowCount(int widthSize) {
        int columns = computeColumnCount(widthSize);
        // Uses the ceiling of items over columns, then caps at numRows. For example, 7 items in 3
        // columns give 3 rows, or 2 rows when numRows is 2.
        int rowCount = (int) Math.ceil(getAdapterChildCount() * 1.0f / columns);
        if (numRows != -1 && rowCount > numRows) {
            rowCount = numRows;
        }
        return rowCount;
    }

    private int getAdapterChildCount() {
        // Never negative: 3 items with an offset of 5 give 0.
        return Math.max(0, adapter != null ? adapter.getCount() - adapterOffset : 0);
    }

    private int computeColumnCount(int widthSize) {
        int cellSize = (columnWidth + horizontalSpacing);
        if (cellSize == 0) {
            return 0;
        }
        // Counts whole cells, then adds one more column when the remainder fits a column without
        // trailing spacing. For example, width 940 with cells of 320 gives 2 columns plus a
        // remainder of 300, which fits a third column of 300.
        int columns = widthSize / cellSize;
        int colWidth = widthSize % cellSize;
        if (colWidth >= columnWidth) {
            columns++;
        }
        return columns;
    }

    public void setAdapter(final ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer rebuild this grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
            allItemsEnabled = this.adapter.areAllItemsEnabled();
        }

        refreshViews();
    }

    /**
     * Both change and invalidation rebuild every child view from the adapter.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            refreshViews();
        }
    };

    private void refreshViews() {
        if (adapter == null) {
            return;
        }
            if (maxChildCount != -1) {
                // Each pass drops all children and asks the adapter for fresh views with no
                // convertView, so nothing is reused.
                removeAllViewsInLayout();
                int count = Math.min(maxChildCount, getAdapterChildCount());

                for (int i = 0; i < count; i++) {
                    int position = i + adapterOffset;
                    View view = adapter.getView(position, null, this);
                    // Disabled items are added to the grid but get no click listener.
                    if (allItemsEnabled || adapter.isEnabled(position)) {
                        view.setOnClickListener(new InternalOnClickListener(position));
                    }

                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // Children are added without triggering a layout for each one, and a single
                    // requestLayout follows the loop.
                    addViewInLayout(view, i, params, true);
                }
                requestLayout();
            } else {
                // Not measured yet: retry once the layout pass has run.
                SchedulingUtils.doAfterLayout(this, new Runnable() {
                    @Override
                    public void run() {

                        refreshViews();
                        // The listener gets maxChildCount after the deferred refresh, and it is
                        // still -1 if no measure has happened by then.
                        if (afterLayoutListener!=null){
                            afterLayoutListener.onAfterLayout(getMaxChildCount());
                        }

                    }
                });

            }
    }

    public int getMaxChildCount() {
        return maxChildCount;
    }

    /**
     * Holds the absolute adapter position, offset included, so the listener gets the index the
     * adapter uses.
     */
    private class InternalOnClickListener implements OnClickListener {
        int position;

        public InternalOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps are reported only when both a listener and an adapter are set.
            if (itemClickListener != null && adapter != null) {
                adapter.getItemId(position);
                itemClickListener.onItemClick(position);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * These setters only request a new layout; the visible views are rebuilt only on the next
     * refreshViews.
     */
    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
        requestLayout();
    }

    public void setColumnHeight(int columnHeight) {
        this.columnHeight = columnHeight;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        requestLayout();
    }

    public int getAdapterOffset() {
        return adapterOffset;
    }

    public void setAdapterOffset(int adapterOffset) {
        this.adapterOffset = adapterOffset;
    }

    public void setAfterLayoutListner(AfterLayoutListener afterLayoutListener){
        this.afterLayoutListener=afterLayoutListener;
    }

    public interface AfterLayoutListener{
        void onAfterLayout(int maxcount);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
