/*
 * Holds one floating view in its own window and moves that window with the finger.
 * onInterceptTouchEvent records where a touch began and lets the touch reach the child until the
 * finger travels past the touch slop. From then on it takes over the gesture, and onTouchEvent
 * shifts the shared layout params by the finger's offset and asks the manager to apply them. Both
 * touch down and lift are reported to the manager, which decides on lift whether a drag should
 * close the view.
 */
package co.sylavik.app.ui.floatingview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The window that holds a floating view and moves it as it is dragged. A touch that doesn't move
 * beyond the touch slop stays a tap for the view inside.
 */
public class FloatingView extends FrameLayout {
    private final FloatingViewManager manager;
    private final WindowManager.LayoutParams params;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    /**
     * Set once a move passes the slop and kept until the touch ends, so small later moves don't
     * turn a drag back into a tap.
     */
    private boolean dragging;

    FloatingView(Context context, FloatingViewManager manager, WindowManager.LayoutParams params) {
        super(context);
        this.manager = manager;
        this.params = params;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return params;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                manager.onTouchDown();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, not from the last move. Example: with
                // a slop of 8 px, a finger 6 px across and 6 px down gives a hypot of 8.49, so the
                // drag starts.
                dragging = dragging || Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > touchSlop;
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift seen here means the gesture was never taken over as a drag, so the
                // manager is told the view did not move.
                manager.onTouchUp(this, false);
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // The position is the down position plus the total finger offset, so rounding on
                // each move doesn't build up over a long drag.
                params.x = downX + Math.round(event.getRawX() - downRawX);
                params.y = downY + Math.round(event.getRawY() - downRawY);
                manager.updateViewLayout(this);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag flag is passed before it is reset, since the manager uses it to choose
                // between a plain lift and a move or close.
                manager.onTouchUp(this, dragging);
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        manager.onConfigurationChanged();
    }
}
