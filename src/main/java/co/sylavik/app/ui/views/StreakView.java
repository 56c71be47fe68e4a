/*
 * Draws a horizontal habit-streak strip: one circle per earlier day, filled from the bottom by its
 * progress and joined by bars, ending in a rounded "today" pill. When the streak exceeds four, the
 * circles are replaced by a single pill showing the streak count. Callers pass data through
 * setProgress, which trims the list, takes today's entry out of it and requests layout. onMeasure
 * then sizes the strip and stores height, halfHeight and top in fields that every draw method
 * reads. Two ObjectAnimators drive pulseProgress and doneProgress through setters that invalidate,
 * so onDraw repaints the pulse ring or the completion fill.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.R;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.shared.time.DateUtils;
import co.sylavik.shared.util.ImmutablePair;

import com.devspark.robototextview.RobotoTypefaces;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class StreakView extends View {

    // region Constants
    public static final float MAX_PROGRESS = 100f;

    /**
     * Fraction of each pulse cycle during which the ring is drawn; from 0.5 to 1 nothing is drawn,
     * which gives a pause between pulses.
     */
    private static final float PULSE_RADIUS = 0.5f;
    /**
     * Scale of the ring's outer size relative to the day size; the view is daySize * 1.4 tall so
     * the ring fits, e.g. 30 px days give a 42 px tall view.
     */
    public static final float PULSE_ANIMATION_FACTOR = 1.4f;

    /**
     * doneProgress above this value starts the tick icon growing and fading in, so the tick only
     * appears once the fill has widened.
     */
    private static final float BOUNCE_TICK_THRESHOLD = 0.32f;
    // endregion

    // region Attributes
    //Colors

    private final int dayProgressColor;
    /**
     * Colour of unfinished day circles and of bars that lead to an unfinished day.
     */
    private final int dayBackgroundColor;
    private final int todayProgressColor;
    private final int todayBackgroundColor;
    private final int textColor;
    private final int todayTextColor;
    private final int textSize;
    /**
     * tickColor, tickSize and tickDrawable stay at their defaults (0 and null) unless
     * completedDrawable is set in XML; with a null drawable the text is drawn instead of the tick.
     */
    private int tickColor;

    //Sizes
    private int daySize;
    private final int daySpacing;
    /**
     * Thickness of the bar drawn across the daySpacing gap between two days.
     */
    private final int lineHeight;
    private int tickSize;
    //Resources
    private BitmapDrawable tickDrawable;
    //Paints
    private Paint textPaint;
    private Paint circlePaint;
    private Paint focusPaint;
    private Paint bitmapPaint;
    //Bounding rect for text measures
    private final Rect textBounds = new Rect();
    /**
     * Shared scratch rect, reset before every rounded-rect or bitmap draw.
     */
    private RectF rectF = new RectF();
    //Texts
    String streakText;
    String todayText;
    // endregion

    private Typeface typeface;

    //states
    private int streak = 0;
    /**
     * Today's progress on the 0..100 scale, taken from the last list entry in setProgress when
     * that entry is today.
     */
    private float todayProgress = 0f;
    private LocalDate today;
    /**
     * Pairs of date (left) and progress 0..100 (right); index 0 is drawn leftmost. This is a
     * private copy owned by the view and may be shortened during measuring.
     */
    List<ImmutablePair<LocalDate, Float>> otherDays;
    /**
     * Animated 0..1 by doneAnimator; any value above 0 replaces the partial-progress drawing of
     * today with the completion fill.
     */
    private float doneProgress;
    ObjectAnimator doneAnimator;
    private boolean isDoneAnimationRunning = false;
    private boolean isPulseAnimationRunning = false;
    /**
     * Animated 0..1 by pulseAnimator; only the 0..0.5 part draws a ring.
     */
    private float pulseProgress;
    ObjectAnimator pulseAnimator;
    /**
     * Horizontal margin the pulse ring needs beyond the pill edge: 0.4 * height / 2, e.g. 6 px for
     * 30 px days.
     */
    private float pulseAnimationRequiredWidth;
    private boolean isLimitToParentWidth;

    /**
     * Code-only constructor; delegates with no attributes, so every attribute takes its default.
     */
    public StreakView(Context context) {
        this(context, null);
    }

    public StreakView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreakView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context.getResources();
        // defStyleAttr is passed through so theme styles can supply the StreakView attributes.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.StreakView, defStyleAttr, 0);
        try {
            // Each attribute falls back to an app colour or a dp size converted to px when it is
            // missing from XML and the style.
            dayProgressColor = a.getColor(R.styleable.StreakView_dayProgressColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.sycamore));
            daySize = a.getDimensionPixelSize(R.styleable.StreakView_daySize, UiUtil.dipToPx(30));
            dayBackgroundColor = a.getColor(R.styleable.StreakView_dayBackgroundColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.alto));
            todayProgressColor = a.getColor(R.styleable.StreakView_todayProgressColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.amaranth));
            todayBackgroundColor = a.getColor(R.styleable.StreakView_todayBackgroundColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.alto));
            textColor = a.getColor(R.styleable.StreakView_textColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.white));
            textSize = a.getDimensionPixelSize(R.styleable.StreakView_textSize, (int) (UiUtil.pxToSp(16f)));
            // Today's text colour defaults to the already resolved textColor, so textColor must be
            // read first.
            todayTextColor = a.getColor(R.styleable.StreakView_todayTextColor, textColor);
            lineHeight = a.getDimensionPixelSize(R.styleable.StreakView_lineWidth, UiUtil.dipToPx(3));
            daySpacing = a.getDimensionPixelSize(R.styleable.StreakView_daySpacing, UiUtil.dipToPx(5));
            if(a.hasValue(R.styleable.StreakView_completedDrawable)) {
                // The cast requires the completed drawable to be a bitmap drawable, because its
                // Bitmap is drawn directly in drawToday.
                tickDrawable = (BitmapDrawable) a.getDrawable(R.styleable.StreakView_completedDrawable);
                tickColor = a.getColor(R.styleable.StreakView_completedDrawableColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.white));
                tickSize = a.getDimensionPixelSize(R.styleable.StreakView_completedDrawableSize, UiUtil.dipToPx(3));
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
        // The today label is upper-cased once here, and the same string is used for measuring and
        // for drawing.
        todayText = getResources().getString(co.sylavik.mmf.app.R.string.day_today).toUpperCase();
        // initTypeface must run before initView, because initView applies the resolved typeface to
        // textPaint.
        initTypeface(context, attrs);
        initView();
    }

    /**
     * Builds the paints once; the draw methods then only change colours and stroke widths per
     * call.
     */
    private void initView() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFakeBoldText(false);
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setFakeBoldText(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setTextAlign(Paint.Align.LEFT);
        circlePaint.setStyle(Paint.Style.FILL);
        // circlePaint is reused as the fill paint for circles, pills and bars; only its colour
        // changes between draws.
        circlePaint.setStrokeWidth(UiUtil.dipToPx(1));

        focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // focusPaint strokes the pulse ring, and its width is set for each frame.
        focusPaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps the tick bitmap's shape but replaces its pixels with tickColor, tinting the
        // icon.
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(tickColor, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Resolves the Roboto typeface from the given attributes, falling back to the regular typeface.
     */
    public void initTypeface(Context context, AttributeSet attrs) {
        // In the layout editor this returns early, leaving typeface null, so textPaint keeps the
        // default font.
        if (isInEditMode()) {
            return;
        }
        Typeface typeface;
        if (attrs != null) {
            final TypedArray textAppearance = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
            // An explicit typeface attribute wins; otherwise the family, weight and style
            // attributes are combined, each defaulting to regular Roboto.
            if (textAppearance.hasValue(R.styleable.RobotoTextView_typeface)) {
                typeface = RobotoTypefaces.obtainTypeface(context, textAppearance.getInt(R.styleable.RobotoTextView_typeface, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR));
            } else {
                typeface = RobotoTypefaces.obtainTypeface(context, textAppearance.getInt(R.styleable.RobotoTextView_fontFamily, RobotoTypefaces.FONT_FAMILY_ROBOTO),
                        textAppearance.getInt(R.styleable.RobotoTextView_fontWeight, RobotoTypefaces.TEXT_WEIGHT_NORMAL),
                        textAppearance.getInt(R.styleable.RobotoTextView_fontStyle, RobotoTypefaces.TEXT_STYLE_NORMAL));
            }
            textAppearance.recycle();
        } else {
            typeface = RobotoTypefaces.obtainTypeface(context, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR);
        }
        this.typeface = typeface;
    }

    /**
     * Lays items from left to right, with leftPadding accumulating each drawn width plus
     * daySpacing. The order matches measureRequiredWidth.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int leftPadding = 0;
        // For streaks over four, only the streak pill, one bar and today are drawn; the day
        // circles are skipped.
        if (streak > 4) {
            leftPadding += drawStreak(canvas, leftPadding);
            // The bar sits in the gap that the next line skips, so it is drawn before leftPadding
            // moves past it.
            drawLine(canvas, leftPadding, todayProgress, true);
            leftPadding += daySpacing;
            drawToday(canvas, todayProgress, leftPadding);
        } else {
            // first draw all done days

            if (otherDays != null && !otherDays.isEmpty()) {
                for (int i = 0; i < otherDays.size(); i++) {

                    ImmutablePair<LocalDate, Float> day = otherDays.get(i);
                    leftPadding += drawDay(canvas, day.right, day.left, leftPadding);

                    // A bar follows a day only if that day is complete and either the next day is
                    // also complete or it is the last day, whose bar always leads to today.
                    if (day.right == MAX_PROGRESS) {
                        float nextProgress;
                        boolean shouldDraw;
                        if ((i + 1) < otherDays.size()) {
                            final Float f = otherDays.get(i + 1).right;
                            shouldDraw = f == MAX_PROGRESS;
                            nextProgress = f;
                        } else {
                            // last day: the line leads to today
                            nextProgress = todayProgress;
                            shouldDraw = true;
                        }
                        if (shouldDraw) {
                            // Only the bar into today is marked lastDay, so it alone shows the
                            // done animation.
                            drawLine(canvas, leftPadding, nextProgress, i == otherDays.size() - 1);
                        }
                    }
                    leftPadding += daySpacing;
                }
            } else {
                //First day
                leftPadding = (int) (pulseAnimationRequiredWidth);
            }
            drawToday(canvas, todayProgress, leftPadding);
        }
    }

    // region Drawing
    private void drawLine(Canvas canvas, float leftPadding, float progress, boolean lastDay) {
        // Vertical centre of the day row; the bar is centred on it with lineHeight thickness.
        float top = this.top + halfHeight;
        // During the done animation the bar into today fills from the left, e.g. daySpacing 5 and
        // doneProgress 0.6 give 3 px in the progress colour and 2 px in the background colour.
        if (isDoneAnimationRunning && lastDay) {
            int animatedProgress = (int) (daySpacing * doneProgress);
            circlePaint.setColor(dayProgressColor);
            canvas.drawRect(
                    leftPadding,
                    top - (float) lineHeight / 2,
                    leftPadding + animatedProgress,
                    top + (float) lineHeight / 2,
                    circlePaint);

            circlePaint.setColor(dayBackgroundColor);
            canvas.drawRect(
                    leftPadding + animatedProgress,
                    top - (float) lineHeight / 2,
                    leftPadding + daySpacing,
                    top + (float) lineHeight / 2,
                    circlePaint);

        } else {
            // Otherwise the bar is coloured only by whether the day it leads to is fully complete.
            circlePaint.setColor(progress == MAX_PROGRESS ? dayProgressColor : dayBackgroundColor);
            canvas.drawRect(
                    leftPadding,
                    top - (float) lineHeight / 2,
                    leftPadding + daySpacing,
                    top + (float) lineHeight / 2,
                    circlePaint);
        }
    }

    /**
     * Draws the today pill at leftPadding and returns its width, which is the label width plus the
     * day height, so the rounded ends are half circles.
     */
    private int drawToday(Canvas canvas, float progress, final float leftPadding) {

        textPaint.setColor(todayTextColor);
        textPaint.getTextBounds(todayText, 0, todayText.length(), textBounds);
        int mTextWidth = (textBounds.right - textBounds.left);
        int width = mTextWidth + height;

        float centerX = leftPadding + width / 2f;
        float centerY = top + halfHeight;
        // A complete day shows a solid pill with the tick when one is configured, or the label
        // otherwise; the done and pulse effects are not drawn then.
        if (progress == MAX_PROGRESS) {
            rectF.set(leftPadding, top, leftPadding + width, top + height);
            circlePaint.setColor(todayProgressColor);
            canvas.drawRoundRect(rectF, halfHeight, halfHeight, circlePaint);

            if (tickDrawable != null) {
                float tickHalfSize = (float) tickSize / 2;
                rectF.set(centerX - tickHalfSize, centerY - tickHalfSize, centerX + tickHalfSize, centerY + tickHalfSize);
                canvas.drawBitmap(tickDrawable.getBitmap(), null, rectF, bitmapPaint);
            } else {
                drawTextCentred(canvas, textPaint, todayText, centerX, centerY);
            }
        } else {

            //draw background
            if (progress == 0f) {
                rectF.set(leftPadding, top, leftPadding + width, top + height);
                circlePaint.setColor(todayBackgroundColor);
                canvas.drawRoundRect(rectF, halfHeight, halfHeight, circlePaint);
            } else {
                //draw progress
                rectF.set(leftPadding, top, leftPadding + width, top + height);
                canvas.save(Canvas.CLIP_SAVE_FLAG);
                // A partial fill is drawn as the same pill twice under complementary clips, e.g.
                // width 70 and progress 25 give clipRight = left + 17 (17.5 truncated), filled on
                // the left and background on the right.
                final float clipRight = leftPadding + (int) (width * progress / MAX_PROGRESS);

                canvas.clipRect(leftPadding, top, clipRight, top + height);
                circlePaint.setColor(todayProgressColor);
                canvas.drawRoundRect(rectF, halfHeight, halfHeight, circlePaint);
                canvas.restore();

                // draw background

                canvas.save(Canvas.CLIP_SAVE_FLAG);
                canvas.clipRect(clipRight, top, leftPadding + width, top + height);
                circlePaint.setColor(todayBackgroundColor);
                canvas.drawRoundRect(rectF, halfHeight, halfHeight, circlePaint);
                canvas.restore();
            }

            // The done animation overrides the partial fill: background again, then a
            // progress-coloured pill growing from the centre to doneWidth = doneProgress * width.
            if (doneProgress > 0f) {

                //draw background
                rectF.set(leftPadding, top, leftPadding + width, top + height);
                circlePaint.setColor(todayBackgroundColor);
                canvas.drawRoundRect(rectF, halfHeight, halfHeight, circlePaint);

                float doneWidth = doneProgress * width;
                rectF.set(centerX - doneWidth / 2, top, centerX + doneWidth / 2, top + height);
                circlePaint.setColor(todayProgressColor);
                canvas.drawRoundRect(rectF, halfHeight, halfHeight, circlePaint);

                // bouncy check sign
                if (doneProgress > BOUNCE_TICK_THRESHOLD && tickDrawable != null) {
                    // Rescales the 0.32..1 range to 0..1, e.g. doneProgress 0.66 gives 0.5, so the
                    // tick is drawn at 0.6 of tickSize with alpha 127.
                    float iconProgress = (doneProgress - BOUNCE_TICK_THRESHOLD) / (1 - BOUNCE_TICK_THRESHOLD);
                    float tickHalfSize = (float) tickSize  * (0.8f * iconProgress + 0.2f) / 2f;
                    rectF.set(centerX - tickHalfSize, centerY - tickHalfSize, centerX + tickHalfSize, centerY + tickHalfSize);
                    bitmapPaint.setAlpha((int) (iconProgress * 255));
                    canvas.drawBitmap(tickDrawable.getBitmap(), null, rectF, bitmapPaint);
                }

            } else {
                //focus circle pulse
                if (pulseProgress > 0f && pulseProgress <= PULSE_RADIUS) {
                    // A 0..0.5 pulse maps to 0..1; at 1 with height 30 this gives pulseWidth 42
                    // and stroke 6, and offsetting the rect by half the stroke puts the stroke's
                    // inner edge on the pill edge.
                    float pulseRadiusProgress = pulseProgress / PULSE_RADIUS;
                    float pulseWidth = height * ((PULSE_ANIMATION_FACTOR - 1f) * pulseRadiusProgress + 1f);
                    float pulseStrokeWidth = ((pulseWidth - height) / 2);
                    float offset = pulseStrokeWidth / 2;
                    // The ring fades from full to zero alpha as it grows.
                    focusPaint.setColor(ColorUtils.adjustAlpha(todayBackgroundColor, 1f - pulseRadiusProgress));
                    rectF.set(leftPadding - offset, top - offset, leftPadding + width + offset, top + height + offset);
                    focusPaint.setStrokeWidth(pulseStrokeWidth);
                    canvas.drawRoundRect(rectF, halfHeight + pulseStrokeWidth, halfHeight + pulseStrokeWidth, focusPaint);
                }
                //draw text "today"
                drawTextCentred(canvas, textPaint, todayText, centerX, centerY);
            }

        }
        return width;
    }

    /**
     * Draws the streak-count pill in the progress colour, sized like the today pill from its text
     * width plus height, and returns that width.
     */
    private int drawStreak(Canvas canvas, float leftPadding) {
        // streakText is set in setProgress; this path runs only when streak > 4, after setProgress
        // has set it.
        textPaint.getTextBounds(streakText, 0, streakText.length(), textBounds);
        int mTextWidth = (textBounds.right - textBounds.left);
        int streakWidth = mTextWidth + height;
        float top = this.top + halfHeight;
        circlePaint.setColor(dayProgressColor);
        rectF.set(leftPadding, this.top, leftPadding + streakWidth, this.top + height);
        canvas.drawRoundRect(rectF, halfHeight, halfHeight, circlePaint);
        textPaint.setColor(textColor);
        drawTextCentred(canvas, textPaint, streakText, leftPadding + streakWidth / 2f, top);
        return streakWidth;
    }

    /**
     * Draws one day circle with its short weekday name and returns the circle diameter, which
     * onDraw adds to leftPadding.
     */
    private int drawDay(Canvas canvas, float progress, LocalDate date, float leftPadding) {
        String dayText = TextHelper.getShortDayName(getResources(), date.getDayOfWeek());
        textPaint.setColor(textColor);
        float left = leftPadding + halfHeight;
        float top = this.top + halfHeight;
        if (progress == MAX_PROGRESS) {
            circlePaint.setColor(dayProgressColor);
            canvas.drawCircle(left, top, halfHeight, circlePaint);
        } else if (progress == 0) {
            circlePaint.setColor(dayBackgroundColor);
            canvas.drawCircle(left, top, halfHeight, circlePaint);
        } else {

            //draw background
            float progressPadding = progress * height / MAX_PROGRESS;
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipRect(leftPadding, this.top, leftPadding + height, this.top + height - progressPadding);
            circlePaint.setColor(dayBackgroundColor);
            canvas.drawCircle(left, top, halfHeight, circlePaint);
            canvas.restore();

            //draw progress
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipRect(leftPadding, this.top + height - progressPadding, leftPadding + height, this.top + height);
            circlePaint.setColor(dayProgressColor);
            canvas.drawCircle(left, top, halfHeight, circlePaint);
            canvas.restore();
        }
        drawTextCentred(canvas, textPaint, dayText, left, top);
        return height;
    }

    /**
     * Subtracts the centre of the text's bounding box from the target point so the glyphs, not the
     * baseline, are centred on (cx, cy).
     */
    public void drawTextCentred(Canvas canvas, Paint paint, String text, float cx, float cy) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, cx - textBounds.exactCenterX(), cy - textBounds.exactCenterY(), paint);
    }
    // endregion

    // region Measuring
    protected int width;

    protected int height;

    protected float halfHeight;

    /**
     * Vertical offset of the day row inside the taller view, leaving room above and below for the
     * pulse ring.
     */
    protected float top;

    /**
     * Only the width spec's size is read, to let handleStreakWidth drop a day. The height is
     * always daySize * 1.4, and the width is always the computed required width whatever the
     * spec's mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredStreakWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Runs before measureRequiredWidth so that width is computed from the possibly shortened
        // list.
        handleStreakWidth(measuredStreakWidth);
        height = daySize;
        pulseAnimationRequiredWidth = (PULSE_ANIMATION_FACTOR - 1f) * height / 2;
        width = measureRequiredWidth(height);
        halfHeight = this.height / 2f;
        int requiredHeight = (int) (daySize * PULSE_ANIMATION_FACTOR);
        // e.g. daySize 30 gives requiredHeight 42 and top 6, so the row is centred.
        top = (requiredHeight - height) / 2f;
        setMeasuredDimension(width, requiredHeight);
    }

    /**
     * Sums the same widths onDraw lays out, e.g. today text width 40, daySize 30, spacing 5 and
     * three days give 70 + 3 * 35 + 6 = 181.
     */
    public int measureRequiredWidth(int daySize) {
        int requiredWidth = measureRequiredTodayWidth(daySize);

        if (streak > 4) {
            requiredWidth += measureRequiredStreakWidth(daySize);
            // The streak pill, its bar gap and a right-side pulse margin are added to the today
            // width.
            requiredWidth = requiredWidth + daySpacing + (int) pulseAnimationRequiredWidth;
        } else if (otherDays != null && !otherDays.isEmpty()) {
            requiredWidth = requiredWidth + otherDays.size() * (daySize + daySpacing) + (int) pulseAnimationRequiredWidth;
        } else {
            //First day
            requiredWidth = requiredWidth + (int) (2 * pulseAnimationRequiredWidth);
        }
        return requiredWidth;
    }

    private int measureRequiredStreakWidth(int daySize) {
        return getTextWidth(streakText) + daySize;
    }

    private int measureRequiredTodayWidth(int daySize) {
        return getTextWidth(todayText) + daySize;
    }

    /**
     * Uses the tight glyph bounds, the same measure the draw methods use, so measured and drawn
     * widths agree.
     */
    private int getTextWidth(String text) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.right - textBounds.left;
    }
    // endregion

    // region Animations
    public float getPulseProgress() {
        // Read by ObjectAnimator through the property name "pulseProgress".
        return pulseProgress;
    }

    /**
     * Called by ObjectAnimator through reflection, so it has no direct callers; invalidate makes
     * each animated value repaint.
     */
    @SuppressWarnings("unused")
    public void setPulseProgress(float pulseProgress) {
        this.pulseProgress = pulseProgress;
        invalidate();
    }

    private void startPulseAnimation() {
        // A pulse already started or running is left alone, so repeated calls do not stack
        // animators.
        if (pulseAnimator != null && (pulseAnimator.isStarted() || pulseAnimator.isRunning())) {
            return;
        }
        pulseAnimator = ObjectAnimator.ofFloat(this, "pulseProgress", 0, 1f).setDuration(1200);
        pulseAnimator.setStartDelay(50);
        // The end listener restarts the same animator while isPulseAnimationRunning is true,
        // making the 1.2 s pulse loop until a stop method clears the flag or removes the listener.
        pulseAnimator.addListener(new ViewAnimationUtils.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isPulseAnimationRunning) {
                    pulseAnimator.start();
                }
            }
        });
        isPulseAnimationRunning = true;
        pulseAnimator.start();
    }

    public void animateToday() {
        if (todayProgress == 1) {
            return;
        }

        // Starts the looping pulse on the today pill.
        startPulseAnimation();
    }

    /**
     * Clears the flag and drops the listener, so the current cycle finishes but does not restart.
     */
    public void stopPulseAnimation() {
        isPulseAnimationRunning = false;
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
        }
    }

    /**
     * Unlike stopPulseAnimation, this also ends the pulse at once, leaving pulseProgress at 1,
     * which is past PULSE_RADIUS, so no ring is drawn. The done animator only loses its listeners
     * and is left to run.
     */
    public void stopAnimations() {
        isPulseAnimationRunning = false;
        if (pulseAnimator != null) {
            pulseAnimator.end();
            pulseAnimator.removeAllListeners();
        }
        isDoneAnimationRunning = false;
        if (doneAnimator != null) {
            doneAnimator.removeAllListeners();
        }
    }

    public float getDoneProgress() {
        return doneProgress;
    }

    /**
     * Called by ObjectAnimator through reflection; each value invalidates so drawToday and
     * drawLine redraw the fill.
     */
    @SuppressWarnings("unused")
    public void setDoneProgress(float doneProgress) {
        this.doneProgress = doneProgress;
        invalidate();
    }

    /**
     * Stops the pulse first so the ring does not overlap the fill, then animates doneProgress 0..1
     * over 300 ms. Every callback is forwarded to listener, which therefore must not be null.
     */
    public void animateTodayDone(final Animator.AnimatorListener listener) {
        stopPulseAnimation();
        doneAnimator = ObjectAnimator.ofFloat(this, "doneProgress", 0, 1f).setDuration(300);
        doneAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
                // A repeat is reported to the listener as an end, 200 ms later.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAnimationEnd(animation);
                    }
                }, 200);
            }
        });
        // This flag makes drawLine animate the bar into today; only stopAnimations clears it.
        isDoneAnimationRunning = true;
        doneAnimator.start();
    }
    // endregion

    public void handleStreakWidth(int streakWidth) {
        // Nothing is trimmed before setProgress has supplied a list.
        if (otherDays == null) {
            return;
        }
        // When limited to the parent width with more than four days, the width the days need plus
        // today and one pulse margin is compared to the available size, e.g. 6 days at 30 + 5 px
        // with a 70 px today pill need 286 px.
        if (isLimitToParentWidth && otherDays.size() > 4) {
            int requiredWidth = otherDays.size() * (daySize + daySpacing) + measureRequiredTodayWidth(daySize)
                    + (int) ((PULSE_ANIMATION_FACTOR - 1f) * daySize / 2);
            if (streakWidth != 0 && streakWidth < requiredWidth) {
                // Only the leftmost day is dropped per measure pass; a spec size of 0 means no
                // limit and drops nothing.
                otherDays.remove(0);
            }
        }
    }

    // region Interface
    public void setProgress(LocalDate today, List<ImmutablePair<LocalDate, Float>> otherDays, int streak, boolean isLimitToParentWidth) {
        // A null list leaves all earlier state untouched.
        if(otherDays == null){
            return;
        }
        this.streak = streak;
        this.today = today;
        this.isLimitToParentWidth = isLimitToParentWidth;
        // Copied so that trimming here and in handleStreakWidth does not change the caller's list.
        this.otherDays = new ArrayList<>(otherDays);
        // Leading days with zero progress are dropped, so the strip starts at the first day with
        // some progress.
        while (!this.otherDays.isEmpty()) {
            final ImmutablePair<LocalDate, Float> immutablePair = this.otherDays.get(0);
            if (immutablePair.right == 0) {
                this.otherDays.remove(immutablePair);
            } else {
                break;
            }
        }
        if (!this.otherDays.isEmpty()) {
            final ImmutablePair<LocalDate, Float> immutablePair = this.otherDays.get(this.otherDays.size() - 1);
            // If the last entry is today, it becomes todayProgress and leaves the list; otherwise
            // today counts as 0. If the list is empty after trimming, todayProgress keeps its
            // earlier value.
            if (DateUtils.isSameDay(today, immutablePair.left)) {
                this.todayProgress = immutablePair.right;
                this.otherDays.remove(immutablePair);
            } else {
                this.todayProgress = 0;
            }
        }

        if (todayProgress == MAX_PROGRESS) {
            // A completed today is left out of the displayed count, e.g. streak 7 with today at
            // 100 shows 6.
            streakText = String.format(getResources().getString(co.sylavik.mmf.app.R.string.sv_streaks), streak - 1);
        } else {
            streakText = String.format(getResources().getString(co.sylavik.mmf.app.R.string.sv_streaks), streak);
        }
        // The width depends on the list and the texts, so layout is requested, not just a redraw.
        requestLayout();
    }
    // endregion

}
