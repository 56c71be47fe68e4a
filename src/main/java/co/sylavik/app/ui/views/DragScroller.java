/*
 * Moves its first child vertically with ViewDragHelper, keeping that child's top in sheetTop so
 * re-layout puts it back where a drag or slide left it. Programmatic moves go through settleAt,
 * which stores one completion Runnable; computeScroll advances the slide each frame and runs that
 * Runnable when it ends. Drag release picks off-screen, full-screen or resting position, and each
 * position change reports a 0-to-1 rise ratio to the listener. The first child must exist before a
 * slide or drag method is called.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a sheet (its first child) that rises from the bottom, rests with a transparent band above
 * it, can be dragged up to full screen, and leaves the screen when dragged or flung down.
 */
public class DragScroller extends FrameLayout {

    public interface MultiShrinkScrollerListener {
        void onScrolledOffBottom();

        void onStartScrollOffBottom();

        void onEntranceAnimationDone();

        /**
         * 0 at the resting position (or below it), 1 when the sheet fills the screen.
         */
        void onTransparentViewHeightChange(float ratio);
    }

    /**
     * Share of the height left transparent above the sheet at rest.
     */
    static final float STARTING_TRANSPARENT_HEIGHT_RATIO = 0.4f;

    private final ViewDragHelper dragHelper;
    private MultiShrinkScrollerListener listener;
    /**
     * -1 means not yet placed; the first layout then uses the resting top.
     */
    private int sheetTop = -1;
    /**
     * Once set, drags can no longer capture the sheet and later scrollOffBottom calls return
     * early.
     */
    private boolean scrollingOff;
    /**
     * Completion action for the current slide; a new settleAt replaces one still pending.
     */
    private Runnable onSettled;

    public DragScroller(Context context) {
        this(context, null);
    }

    public DragScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setListener(MultiShrinkScrollerListener listener) {
        this.listener = listener;
    }

    public float getStartingTransparentHeightRatio() {
        return STARTING_TRANSPARENT_HEIGHT_RATIO;
    }

    int getStartingTop() {
        // At rest 40% of the height stays transparent: a 1000 px tall view puts the sheet top at
        // 400.
        return (int) (getHeight() * STARTING_TRANSPARENT_HEIGHT_RATIO);
    }

    /**
     * How far the sheet still is from filling the screen, in pixels.
     */
    public int getScrollNeededToBeFullScreen() {
        // Full screen means top 0, so the top itself is the distance; before first layout sheetTop
        // is -1 and this gives 0.
        return Math.max(0, sheetTop);
    }

    /**
     * Slides the sheet in from below, to its resting position or, when toCurrentPosition is false,
     * up to full screen.
     */
    public void scrollUpForEntranceAnimation(boolean toCurrentPosition) {
        View sheet = getChildAt(0);
        // The sheet jumps to the bottom edge first so the slide starts off screen.
        sheetTop = getHeight();
        sheet.offsetTopAndBottom(sheetTop - sheet.getTop());
        settleAt(toCurrentPosition ? getStartingTop() : 0, () -> {
            if (listener != null) {
                listener.onEntranceAnimationDone();
            }
        });
    }

    /**
     * Slides the sheet off the bottom; the listener hears of it once, later calls do nothing.
     */
    public void scrollOffBottom() {
        if (scrollingOff) {
            return;
        }
        scrollingOff = true;
        if (listener != null) {
            listener.onStartScrollOffBottom();
        }
        settleAt(getHeight(), () -> {
            if (listener != null) {
                listener.onScrolledOffBottom();
            }
        });
    }

    private void settleAt(int top, Runnable then) {
        View sheet = getChildAt(0);
        onSettled = then;
        // smoothSlideViewTo returns false when the sheet is already at the target, so the action
        // runs at once instead of waiting for a frame.
        if (dragHelper.smoothSlideViewTo(sheet, sheet.getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            settled();
        }
    }

    private void settled() {
        Runnable action = onSettled;
        // Cleared before running so an action that starts another slide keeps that slide's new
        // action.
        onSettled = null;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void computeScroll() {
        // Frames are requested while the helper still moves the sheet; the completion runs only
        // once it stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (onSettled != null) {
            settled();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 0) {
            View sheet = getChildAt(0);
            if (sheetTop < 0) {
                sheetTop = getStartingTop();
            }
            // Reapplies the stored top after normal layout, which would otherwise return the sheet
            // to its layout position.
            sheet.offsetTopAndBottom(sheetTop - sheet.getTop());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !scrollingOff && child == getChildAt(0);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The sheet can be dragged down past the bottom but never above the top edge.
            return Math.max(0, top);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeping the current left cancels any horizontal movement.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            sheetTop = top;
            if (listener != null) {
                int start = getStartingTop();
                // Ratio is 1 - top/start clamped to 0..1: with start 400, top 400 gives 0, top 100
                // gives 0.75, top 0 gives 1; a zero start reports 1.
                listener.onTransparentViewHeightChange(start == 0 ? 1f : Math.max(0f, Math.min(1f, 1f - top / (float) start)));
            }
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int start = getStartingTop();
            float fling = dragHelper.getMinVelocity() * 4;
            // A downward fling faster than four times the helper's minimum velocity, or a release
            // below halfway between rest and bottom, dismisses: height 1000 and start 400 dismiss
            // below 700.
            if (yvel > fling || child.getTop() > start + (getHeight() - start) / 2) {
                scrollOffBottom();
            } else if (yvel < -fling || child.getTop() < start / 2) {
                settleAt(0, null);
            } else {
                settleAt(start, null);
            }
        }
    }
}
