/*
 * View pager whose swiping can be switched off through setPagingEnabled; while it is off, the
 * pager neither intercepts nor handles touches, which leaves them to its children. It also changes
 * the scroll check for RecyclerView children.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LockableViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // For a RecyclerView, a checkV of false tells the base check to skip the RecyclerView's
        // own horizontal scrollability while still examining its children.
        if(v instanceof RecyclerView) {
            return super.canScroll(v, false, dx, x, y);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
