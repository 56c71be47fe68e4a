/*
 * Scroll view that ignores all touch input, because both touch hooks return false, so it moves
 * only when code scrolls it.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TouchlessScrollView extends ScrollView {
    public TouchlessScrollView(Context context) {
        this(context, null);
    }

    public TouchlessScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchlessScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The state is saved as if the view were scrolled to the top, and then the live offset is
        // put back, so a restored view starts at scroll 0.
        final int scrollY = getScrollY();
        setScrollY(0);
        final Parcelable state = super.onSaveInstanceState();
        setScrollY(scrollY);
        return state;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return false;
    }
}
