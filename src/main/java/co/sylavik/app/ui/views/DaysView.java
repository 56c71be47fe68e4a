/*
 * Draws a horizontal row of circles, one per day or position, each filled with the complete or
 * normal color and carrying a short centered label; an optional pill in place of the first circle
 * shows a text label. setActions builds the item list and label and calls requestLayout, so
 * onMeasure can size the width from the item count and the height, and onDraw then walks the items
 * left to right with a running x offset. When the animated attribute is set, a repeating
 * ValueAnimator started on attach feeds onAnimationUpdate, whose rise-and-fall value makes onDraw
 * pulse the first pending item. Without animation, neighbouring completed items are joined by a
 * bar across the gap between them.
 */
package co.sylavik.app.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import co.sylavik.app.R;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.shared.data.enums.GoalType;
import co.sylavik.shared.data.enums.SimpleActionType;

import com.devspark.robototextview.RobotoTypefaces;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A view representing the days within a week consisting only of filled and unfilled circles.
 */
public class DaysView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Radius of the pulse circle in the current frame: radius plus a share of pulseInset set by
     * animationFraction.
     */
    private float pulseRadius;
    /**
     * How far the pulse may grow past the item circle, half the radius; with height 40, onMeasure
     * gives radius 20, outerRadius 30 and an inset of 10.
     */
    private int pulseInset;
    protected int measuredWidth;
    protected int measuredHeight;
    /**
     * Pixel width of the label text, added to the first item's pill width; it only matters while
     * hasLabel is true.
     */
    private int labelWidth;
    private boolean hasLabel;
    private float centerX, centerY;
    /**
     * Each item's text and completion state in drawing order; null until setActions runs, and then
     * nothing is drawn and the measured width is 0.
     */
    private List<Pair<String, SimpleActionType>> items;
    private Pair<String, SimpleActionType> currentItem;
    private Pair<String, SimpleActionType> nextItem;
    private int circleNormalColor;
    private int circleCompleteColor;
    private int textNormalColor;
    private int textCompleteColor;
    private int connectorThickness;
    private String label;
    private ValueAnimator animator;
    private final Rect textBounds = new Rect();
    /**
     * From the animated attribute: it enables the pulse and turns off the connector bars between
     * completed items.
     */
    private boolean animated;
    /**
     * True from onAttachedToWindow until onDetachedFromWindow; onDraw draws the pulse only while
     * it is set.
     */
    private boolean animating = false;
    /**
     * Rise-and-fall value in 0..1 written by onAnimationUpdate and used as both the pulse alpha
     * and its growth.
     */
    private float animationFraction;
    /**
     * Reused on every frame so onDraw does not allocate a Rect for the clip.
     */
    private Rect clipBounds = new Rect();
    private int textSize;
    private int itemSpacing;
    private Typeface typeface;
    private Paint textPaint;
    private Paint circlePaint;
    private float radius;
    private float outerRadius;
    /**
     * Set in onDraw for a pending item that is first or follows a completed one; only such an item
     * pulses.
     */
    private boolean connectFromPrevious;
    /**
     * Left edge of the next item to draw; reset to 0 at the start of each onDraw.
     */
    private int currentOffset;

    public DaysView(Context context) {
        this(context, null);
    }

    public DaysView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DaysView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Load attributes
        final TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.DaysView, defStyleAttr, 0);

        try {
            // Each color falls back to the app's white color resource when the attribute is
            // absent.
            circleNormalColor = attributes.getColor(R.styleable.DaysView_daysView_circleNormalColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.white));
            circleCompleteColor = attributes.getColor(R.styleable.DaysView_daysView_circleCompleteColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.white));

            textNormalColor = attributes.getColor(R.styleable.DaysView_daysView_textNormalColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.white));
            textCompleteColor = attributes.getColor(R.styleable.DaysView_daysView_textCompleteColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.white));

            // Defaults are a 3dp connector bar and a 5dp gap between items.
            connectorThickness = attributes.getDimensionPixelSize(R.styleable.DaysView_daysView_connectorThickness, UiUtil.dipToPx(3));

            animated = attributes.getBoolean(R.styleable.DaysView_daysView_animated, false);

            textSize = attributes.getDimensionPixelSize(R.styleable.DaysView_daysView_textSize, (int) UiUtil.pxToSp(16.0F));
            itemSpacing = attributes.getDimensionPixelSize(R.styleable.DaysView_daysView_itemSpacing, UiUtil.dipToPx(5));
        } finally {
            attributes.recycle();
        }

        // In the layout editor no typeface is loaded, so textPaint keeps the default one.
        if (!isInEditMode()) {
            if (attributeSet != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RobotoTextView);
                // A robotoTypeface value takes precedence over the separate family, weight and style
                // values.
                if (typedArray.hasValue(R.styleable.RobotoTextView_robotoTypeface)) {
                    typeface = RobotoTypefaces.obtainTypeface(context, typedArray.getInt(R.styleable.RobotoTextView_robotoTypeface, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR));
                } else {
                    int fontFamily = typedArray.getInt(R.styleable.RobotoTextView_robotoFontFamily, RobotoTypefaces.FONT_FAMILY_ROBOTO);
                    int textWeight = typedArray.getInt(R.styleable.RobotoTextView_robotoTextWeight, RobotoTypefaces.TEXT_WEIGHT_NORMAL);
                    int textStyle = typedArray.getInt(R.styleable.RobotoTextView_robotoTextStyle, RobotoTypefaces.TEXT_STYLE_NORMAL);
                    typeface = RobotoTypefaces.obtainTypeface(context, fontFamily, textWeight, textStyle);
                }
                typedArray.recycle();
            } else {
                // With no attributes there is nothing to read, so regular Roboto is used.
                typeface = RobotoTypefaces.obtainTypeface(context, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR);
            }
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFakeBoldText(false);

        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }

        circlePaint = new Paint();
        circlePaint.setFakeBoldText(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setTextAlign(Paint.Align.LEFT);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(UiUtil.dipToPx(1));

        // onMeasure overwrites these from the measured height, so they hold only until the first
        // measure pass.
        radius = UiUtil.dipToPx(18.0F);
        outerRadius = radius * 1.5f;

        connectFromPrevious = false;
        currentOffset = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is taken from the spec size whatever its mode, and each circle's diameter
        // equals it, so the width follows from it.
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (hasLabel) {
            // Example: height 40, five items, spacing 5 and no label give 40*5 + 5*4 = 220.
            measuredWidth = labelWidth + calculateTotalWidth(measuredHeight);
        } else {
            measuredWidth = calculateTotalWidth(measuredHeight);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);

        // Integer division, so an odd height of 41 gives a radius of 20.
        radius = measuredHeight / 2;
        outerRadius = radius * 1.5f;
        pulseInset = (int) (outerRadius - radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each pass lays items out again from the left edge.
        currentOffset = 0;

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                currentItem = items.get(i);
                connectFromPrevious = false;

                // A pending item is marked when it is the first one or follows a completed one
                if (currentItem.second != SimpleActionType.COMPLETE) {
                    // check if first or if previous item is completed
                    if (i == 0) {
                        // With states complete, complete, pending, pending only index 2 is marked,
                        // so one pulse shows the next item to do.
                        connectFromPrevious = true;
                    } else if (i > 0 && items.get(i - 1).second == SimpleActionType.COMPLETE) {
                        connectFromPrevious = true;
                    }
                }

                // Store current offset for next iteration
                int left = currentOffset;

                String label = currentItem.first;

                // action
                SimpleActionType action = currentItem.second;

                // cx is the item's left edge; the circle center sits half a height to the right,
                // since the diameter equals the height.
                float cx = left;

                // should it add the label ?
                boolean addLabel = i == 0 && this.hasLabel;

                // Vertical centering
                centerX = (measuredHeight / 2f) + cx;
                centerY = measuredHeight / 2f;

                // The pill replaces the first item's circle and shows this.label, not the item's
                // own text.
                if (addLabel) {
                    if (action == SimpleActionType.COMPLETE) {
                        circlePaint.setColor(circleCompleteColor);
                        textPaint.setColor(textCompleteColor);
                    } else {
                        circlePaint.setColor(circleNormalColor);
                        textPaint.setColor(textNormalColor);
                    }

                    RectF circle = new RectF();
                    // The pill spans one diameter plus the label width; corner radii of half the
                    // height round both ends fully.
                    circle.set(0, 0, measuredHeight + labelWidth, measuredHeight);

                    // Draw using the item width to make a full-rounded rect (as if it was a circle)
                    canvas.drawRoundRect(circle, measuredHeight / 2, measuredHeight / 2, circlePaint);

                    // x is set such that the text is centered horizontally in the rect.
                    drawCenteredText(canvas, textPaint, this.label, centerX + labelWidth / 2, measuredHeight / 2);

                    // Update current offset
                    currentOffset += measuredHeight + labelWidth;

                } else {
                    if (action == SimpleActionType.COMPLETE) {
                        circlePaint.setColor(circleCompleteColor);
                        canvas.drawCircle(centerX, centerY, measuredHeight / 2f, circlePaint);

                        textPaint.setColor(textCompleteColor);
                        drawCenteredText(canvas, textPaint, label, cx + measuredHeight / 2, measuredHeight / 2);

                    } else {
                        circlePaint.setColor(circleNormalColor);
                        canvas.drawCircle(centerX, centerY, measuredHeight / 2f, circlePaint);

                        textPaint.setColor(textNormalColor);

                        //check here if animated
                        if (connectFromPrevious && animated) {
                            // The pulse uses circlePaint itself; every later item sets its color
                            // again before drawing, so the alpha change does not carry over.
                            final Paint outlinePaint = circlePaint;

                            // A fraction of 0 would give an invisible circle, so it is skipped;
                            // animating is false after detach.
                            if (animating && animationFraction > 0 && animationFraction <= 1) {

                                outlinePaint.setColor(ColorUtils.adjustAlpha(circleNormalColor, animationFraction));

                                // expand the clip so the pulsing circle can be drawn beyond the view bounds
                                canvas.getClipBounds(clipBounds);
                                // A negative inset grows the rect by pulseInset on every side,
                                // enough for the largest pulse radius.
                                clipBounds.inset(-pulseInset, -pulseInset);
                                ViewUtils.replaceClip(canvas, clipBounds);
                                // Example: radius 20, inset 10 and fraction 0.5 give 25; at 1 the
                                // circle reaches outerRadius, 30.
                                pulseRadius = radius + pulseInset * animationFraction;
                                canvas.drawCircle(centerX, centerY, pulseRadius, outlinePaint);

                            }
                        }
                        // Drawn after the pulse, so the ring never covers the label.
                        drawCenteredText(canvas, textPaint, label, cx + measuredHeight / 2, measuredHeight / 2);
                    }
                    // Advance one diameter; the gap is added after this branch.
                    currentOffset += measuredHeight;
                }

                // currentOffset now holds the right edge of the item just drawn, so the bar fills
                // exactly the gap before the next item.
                if (!animated && currentItem.second == SimpleActionType.COMPLETE) {
                    // Connect to the next item, if both are done

                    cx = currentOffset;

                    if (i + 1 < items.size()) {
                        nextItem = items.get(i + 1);

                        if (nextItem.second == SimpleActionType.COMPLETE) {
                            // Vertical centering
                            centerY = measuredHeight / 2f;

                            // Draw rect centered vertically
                            circlePaint.setColor(circleCompleteColor);
                            // The bar is itemSpacing wide and connectorThickness tall, centered on
                            // the row's middle.
                            canvas.drawRect(cx, centerY - connectorThickness / 2f,
                                    cx + itemSpacing, centerY + connectorThickness / 2f,
                                    circlePaint);
                        }
                    }
                }

                // The gap is added after every item, the last one too; the next draw resets the
                // offset anyway.
                currentOffset += itemSpacing;
            }
        }
    }

    /**
     * n items of itemWidth with n - 1 gaps between them.
     */
    private int calculateTotalWidth(int itemWidth) {
        if (items != null) {
            return itemWidth * items.size() + itemSpacing * (items.size() - 1);
        } else {
            return 0;
        }
    }

    /**
     * Width of the glyphs' ink bounds in textPaint, which the constructor has already sized and
     * given a typeface, so setActions can call it.
     */
    private int measureTextWidth(String label) {
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        return textBounds.right - textBounds.left;
    }

    /**
     * Shifts by the ink bounds' center so that center lands on (x, y); bounds of left 1, right 21,
     * top -14, bottom 0 give a center of (11, -7), so text starts at x - 11 with its baseline at y
     * + 7.
     */
    private void drawCenteredText(Canvas canvas, Paint paint, String text, float x, float y) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, x - textBounds.exactCenterX(),
                y - textBounds.exactCenterY(), paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new animator is built only when none is started or running, so a reattach after the
        // cancel in onDetachedFromWindow starts a fresh one.
        if (animated && (animator == null || (!animator.isStarted() && !animator.isRunning()))) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            // Each cycle lasts 2 s and repeats endlessly, the first one starting after 700 ms.
            animator.setDuration(2000);
            animator.addUpdateListener(this);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(700);
            animating = true;
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animated) {
            // Clearing animating stops onDraw from drawing the pulse.
            animating = false;
            if (animator != null) {
                animator.cancel();
                animator.removeAllListeners();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The first 60% of a cycle rises from 0 to 1 and the rest falls back to 0: 0.3 gives
        // 0.3/0.6 = 0.5, and 0.8 gives 1 - 0.2/0.4 = 0.5.
        if (valueAnimator.getAnimatedFraction() > 0.6f) {
            float overBias = valueAnimator.getAnimatedFraction() - 0.6f;
            float overStart = 0.4f;
            animationFraction = 1f - overBias / overStart;
        } else {
            animationFraction = valueAnimator.getAnimatedFraction() / 0.6f;
        }
        // Every update redraws the view so the pulse follows the new value.
        invalidate();
    }

    /**
     * Sets and displays the days with the given state.
     *
     * @param actions The state of each item in the view. At most 5 items are shown.
     */
    public final void setActions(final List<SimpleActionType> actions, final GoalType goalType,
                                 final DateTime actionDate, final boolean shouldSimplifyString) {
        // The list is rebuilt from scratch, so earlier items and label state do not carry over.
        items = new ArrayList<>();
        hasLabel = false;
        // Holds the number of completed actions
        int count = 0;

        // A single action becomes one pill holding the uppercase one-time-goal text; count stays
        // 0, so the window below is skipped.
        if (actions.size() == 1) {
            // one time goal
            String label = getContext().getText(co.sylavik.mmf.app.R.string.one_time_goal).toString().toUpperCase();
            items.add(new Pair<>(label, actions.get(0)));
            labelWidth = measureTextWidth(label);
            this.label = label;
            hasLabel = true;

        } else {
            for (int i = 0; i < actions.size(); i++) {
                String position = "";
                // STREAK and COMPLETION_RATE_STREAK show the short day name of actionDate plus i
                // days, NORMAL, COMPLETION_RATE and UNIQUE_DAY show 1-based positions, and any
                // other type leaves the text empty.
                switch (goalType) {
                    case NORMAL:
                        position = Integer.toString(i + 1);
                        break;
                    case STREAK:
                        position = TextHelper.getShortDayName(getResources(), actionDate.plusDays(i).getDayOfWeek());
                        break;
                    case COMPLETION_RATE:
                        position = Integer.toString(i + 1);
                        break;
                    case COMPLETION_RATE_STREAK:
                        position = TextHelper.getShortDayName(getResources(), actionDate.plusDays(i).getDayOfWeek());
                        break;
                    case UNIQUE_DAY:
                        position = Integer.toString(i + 1);
                        break;
                    default:
                        break;
                }

                items.add(new Pair<>(position, actions.get(i)));
                // Completions anywhere in the list are counted, not only a leading run.
                if (actions.get(i).equals(SimpleActionType.COMPLETE)) {
                    count += 1;
                }
            }
        }

        int limit = count;

        // startIndex is 0 based
        int startIndex;
        int endIndex;

        // With more than four completions the view shows a window of at most four items, with a
        // label naming its first position.
        if (limit > 4 && shouldSimplifyString) {
            // Example: 10 items, 5 done: 5 > 7 fails, so startIndex is 4 and endIndex 8, showing
            // items 4 to 7; 7 items, 6 done: startIndex is 3 and endIndex is capped at 7.
            if (limit > items.size() - 3) {
                startIndex = items.size() - 4;
            } else {
                startIndex = limit - 1;
            }

            endIndex = limit + 3;
            if (endIndex > items.size()) {
                endIndex = items.size();
            }


            items = items.subList(startIndex, endIndex);
            // The 1-based start position followed by the days string, drawn in the pill over the
            // window's first item.
            label = (startIndex + 1) + " " + getContext().getText(co.sylavik.mmf.app.R.string.days).toString();
            labelWidth = measureTextWidth(label);
            hasLabel = true;
        } else if (items.size() > 5) {

            // Without the window, only the first five items are shown.
            items = items.subList(0, 5);
        }

        // The width depends on item count and label, so a new layout is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }


    /**
     * Sets the color of the filled circles for this view.
     *
     * @param color int
     */
    public void setCircleCompleteColor(int color) {
        // A color does not change the size, so only a redraw is requested.
        this.circleCompleteColor = color;
        invalidate();
    }

    /**
     * Sets the color of the unfilled circles for this view.
     *
     * @param color int
     */
    public void setCircleNormalColor(int color) {
        this.circleNormalColor = color;
        invalidate();
    }

    /**
     * Sets the text color of the unfilled circles for this view.
     *
     * @param color int
     */
    public void setTextNormalColor(int color) {
        this.textNormalColor = color;
        invalidate();
    }

    /**
     * Sets the text color of the filled circles for this view.
     *
     * @param color int
     */
    public void setTextCompleteColor(int color) {
        this.textCompleteColor = color;
        invalidate();
    }
}
