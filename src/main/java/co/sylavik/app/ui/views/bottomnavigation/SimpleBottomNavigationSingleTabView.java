package co.sylavik.app.ui.views.bottomnavigation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import co.sylavik.app.databinding.LayoutSimpleBottomNavigationItemBinding;
import co.sylavik.mmf.app.R;

/**
 * One slot of the bottom bar: an icon over a title, bound by SimpleBottomNavigationView.
 */
public class SimpleBottomNavigationSingleTabView extends LinearLayout {
    public final LayoutSimpleBottomNavigationItemBinding binding;

    public SimpleBottomNavigationSingleTabView(Context context) {
        this(context, null);
    }

    public SimpleBottomNavigationSingleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_simple_bottom_navigation_item, this, true);
    }
}
