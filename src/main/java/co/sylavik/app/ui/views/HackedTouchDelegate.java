/*
 * Forwards a touch gesture to a delegate view when it starts inside a hit rectangle, keeps
 * forwarding it for the rest of the gesture and recentres each forwarded event. Moves and lifts
 * that stay within the hit area grown by the touch slop land on the delegate's centre. Those
 * beyond it are sent far outside the delegate, so it sees the finger as having left.
 */
package co.sylavik.app.ui.views;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * HackedTouchDelegate allows to inspect what action (especially move) to pass to its delegate
 */
public class HackedTouchDelegate extends TouchDelegate {
    private Rect slopRect;
    private Rect hitRect;
    private boolean tracking;

    private int touchSlop;
    private View delegateView;

    public HackedTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
        // The caller's Rect is kept, not copied, so later changes to it move the hit area;
        // slopRect is a copy grown by the slop on every side.
        hitRect = bounds;
        touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        slopRect = new Rect(bounds);
        slopRect.inset(-touchSlop, -touchSlop);
        this.delegateView = delegateView;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean sendToDelegate = false;
        boolean hit = true;
        boolean handled = false;
        // Only down, move, up and cancel are handled; other actions are not forwarded.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hitRect.contains(x, y)) {
                    sendToDelegate = true;
                    tracking = true;
                } else {
                    tracking = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Moves and lifts follow the decision made on the down.
                sendToDelegate = tracking;
                if (sendToDelegate) {
                    if (!slopRect.contains(x, y)) {
                        hit = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                sendToDelegate = tracking;
                tracking = false;
                break;
        }
        if (sendToDelegate) {
            View delegate = delegateView;

            if (hit) {
                // setLocation changes the caller's event in place.
                event.setLocation(delegate.getWidth() / 2, delegate.getHeight() / 2);
            } else {
                // Minus twice the slop, e.g. (-32, -32) for a 16 px slop, lies outside the
                // delegate's bounds.
                event.setLocation(-(touchSlop * 2), -(touchSlop * 2));
            }
            handled = delegate.dispatchTouchEvent(event);
        }
        // Returns false when nothing was forwarded, so the caller goes on handling the event.
        return handled;
    }

}
