/*
 * A checkable, circular action button for API 21 and later that animates between checked states
 * with a circular reveal. An overlay view behind its other children is revealed from the center in
 * the new state's color. When the reveal ends, the button settles into the matching ripple
 * background with the overlay hidden. The oval outline and clipping are reset whenever the size
 * changes, which keeps the button and its reveal round.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import co.sylavik.mmf.app.R;

@TargetApi(21)
public class AddHabitFABFrameLayout extends CheckableFrameLayout {

    private View overlayView;
    private float touchX;
    private float touchY;
    private int accentColor;

    public AddHabitFABFrameLayout(final Context context) {
        this(context, null, 0, 0);
    }

    public AddHabitFABFrameLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public AddHabitFABFrameLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AddHabitFABFrameLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr);
        overlayView = new View(context);
        overlayView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 0 puts the overlay first in drawing order, under any children added later, and
        // MATCH_PARENT makes it fill the button.
        addView(overlayView, 0);

        // Cached once because the unchecked overlay uses it on every animated change.
        this.accentColor = getResources().getColor(R.color.theme_color_accent);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                // The oval spans the full bounds, so a square view becomes a circle.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Clipping to the outline keeps the rectangular overlay and background inside the oval.
        setClipToOutline(true);
    }

    @Override
    public final void setCheckedState(final boolean checked, final boolean animate) {
        // super runs first so the checked field already holds the new state when the colors are
        // chosen below.
        super.setCheckedState(checked, animate);
        if (animate) {
            // The reveal starts at the center and grows from radius 0 to half the width. A 112 px
            // wide button reveals from (56, h/2) out to radius 56, which covers the clipped circle
            // when width equals height.
            final Animator sizeAnimator =
                    ViewAnimationUtils.createCircularReveal(overlayView, getWidth() / 2, getHeight() / 2, 0, getWidth() / 2);
            sizeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    // The final state is read when the reveal ends, so the latest checked value
                    // wins if it changed during the animation.
                    setCheckedState(AddHabitFABFrameLayout.this.checked, false);
                }
            });
            sizeAnimator.start();
            overlayView.setVisibility(VISIBLE);
            // The overlay is white when checked and the accent color when unchecked.
            overlayView.setBackgroundColor(this.checked ? Color.WHITE : accentColor);
        } else {
            // The non-animated path hides the overlay and swaps in the ripple background for the
            // checked or unchecked state.
            overlayView.setVisibility(GONE);
            setBackground((RippleDrawable) getResources().getDrawable(
                    this.checked ? R.drawable.add_habit_fab_ripple_background_on : R.drawable.add_habit_fab_ripple_background_off));
        }
    }
}
