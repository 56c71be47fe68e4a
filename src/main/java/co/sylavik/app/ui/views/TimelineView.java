/*
 * Lays out a day's ritual progress as icons joined by a line. TimelineTodayAdapter turns a list of
 * progressions into a start view showing the day, one icon per ritual, and an end view.
 * addAdapterViews copies those views in as children. onMeasure picks one row, two rows or more for
 * the width, and onLayout places children in snaking order with odd rows reversed. dispatchDraw
 * then joins neighbouring children with horizontal segments, adding an elbow in the side margin at
 * each row turn.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.util.ImageUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.mvp.main.stat.StatPresenter;
import co.sylavik.shared.time.AppDateTime;
import co.sylavik.shared.util.Utils;

import com.squareup.picasso.Picasso;

import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimelineView extends ViewGroup {
    public Picasso picasso;

    /**
     * Stroke paint whose width is lineHeight, so every segment and elbow is lineHeight thick.
     */
    private Paint linePaint;

    private int itemWidth;
    private int itemHeight;

    private int itemSpacing;
    /**
     * Equal to itemWidth. Lines run at top plus half of it, which is the centre of a round icon as
     * wide as the item.
     */
    private int itemDiameter;

    private int lineHeight;
    private int itemVerticalSpacing;

    /**
     * Read by the comparator and shown by the adapter's start view, so it must be set before
     * sorting.
     */
    public DateTime day;

    public TimelineTodayAdapter adapter;

    /**
     * Orders progressions by reminder time of day on the given day. A progression with no reminder
     * maps to 0.
     */
    public final Comparator<StatPresenter.RitualProgression> progressionComparator = new Comparator<StatPresenter.RitualProgression>() {
        @Override
        public int compare(StatPresenter.RitualProgression progression1, StatPresenter.RitualProgression progression2) {
            int time1 = progression1.getReminder() != null ? AppDateTime.from(new DateTime(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth(), progression1.getReminder().getHour(), progression1.getReminder().getMinute())).getTimeOfDay() : 0;
            int time2 = progression2.getReminder() != null ? AppDateTime.from(new DateTime(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth(), progression2.getReminder().getHour(), progression2.getReminder().getMinute())).getTimeOfDay() : 0;
            return Utils.compare(time1, time2);
        }
    };

    // Adapter

    public List<StatPresenter.RitualProgression> progressions;

    /**
     * Positions run as follows: 0 is the start view, 1 to n are the n rituals in list order, and
     * n+1 is the end view.
     */
    public static class TimelineTodayAdapter extends BaseAdapter {
        final Picasso picasso;

        final Context context;

        final List<StatPresenter.RitualProgression> progressions;

        DateTime day;

        public TimelineTodayAdapter(Picasso picasso, Context context, List<StatPresenter.RitualProgression> progressions, DateTime day) {
            this.picasso = picasso;
            this.context = context;
            this.progressions = progressions;
            this.day = day;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }

            // Position p shows progressions.get(p - 1). With 3 progressions, positions 1 to 3 are
            // rituals and position 4 is the end.
            if ((position - 1) < progressions.size()) {
                return 1;
            }

            return 2;
        }

        @Override
        public int getCount() {
            // An empty list yields no views at all, not even the start and end. Otherwise the
            // count is size plus 2, so 3 progressions give 5.
            return progressions.isEmpty() ? 0 : progressions.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports itself disabled, so the items are display only.
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is replaced in every case, because each branch inflates a fresh view.
            View view = convertView;
            switch (getItemViewType(position)) {
                case 0: {
                    // Start view showing the formatted day
                    StartViewHolder holder = new StartViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.timeline_start, parent, false);
                    ButterKnife.bind(holder, view);

                    // The date pattern comes from a string resource, so it can differ per locale.
                    DateTimeFormatter formatter = DateTimeFormat.forPattern(context.getString(R.string.day_format));
                    holder.dateTextView.setText(day.toString(formatter));
                    break;
                }
                case 1: {
                    // Ritual icon
                    RitualViewHolder holder = new RitualViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.timeline_ritual, parent, false);
                    ButterKnife.bind(holder, view);

                    Ritual ritual = progressions.get(position - 1).getRitual();
                    Float progress = progressions.get(position - 1).getProgress();

                    // Only a non-null, non-zero progress shows the ring and the percentage text.
                    // For example, 42.6 rounds to "43%".
                    if (progress != null && progress != 0) {
                        holder.ritualProgressTextView.setVisibility(View.VISIBLE);
                        holder.ritualProgressBar.setVisibility(View.VISIBLE);

                        holder.ritualProgressBar.setProgress(progress);
                        holder.ritualProgressTextView.setText(Math.round(progress) + "%");


                        // Tags the request with the context, so Picasso can pause or cancel it by
                        // that tag. Only this branch tags its load.
                        picasso.load(ImageHelper.getRitualLaunchIconId(ritual.getImage()))
                                .resizeDimen(R.dimen.todaytimelineview_item_width, R.dimen.todaytimelineview_item_height)
                                .tag(context)
                                .into(holder.ritualImageView, null);

                        // Darkens an icon that has progress. The other branch restores the default
                        // filter instead.
                        holder.ritualImageView.setColorFilter(holder.ritualImageView.getResources()
                                .getColor(R.color.black_20pc));

                    } else {
                        holder.ritualProgressTextView.setVisibility(View.INVISIBLE);
                        holder.ritualProgressBar.setVisibility(View.INVISIBLE);

                        picasso.load(ImageHelper.getRitualLaunchIconId(ritual.getImage()))
                                .resizeDimen(R.dimen.todaytimelineview_item_width, R.dimen.todaytimelineview_item_height)
                                .into(holder.ritualImageView, null);

                        holder.ritualImageView.setColorFilter(ImageUtils.getDefaultColorFilter());
                    }

                    break;
                }
                case 2: {
                    // end
                    EndViewHolder holder = new EndViewHolder();
                    // The end view has no fields to bind; it is only inflated.
                    view = EndViewHolder.createView(context, parent);
                    break;
                }
            }
            return view;
        }

        class StartViewHolder {
            @BindView(R.id.dateTextView)
            TextView dateTextView;
        }

        class RitualViewHolder {
            @BindView(R.id.ritualImageView)
            ImageView ritualImageView;
            @BindView(R.id.ritualProgressBar)
            SimpleCircularProgressbar ritualProgressBar;
            @BindView(R.id.ritualProgressTextView)
            TextView ritualProgressTextView;
        }

        static class EndViewHolder {
            public static View createView(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.timeline_end, parent, false);
            }
        }
    }

    // Constructor

    public TimelineView(Context context) {
        // Both shorter constructors chain to the three-argument one, so the setup below runs once
        // per instance.
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ((AppComponent) Napkin.getComponent(this)).inject(this);

        // Dimensions are read once, in pixels. Later changes to the resources do not affect an
        // existing view.
        itemWidth = getResources().getDimensionPixelSize(R.dimen.todaytimelineview_item_width);
        itemDiameter = itemWidth;
        itemHeight = getResources().getDimensionPixelSize(R.dimen.todaytimelineview_item_height);

        itemSpacing = getResources().getDimensionPixelSize(R.dimen.todaytimelineview_item_spacing);
        itemVerticalSpacing = getResources().getDimensionPixelSize(R.dimen.todaytimelineview_item_vertical_spacing);

        lineHeight = getResources().getDimensionPixelSize(R.dimen.todaytimelineview_line_height);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.verdunGreen));
        linePaint.setStrokeWidth(lineHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is used. The height is derived from the row count, whatever the
        // height spec says.
        final int widthSize = getDefaultSize(0, widthMeasureSpec);
        final int numItems = getChildCount();

        int width = -1;
        // Fits in one row: width is the items plus the gaps between them, with no side margins.
        if (fitsInOneRow(widthSize)) {
            width = (itemWidth * numItems) + (itemSpacing * (numItems - 1));
        } else if (fitsInTwoRows(widthSize)) {
            int columns = columnsFor(widthSize - itemSpacing);
            width = (itemWidth * columns) + (itemSpacing * (columns - 1)) + itemSpacing;
        } else {
            // Three or more rows turn on both sides, so an itemSpacing margin is kept on each
            // side; onLayout shifts items right by one margin to match.
            int columns = columnsFor(widthSize - (itemSpacing * 2));
            width = (itemWidth * columns) + (itemSpacing * (columns - 1)) + (itemSpacing * 2);
        }

        int rows = rowsFor(width);
        // Example: 2 rows give 2 × itemHeight plus 1 × itemVerticalSpacing.
        int height = (itemHeight * rows) + (itemVerticalSpacing * (rows - 1));

        // Every child is forced to exactly one item's size.
        measureChildren(
                MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // A zero width is skipped before any column arithmetic.
        if (width == 0) return;

        int columns = columnsFor(width);
        int rows = rowsFor(width);

        // Mirrors onMeasure: the left margin exists only when there are more than two rows.
        int paddingLeft = rows <= 2 ? 0 : itemSpacing;

        if (columns != 0 && rows != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                int row = (i / columns);

                // Odd rows run right to left, so the last item of one row sits directly above the
                // first item of the next.
                boolean reverseDirection = row % 2 == 1;

                int column = i % columns;
                if (reverseDirection) {
                    column = columns - 1 - column;
                }

                View child = getChildAt(i);
                int left = paddingLeft + column * itemWidth + column * itemSpacing;
                int top = row * itemHeight + row * itemVerticalSpacing;
                child.layout(left, top, left + itemWidth, top + itemHeight);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int columns = columnsFor(getWidth());

        for (int i = 0; i < getChildCount() - 1; i++) {
            int row = (i / columns);
            // Rows with an even index run left to right, so the segment goes from the first
            // child's right edge to the second child's left edge.
            boolean reverseDirection = row % 2 == 0;
            View firstChild = getChildAt(i);
            View secondChild = getChildAt(i + 1);

            // Neighbours sharing a top lie in the same row; otherwise index i is the last item of
            // its row.
            if (firstChild.getTop() == secondChild.getTop()) {
                int startX = reverseDirection ? firstChild.getRight() : firstChild.getLeft();
                int startY = firstChild.getTop() + itemDiameter / 2;

                int endX = reverseDirection ? secondChild.getLeft() : secondChild.getRight();

                canvas.drawLine(startX, startY, endX, startY, linePaint);
            } else {

                // Puts the elbow's vertical stroke inside the itemSpacing margin, clear of the
                // outer edge by half a line width.
                int extraLength = itemSpacing - lineHeight;

                int firstStartX = reverseDirection ? firstChild.getRight() : firstChild.getLeft();
                // On a row ending at the right, both stubs run rightward from the right column; on
                // a row ending at the left, they run leftward.
                int firstEndX = reverseDirection ? firstChild.getRight() + extraLength : firstChild.getLeft() - extraLength;
                int firstStartY = firstChild.getTop() + itemDiameter / 2;
                canvas.drawLine(firstStartX, firstStartY, firstEndX, firstStartY, linePaint);

                int secondStartX = reverseDirection ? secondChild.getRight() : secondChild.getLeft();
                int secondEndX = reverseDirection ? secondChild.getRight() + extraLength : secondChild.getLeft() - extraLength;
                int secondStartY = secondChild.getTop() + itemDiameter / 2;
                canvas.drawLine(secondStartX, secondStartY, secondEndX, secondStartY, linePaint);

                int verticalStartX = reverseDirection ? secondChild.getRight() + extraLength : secondChild.getLeft() - extraLength;
                // Extends the vertical line by half a stroke at each end so it covers the corners
                // where it meets the horizontal stubs.
                int verticalStartY = firstChild.getTop() + itemDiameter / 2 - lineHeight / 2;
                int verticalEndY = secondChild.getTop() + itemDiameter / 2 + lineHeight / 2;
                canvas.drawLine(verticalStartX, verticalStartY, verticalStartX, verticalEndY, linePaint);
            }
        }
    }

    private boolean fitsInOneRow(int width) {
        int numItems = getChildCount();
        // Example: 5 items of width 40 with spacing 10 need 5 × 40 + 4 × 10 = 240.
        return width >= ((itemWidth * numItems) + (itemSpacing * (numItems - 1)));
    }

    private boolean fitsInTwoRows(int width) {
        width = width - itemSpacing;

        // Two rows hold ceil(count / 2) columns; for example, 5 children need 3. One itemSpacing
        // is first reserved for the right-hand elbow.
        int columns = (int) Math.ceil(getChildCount() / 2.0f);
        return width >= ((itemWidth * columns) + (itemSpacing * (columns - 1)));
    }

    private int columnsFor(int width) {
        // Counts items that fit with their gaps, plus one more if the remainder holds an item
        // without its trailing gap. Example: width 240 with item 40 and spacing 10 gives 240 / 50
        // = 4, remainder 40 ≥ 40, so 5.
        int columns = width / (itemWidth + itemSpacing);
        if (width % (itemWidth + itemSpacing) >= itemWidth) {
            columns++;
        }
        return columns;
    }

    private int rowsFor(int width) {
        if (fitsInOneRow(width)) {
            return 1;
        } else if (fitsInTwoRows(width)) {
            return 2;
        } else {
            // Removes both side margins before counting columns, then rounds the row count up.
            int columns = columnsFor(width - (itemSpacing * 2));
            return (int) Math.ceil(getChildCount() * 1.0f / columns);
        }
    }

    public final void addAdapterViews() {
        // Rebuilds every child from the adapter. Measurement and layout depend on the child count,
        // so call this again after the adapter's data changes.
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, null);
                if (child != null) {
                    addView(child);
                }
            }
        }
    }

    /**
     * Requires adapter to be set. Existing children are not rebuilt, so the start view shows the
     * new day only after addAdapterViews.
     */
    public void setDay(DateTime day) {
        this.day = day;
        adapter.day = day;
    }
}
