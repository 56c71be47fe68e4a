package co.sylavik.app.ui.views.elevation;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.ui.util.UiUtil;

/**
 * For a bar over scrolling content: the bar is raised (casts a shadow) while the content below it is
 * scrolled away from its top, and flat when the content is at its top. Views with ElevatingBehavior
 * are shifted below it.
 */
public class ElevatedBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private final float elevation = UiUtil.dipToPx(4);

    public ElevatedBehavior() {
    }

    public ElevatedBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, V child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        ViewCompat.setElevation(child, target.canScrollVertically(-1) ? elevation : 0f);
    }
}
