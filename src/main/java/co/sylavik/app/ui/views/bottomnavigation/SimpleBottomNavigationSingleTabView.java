/*
 * Builds one bottom bar tab from an inflated layout and can draw a badge over it. The constructor
 * inflates the item layout into this vertical, centred LinearLayout and exposes its binding so the
 * caller can fill in the icon and title. setBadgeState stores a flag and requests a redraw, and
 * dispatchDraw paints the dot after the children.
 */
package co.sylavik.app.ui.views.bottomnavigation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import co.sylavik.app.databinding.LayoutSimpleBottomNavigationItemBinding;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;

/**
 * One slot of the bottom bar: an icon over a title, bound by SimpleBottomNavigationView.
 */
public class SimpleBottomNavigationSingleTabView extends LinearLayout {
    public final LayoutSimpleBottomNavigationItemBinding binding;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeVisible;

    public SimpleBottomNavigationSingleTabView(Context context) {
        this(context, null);
    }

    public SimpleBottomNavigationSingleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // attachToRoot true makes the inflated views children of this layout rather than a
        // separate tree.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_simple_bottom_navigation_item, this, true);
    }

    /**
     * A dot at the icon's top right corner while visible.
     */
    public void setBadgeState(boolean visible) {
        badgeVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the dot lies on top of the icon.
        super.dispatchDraw(canvas);
        if (badgeVisible) {
            float radius = UiUtil.dipToPx(4);
            badgePaint.setColor(ContextCompat.getColor(getContext(), R.color.lipstick));
            // The centre sits on the icon's right edge, one radius below its top. The 4 dp dot, 8
            // dp across, therefore straddles that edge and touches the top. getRight and getTop
            // are in the icon's parent coordinates.
            canvas.drawCircle(binding.icon.getRight(), binding.icon.getTop() + radius, radius, badgePaint);
        }
    }
}
