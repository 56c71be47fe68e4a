/*
 * Draws one month as a grid: a header row of short weekday names, then day numbers laid out in
 * square cells. Each cell's side is rowHeight, and columns start at weekStart. setActionsForMonth
 * takes dated actions and a pivot date and derives the month layout (first weekday, day count). It
 * turns the actions into a per-day state, linking consecutive completed days with horizontal bars,
 * then requests layout and redraw. onMeasure and onDraw both rely on computeFirstDayOffset and
 * daysInMonth from that call to get the same row count and cell positions.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import co.sylavik.app.R;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.shared.data.enums.SimpleActionType;
import co.sylavik.shared.util.ImmutablePair;

import com.devspark.robototextview.RobotoTypefaces;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Column width equals rowHeight in onDraw, so the grid is always seven square cells wide, whatever
 * the measured width.
 */
public class SimpleMonthView extends View {
    protected int headerTextColor;
    protected int dayTextColor;
    protected int dayTextSize;
    protected int headerTextSize;
    protected int viewWidth;
    /**
     * Radius of the marker drawn behind a day number; it is independent of rowHeight, so markers
     * may overlap neighbouring cells if it exceeds half a cell.
     */
    protected int circleRadius;
    protected int accentColor;
    /**
     * Thickness of the bar joining consecutive completed days, centred vertically on the day row.
     */
    protected int barHeight;
    /**
     * Serves as both row height and column width; the initial 32 is replaced by the attribute
     * value or its default in the constructor.
     */
    protected int rowHeight = 32;
    /**
     * Day of month (1-based) mapped to its marker; days absent from the map draw only the number.
     */
    private SparseArray<InternalDayState> dayStates;
    private LocalDate date;
    private LocalDate firstOfMonth;
    protected int month;
    protected int year;
    /**
     * Uses Joda weekday numbering, where 1 is Monday and 7 is Sunday, matching the label switch in
     * onDraw.
     */
    protected int weekStart = 1;
    protected int daysInWeek = 7;
    /**
     * Starts at 7 with firstWeekday 0, so the grid has a size before setActionsForMonth supplies
     * the real month.
     */
    protected int daysInMonth = daysInWeek;
    protected int firstWeekday = 0;
    /**
     * Reused by drawCenteredText for every measurement so drawing does not allocate a new Rect per
     * label.
     */
    private final Rect textBounds = new Rect();
    private Typeface typeface;

    protected Paint circlePaint;
    protected Paint headerPaint;
    protected Paint dayPaint;

    private String mondayLabel;
    private String tuesdayLabel;
    private String wednesdayLabel;
    private String thursdayLabel;
    private String fridayLabel;
    private String saturdayLabel;
    private String sundayLabel;

    public SimpleMonthView(Context context) {
        this(context, null);
    }

