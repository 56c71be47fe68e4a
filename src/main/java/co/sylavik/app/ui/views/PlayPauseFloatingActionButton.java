/*
 * Draws a PlayPauseDrawable on top of the button's own content and animates it between its two
 * shapes. The drawable is sized to the whole view in onSizeChanged and drawn after super.onDraw.
 * Its invalidations reach this view through setCallback together with verifyDrawable.
 * animatePlayPause runs one 200 ms decelerating animation at a time, while setPlay jumps straight
 * to an end state.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import co.sylavik.app.R;
import co.sylavik.app.ui.util.UiUtil;

public class PlayPauseFloatingActionButton extends FloatingActionButton {

    public final PlayPauseDrawable playPauseDrawable;

    private AnimatorSet animatorSet;

    public PlayPauseFloatingActionButton(final Context context) {
        this(context, null);
    }

    public PlayPauseFloatingActionButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseFloatingActionButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final Resources.Theme theme = context.getTheme();
        // The defaults are 28, 10 and 8 dp.
        final TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.PlayPauseFloatingActionButton, defStyleAttr, 0);

        final int barHeight = typedArray.getDimensionPixelSize(R.styleable.PlayPauseFloatingActionButton_playPauseFloatingActionButton_barHeight, UiUtil.dipToPx(28));
        final int barGap = typedArray.getDimensionPixelSize(R.styleable.PlayPauseFloatingActionButton_playPauseFloatingActionButton_barGap, UiUtil.dipToPx(10));
        final int startOffset = typedArray.getDimensionPixelSize(R.styleable.PlayPauseFloatingActionButton_playPauseFloatingActionButton_startOffset, UiUtil.dipToPx(8));

        playPauseDrawable = new PlayPauseDrawable(barHeight, barGap, startOffset);
        // Without this callback, invalidateSelf calls made during the animation would not redraw
        // this view.
        playPauseDrawable.setCallback(this);

        // Every attribute is read before recycle, because the array must not be used afterwards.
        typedArray.recycle();
    }

    /**
     * @see View#onDraw(Canvas)
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        playPauseDrawable.draw(canvas);
    }

    /**
     * @see View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable centers and rotates around the middle of these bounds, so it needs the full
        // view size.
        playPauseDrawable.setBounds(0, 0, w, h);
    }

    /**
     * @see View#verifyDrawable(Drawable)
     */
    @Override
    protected boolean verifyDrawable(final Drawable who) {
        // View.invalidateDrawable redraws only for drawables that this method accepts.
        return who == playPauseDrawable || super.verifyDrawable(who);
    }

    public final void animatePlayPause() {
        // Cancelling stops the old animation where it is. The new one still starts at 0 or 1,
        // chosen by the paused flag.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();

        final Animator progressAnimator = playPauseDrawable.createAnimator();

        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(200);
        animatorSet.playTogether(progressAnimator);
        animatorSet.start();
    }

    public void setPlay(boolean play) {
        // true sets progress 0, the two bars; false sets 1, the turned triangle. Neither value is
        // animated.
        playPauseDrawable.setProgress(play ? 0 : 1);
    }
}
