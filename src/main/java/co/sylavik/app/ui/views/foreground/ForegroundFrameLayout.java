package co.sylavik.app.ui.views.foreground;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose foreground is a dim layer: hidden (alpha 0) until shown, and while shown it
 * takes every touch away from the children.
 */
public class ForegroundFrameLayout extends FrameLayout {
    public boolean foregroundShown;

    public ForegroundFrameLayout(Context context) {
        this(context, null);
    }

    public ForegroundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getForeground() != null) {
            getForeground().mutate().setAlpha(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return foregroundShown || super.onInterceptTouchEvent(ev);
    }
}