    public SimpleMonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleMonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources resourcesReloadedIfConfigurationChanged = context.getResources(); // don't keep this reference

        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.SimpleMonthView, defStyle, 0);
        try {
            headerTextColor = a.getColor(
                    R.styleable.SimpleMonthView_simpleMonthView_headerTextColor,
                    resourcesReloadedIfConfigurationChanged.getColor(co.sylavik.mmf.app.R.color.white)
            );

            dayTextColor = a.getColor(
                    R.styleable.SimpleMonthView_simpleMonthView_dayTextColor,
                    resourcesReloadedIfConfigurationChanged.getColor(co.sylavik.mmf.app.R.color.white)
            );
            dayTextSize = a.getDimensionPixelSize(R.styleable.SimpleMonthView_simpleMonthView_dayTextSize, (int) UiUtil.pxToSp(16));
            headerTextSize = a.getDimensionPixelSize(R.styleable.SimpleMonthView_simpleMonthView_headerTextSize, (int) UiUtil.pxToSp(10));
            circleRadius = a.getDimensionPixelSize(R.styleable.SimpleMonthView_simpleMonthView_circleRadius, UiUtil.dipToPx(16));
            accentColor = a.getColor(R.styleable.SimpleMonthView_simpleMonthView_accentColor,
                    resourcesReloadedIfConfigurationChanged.getColor(co.sylavik.mmf.app.R.color.sycamore)
            );
            barHeight = a.getDimensionPixelSize(R.styleable.SimpleMonthView_simpleMonthView_barHeight, UiUtil.dipToPx(3));
            rowHeight = a.getDimensionPixelSize(R.styleable.SimpleMonthView_simpleMonthView_rowHeight, UiUtil.dipToPx(26));
        } finally {
            a.recycle();
        }

        // Skipped in the layout editor preview; typeface then stays null and the paints keep the
        // default font.
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
                // A robotoTypeface value takes precedence; otherwise three separate values are
                // combined.
                if (ta.hasValue(R.styleable.RobotoTextView_robotoTypeface)) {
                    int typefaceConstant = ta.getInt(R.styleable.RobotoTextView_robotoTypeface, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR);
                    typeface = RobotoTypefaces.obtainTypeface(context, typefaceConstant);
                } else {
                    int fontFamily = ta.getInt(R.styleable.RobotoTextView_robotoFontFamily, RobotoTypefaces.FONT_FAMILY_ROBOTO);
                    int textWeight = ta.getInt(R.styleable.RobotoTextView_robotoTextWeight, RobotoTypefaces.TEXT_WEIGHT_NORMAL);
                    int textStyle = ta.getInt(R.styleable.RobotoTextView_robotoTextStyle, RobotoTypefaces.TEXT_STYLE_NORMAL);
                    typeface = RobotoTypefaces.obtainTypeface(context, fontFamily, textWeight, textStyle);
                }
                ta.recycle();
            } else {
                // Use Roboto typeface by default
                typeface = RobotoTypefaces.obtainTypeface(context, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR);
            }
        }

        // The accent paint is shared by every marker shape; onDraw resets its style for each state
        // because TODAY switches it to an outline.
        circlePaint = new Paint();
        circlePaint.setFakeBoldText(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(accentColor);
        circlePaint.setTextAlign(Paint.Align.LEFT);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(UiUtil.dipToPx(1));

        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setTextSize(headerTextSize);
        headerPaint.setTextAlign(Paint.Align.LEFT);
        headerPaint.setColor(headerTextColor);
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setFakeBoldText(true);
        if (typeface != null) {
            headerPaint.setTypeface(typeface);
        }

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setTextAlign(Paint.Align.LEFT);
        dayPaint.setColor(dayTextColor);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setFakeBoldText(false);
        if (typeface != null) {
            dayPaint.setTypeface(typeface);
        }

        // Labels are resolved once here, so a locale change takes effect only when a new view is
        // created.
        mondayLabel = getResources().getString(co.sylavik.mmf.app.R.string.day_short_2letters_monday);
        tuesdayLabel = getResources().getString(co.sylavik.mmf.app.R.string.day_short_2letters_tuesday);
        wednesdayLabel = getResources().getString(co.sylavik.mmf.app.R.string.day_short_2letters_wednesday);
        thursdayLabel = getResources().getString(co.sylavik.mmf.app.R.string.day_short_2letters_thursday);
        fridayLabel = getResources().getString(co.sylavik.mmf.app.R.string.day_short_2letters_friday);
        saturdayLabel = getResources().getString(co.sylavik.mmf.app.R.string.day_short_2letters_saturday);
        sundayLabel = getResources().getString(co.sylavik.mmf.app.R.string.day_short_2letters_sunday);
    }

    /**
     * Returns how many empty cells precede day 1 in the first row, wrapped into 0 to 6. For a
     * month starting on Wednesday (3) with weekStart 1 the result is 2; with weekStart 3 and a
     * Monday start (1) it is 1 + 7 - 3 = 5.
     */
    private int computeFirstDayOffset() {
        int offset = firstWeekday;

        if (firstWeekday < weekStart) {
            offset += daysInWeek;
        }

        return offset - weekStart;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);

        final int dayOffset = computeFirstDayOffset();
        int totalDays = daysInMonth + dayOffset;
        // Counts the header row, every full week of cells and one more row for any remainder. With
        // offset 2 and 31 days, 33 cells give 33 / 7 = 4, plus 1, plus 1 = 6 rows; 28 days with
        // offset 0 give exactly 5.
        final int weekCount = totalDays / daysInWeek + 1 + (totalDays % daysInWeek > 0 ? 1 : 0);
        final int height = rowHeight * weekCount;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Kept for reference only; onDraw lays out cells from rowHeight, not from this width.
        this.viewWidth = w;
    }

    /**
     * Text bounds are relative to the baseline origin, so subtracting their exact centre places
     * the visual centre of the glyphs at (cx, cy) both horizontally and vertically.
     */
    private void drawCenteredText(Canvas canvas, Paint paint, String text, float cx, float cy) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, cx - textBounds.exactCenterX(), cy - textBounds.exactCenterY(), paint);
    }

    /**
     * Actions outside the pivot's month are ignored, and when two actions share a date the later
     * one in the list wins. The pivot's day of month becomes the highlighted day.
     */
    public final void setActionsForMonth(List<ImmutablePair<LocalDate, SimpleActionType>> actions, DateTime pivotDate) {
        dayStates = new SparseArray<InternalDayState>();

        this.date = pivotDate.toLocalDate();
        this.firstOfMonth = date.withDayOfMonth(1);
        this.year = firstOfMonth.getYear();
        this.month = firstOfMonth.getMonthOfYear();
        this.firstWeekday = firstOfMonth.getDayOfWeek();
        LocalDate.Property dayOfMonth = this.firstOfMonth.dayOfMonth();
        // Takes the month's last day (28 to 31), which onMeasure and onDraw use as the number of
        // cells to fill.
        daysInMonth = dayOfMonth.withMaximumValue().getDayOfMonth();

        SparseArray<SimpleActionType> actionsPerDay = new SparseArray<SimpleActionType>();
        for (ImmutablePair<LocalDate, SimpleActionType> action : actions) {
            if (action.left.getYear() == year && action.left.getMonthOfYear() == month) {
                actionsPerDay.put(action.left.getDayOfMonth(), action.right);
            }
        }
        InternalDayState prevState = null;
        // Walks the month once while remembering the previous day's state, and rewrites that
        // previous day when a run of completed days continues. Completed days 3, 4 and 5 end as
        // FULL_RIGHT, FULL_LEFT_RIGHT and FULL_LEFT, giving a right bar, a bar on both sides and a
        // left bar.
        for (int i = 1; i < daysInMonth + 1; i++) {
            SimpleActionType action = actionsPerDay.get(i);
            InternalDayState state = null;
            if (action == SimpleActionType.COMPLETE) {
                if (prevState != null) {
                    // A lone completed day followed by another gains a right-hand bar, and the new
                    // day gets a left-hand bar.
                    if (prevState == InternalDayState.FULL) {
                        prevState = InternalDayState.FULL_RIGHT;
                        state = InternalDayState.FULL_LEFT;
                    } else if (prevState == InternalDayState.FULL_LEFT) {
                        prevState = InternalDayState.FULL_LEFT_RIGHT;
                        state = InternalDayState.FULL_LEFT;
                    } else {
                        // A completed day after a partial, today or other state starts a new run
                        // without any bar.
                        state = InternalDayState.FULL;
                    }
                } else {
                    state = InternalDayState.FULL;
                }

            } else if (action == SimpleActionType.PARTIALLY_COMPLETE) {
                state = InternalDayState.PARTIALLY_FULL;
            } else {
                // The outline for the pivot day appears only when that day has no action; a day
                // with no action that is not the pivot ends any run.
                if (i == pivotDate.getDayOfMonth()) {
                    state = InternalDayState.TODAY;
                } else {
                    state = null;
                    prevState = null;
                }
            }

            if (state != null) {
                dayStates.put(i, state); // null value should not be added because it is used to compute next state
            }
            // Rewrites the previous day, which changes its stored state only in the two
            // run-extending branches above.
            if (prevState != null) {
                dayStates.put(i - 1, prevState);
            }
            prevState = state;
        }

        // The row count depends on the new offset and day count, so the height must be measured
        // again; the day states are drawn again even when the height stays the same.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The header row is centred half a row down; day rows follow one rowHeight apart.
        float cx, cy = rowHeight / 2f;
        String dayLabel;
        // Draw labels
        for (int day = 0; day < daysInWeek; day++) {
            // Maps the weekday number shown in each column to its label; any number outside 1 to 7
            // gets an empty label.
            switch (weekStart + day) {
                case 1:
                    dayLabel = mondayLabel;
                    break;
                case 2:
                    dayLabel = tuesdayLabel;
                    break;
                case 3:
                    dayLabel = wednesdayLabel;
                    break;
                case 4:
                    dayLabel = thursdayLabel;
                    break;
                case 5:
                    dayLabel = fridayLabel;
                    break;
                case 6:
                    dayLabel = saturdayLabel;
                    break;
                case 7:
                    dayLabel = sundayLabel;
                    break;
                default:
                    dayLabel = "";
            }
            // Header cells use the same square column width as the day cells below.
            cx = rowHeight * day + rowHeight / 2f;
            drawCenteredText(canvas, headerPaint, dayLabel, cx, cy);
        }

        // Draw days
        int day = 1;
        // Day 1 starts after the leading empty cells, the same offset onMeasure used to count
        // rows.
        int col = computeFirstDayOffset();
        cy += rowHeight;
        for (; day <= daysInMonth; ) {
            cx = rowHeight * col;
            final float cxc = cx + rowHeight / 2f;
            InternalDayState dayState = dayStates.get(day);
            if (dayState != null) {
                switch (dayState) {
                    case FULL:
                        circlePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(cxc, cy, circleRadius, circlePaint);
                        break;
                    case FULL_LEFT:
                        circlePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(cxc, cy, circleRadius, circlePaint);
                        // Bar from the cell's left edge to its centre, joining the previous day's
                        // right-hand bar across the cell border.
                        canvas.drawRect(cx, cy - ((float) barHeight / 2), cxc, cy + ((float) barHeight / 2), circlePaint);
                        break;
                    case FULL_LEFT_RIGHT:
                        circlePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(cxc, cy, circleRadius, circlePaint);
                        // Bar spans the full cell width, so a middle day connects to both
                        // neighbours.
                        canvas.drawRect(cx, cy - ((float) barHeight / 2), cx + rowHeight, cy + ((float) barHeight / 2), circlePaint);
                        break;
                    case FULL_RIGHT:
                        circlePaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(cxc, cy, circleRadius, circlePaint);
                        // Bar from the centre to the right edge; a run that wraps onto the next
                        // row shows this stub at the row's end and the next day's left stub at the
                        // next row's start.
                        canvas.drawRect(cxc, cy - ((float) barHeight / 2), cx + rowHeight, cy + ((float) barHeight / 2), circlePaint);
                        break;
                    case PARTIALLY_FULL:
                        circlePaint.setStyle(Paint.Style.FILL);
                        // Filled wedge of 180 degrees starting at 45 (lower right) and sweeping
                        // clockwise through the bottom to the upper left, so the lower-left half
                        // of the circle is filled.
                        canvas.drawArc(new RectF(cxc - circleRadius, cy - circleRadius, cxc + circleRadius, cy + circleRadius), 45, 180, true, circlePaint);
                        break;
                    case TODAY:
                        // Outline only, using the 1 dp stroke width set in the constructor.
                        circlePaint.setStyle(Paint.Style.STROKE);
                        canvas.drawCircle(cxc, cy, circleRadius, circlePaint);
                        break;

                }
            }
            // The number is drawn after the marker so it stays on top of the fill.
            drawCenteredText(canvas, dayPaint, String.format("%d", day), cxc, cy);

            col++;
            day++;
            // After the seventh column the next day moves to column 0 of the next row.
            if (col == daysInWeek) {
                col = 0;
                cy += rowHeight;
            }
        }
    }

    /**
     * Marker for one day: filled circle, circle with a left, right or both-side bar to link
     * consecutive completed days, half-filled wedge, or outlined circle for the pivot day.
     */
    enum InternalDayState {
        FULL, FULL_LEFT, FULL_RIGHT, FULL_LEFT_RIGHT, PARTIALLY_FULL, TODAY
    }
}
