/*
 * Watches touches on a RecyclerView and reports single taps by adapter position. A GestureDetector
 * recognises the tap, the row under the touch point is found, and its adapter position is passed
 * to the listener. The touch itself is never intercepted.
 */
package co.sylavik.app.ui.adapters.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on a RecyclerView's rows by adapter position.
 */
public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        // The only gesture callback overridden is onSingleTapUp, and it returns true. So
        // onTouchEvent reports true for the lifting of a single tap and not for the start of a
        // touch.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // The detector sees the event only when a row lies under the touch point and a listener is
        // set. Touches over empty space or with no listener never reach it.
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            // A row that is being removed or has not yet been laid out can have no adapter
            // position. Taps on such a row are dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        }
        // Returning false leaves the gesture with the RecyclerView, so scrolling and the rows' own
        // touch handling keep working.
        return false;
    }
}
