/*
 * A square frame that paints a filled circle with a PlayPauseDrawable on top and animates the
 * circle's color together with the icon. Measuring makes the view square at the smaller side.
 * onSizeChanged sizes the drawable and stores the circle's extent, and onDraw paints the circle
 * first so the icon lies over it. animatePlayPause fades the fill toward activeColor or
 * inactiveColor, chosen by the drawable's paused flag, while the icon morphs; both take 200 ms.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import co.sylavik.app.R;
import co.sylavik.app.ui.util.UiUtil;

public class PlayPauseView extends FrameLayout {
    /**
     * The private getColor and setColor reach the animator through this property. setColor
     * invalidates, so every frame repaints the circle.
     */
    private static final Property<PlayPauseView, Integer> COLOR_PROPERTY = new Property<PlayPauseView, Integer>(Integer.class, "color") {
        @Override
        public Integer get(PlayPauseView object) {
            return object.getColor();
        }

        @Override
        public void set(PlayPauseView object, Integer value) {
            object.setColor(value);
        }
    };

    private final int inactiveColor;
    private final int activeColor;
    private final Paint circlePaint = new Paint();
    public final PlayPauseDrawable playPauseDrawable;

    private int fillColor;
    private int width;
    private int height;

    private AnimatorSet animatorSet;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default; without this call, neither the circle nor the
        // icon would be painted.
        setWillNotDraw(false);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        final Resources.Theme theme = context.getTheme();
        final TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.PlayPauseView, defStyleAttr, 0);

        // All three colors default to transparent.
        fillColor = typedArray.getColor(R.styleable.PlayPauseView_playPauseView_fillColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.transparent));
        // The defaults are 14, 5 and 4 dp.
        int barHeight = typedArray.getDimensionPixelSize(R.styleable.PlayPauseView_playPauseView_barHeight, UiUtil.dipToPx(14));
        int barGap = typedArray.getDimensionPixelSize(R.styleable.PlayPauseView_playPauseView_barGap, UiUtil.dipToPx(5));
        int startOffset = typedArray.getDimensionPixelSize(R.styleable.PlayPauseView_playPauseView_startOffset, UiUtil.dipToPx(4));

        playPauseDrawable = new PlayPauseDrawable(barHeight, barGap, startOffset);
        playPauseDrawable.setCallback(this);

        activeColor = typedArray.getColor(R.styleable.PlayPauseView_playPauseView_activeColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.transparent));
        inactiveColor = typedArray.getColor(R.styleable.PlayPauseView_playPauseView_inactiveColor, ContextCompat.getColor(context, co.sylavik.mmf.app.R.color.transparent));

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // super measures normally first, then both sides shrink to the smaller one; for example,
        // 120 by 80 becomes 80 by 80.
        final int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(min, min);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        playPauseDrawable.setBounds(0, 0, w, h);
        width = w;
        height = h;
    }

    private void setColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    private int getColor() {
        return fillColor;
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        return who == playPauseDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        circlePaint.setColor(fillColor);
        // Because the view is square, the radius is half its side and the circle touches all four
        // edges.
        final float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(width / 2f, height / 2f, radius, circlePaint);
        playPauseDrawable.draw(canvas);
    }

    public final void animatePlayPause() {
        // Cancelling stops the running animation mid-way. The new progress animation still starts
        // from 0 or 1.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();

        // paused is read before the progress animation changes it: when paused, progress runs from
        // 1 to 0 and the fill heads to activeColor. With only one target value, the animator takes
        // the start from COLOR_PROPERTY's getter, so the fade begins at the current fill.
        // ArgbEvaluator blends each color channel instead of the whole integer.
        final ObjectAnimator colorAnimator = ObjectAnimator.ofInt(this, COLOR_PROPERTY, playPauseDrawable.paused ? activeColor : inactiveColor);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        final Animator progressAnimator = playPauseDrawable.createAnimator();

        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(200);
        // One duration and one interpolator for the set keep the color and the shape in step.
        animatorSet.playTogether(colorAnimator, progressAnimator);
        animatorSet.start();
    }

    public void setPlay(boolean play) {
        // Only the icon changes here; fillColor stays as it was.
        playPauseDrawable.setProgress(play ? 0 : 1);
    }
}
