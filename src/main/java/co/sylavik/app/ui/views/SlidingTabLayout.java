package co.sylavik.app.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * To be used with ViewPager to provide a tab indicator component which give
 * constant feedback as to the user's scroll progress.
 * <p/>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager} providing it the ViewPager this layout is being used for.
 * <p/>
 * The colors can be customized in two ways. The first and simplest is to
 * provide an array of colors via {@link #setSelectedIndicatorColors(int...)}.
 * The alternative is via the {@link TabColorizer} interface which provides
 * you complete control over which color is used for any individual position.
 * <p/>
 * The views used as tabs can be customized by setting {@link #tabLayoutResId}
 * and the view ids of the title, icon and unread views inside that layout.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(co.sylavik.app.ui.views.SlidingTabLayout
     * .TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @param position The position of the tab whose indicator color is required
         * @return return the color of the tab indicator
         */
        int getIndicatorColor(int position);

    }

    /**
     * Only child of this scroll view. It holds one tab view per adapter page, so a child's index
     * equals its page position.
     */
    final SlidingTabStrip tabStrip;

    /**
     * When 0, tabs are plain TextViews from createDefaultTabView, and the title, icon and unread
     * view ids are ignored.
     */
    public int tabLayoutResId;

    public int tabTitleViewId;

    public int tabIconViewId;

    /**
     * The unread view id is only looked up inside a custom tab layout; setUnreadTab and setReadTab
     * do nothing while it is 0.
     */
    public int tabUnreadViewId;

    /**
     * Provides the icon of each tab. The PagerAdapter used by the ViewPager must
     * implement this when a custom tab layout is used.
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    private int tabScrollOffset;
    private boolean distributeEvenly;

    private ViewPager viewPager;
    private SparseArray<String> tabContentDescriptions = new SparseArray<>();
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // Tabs other than the first stop this far from the left edge, so part of the previous tab
        // stays visible. For example, 24dp at density 2 is 48px.
        tabScrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link SlidingTabLayout.TabColorizer} to be used.
     * <p/>
     * If you only require simple custmisation then you can use {@link #setSelectedIndicatorColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        // A non-null custom colorizer takes precedence over the default one when the strip draws.
        tabStrip.customTabColorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        // Only read while tabs are built, so it takes effect on the next setViewPager call.
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a circular array.
     * Providing one color as an argument means that single color will always be used.
     *
     * @param colors Array of indicator colors to use
     */
    public void setSelectedIndicatorColors(int... colors) {
        // The custom colorizer is cleared so these colors are the ones used. colors must hold at
        // least one value, since the index is the position modulo its length.
        tabStrip.customTabColorizer = null;
        tabStrip.defaultTabColorizer.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // setViewPager installs its own listener on the pager and replaces any listener set there
        // directly; register here to get the pager callbacks forwarded.
        this.pageChangeListener = listener;
    }

    /**
     * Set the {@link ViewPager} to use as the source for the tab titles.
     * Call this after the ViewPager has had its PagerAdapter set.
     *
     * @param viewPager A ViewPager that sources title and icon
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are always removed first, so a null pager leaves an empty strip.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;

        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Re-aligns the scroll to the current page whenever the view is attached again.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if no custom tab layout is set
     * via {@link #tabLayoutResId}.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TypedValue typedValue = new TypedValue();
        // Takes the theme's selectable background so default tabs show touch feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        textView.setBackgroundResource(typedValue.resourceId);

        textView.setAllCaps(true);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        // One tab per page. The pager must already have a non-null adapter.
        for (int i = 0; i < adapter.getCount(); i++) {

            View tabView = null;
            TextView tabTitleView = null;
            ImageView tabIconView = null;

            if (tabLayoutResId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, tabStrip, false);
                // tabTitleViewId must point to a TextView in the custom layout, otherwise this
                // cast throws.
                tabTitleView = (TextView) tabView.findViewById(tabTitleViewId);

                if (tabTitleView != null) {
                    tabTitleView.setText(adapter.getPageTitle(i));
                }

                tabIconView = (ImageView) tabView.findViewById(tabIconViewId);
                if (tabIconView != null) {
                    // When the layout has an icon view, the adapter must implement
                    // IconTabProvider, otherwise this cast throws.
                    tabIconView.setImageResource(((IconTabProvider) adapter).getPageIconResId(i));
                }
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
                ((TextView) tabView).setText(adapter.getPageTitle(i));
            }

            if (distributeEvenly) {
                // The params are LinearLayout params in both cases: the default view sets them,
                // and inflating against tabStrip creates them. A width of 0 with weight 1 splits
                // the strip width equally.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            tabView.setOnClickListener(tabClickListener);
            String desc = tabContentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            tabStrip.addView(tabView);
            // Only the current page's tab starts selected at full opacity; every other tab is
            // dimmed.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            } else {
                dimTab(tabView);
            }
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Out-of-range indexes are ignored, which includes any index while the strip is empty.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // positionOffset is in pixels here. For example, left 300, offset 50 and a
            // tabScrollOffset of 48 give a scroll of 302.
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // The first tab at rest scrolls exactly to its left edge, with no leading gap.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= tabScrollOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Custom layouts dim only the title and icon, so other parts such as the unread marker keep
     * full opacity. Default tabs dim as a whole.
     */
    final void dimTab(View tabView) {
        if (tabLayoutResId != 0) {
            if (tabTitleViewId != 0) {
                TextView tabTitleView = (TextView) tabView.findViewById(tabTitleViewId);

                if (tabTitleView != null) {
                    tabTitleView.setAlpha(0.6f);
                }
            }
            if (tabIconViewId != 0) {
                ImageView tabIconView = (ImageView) tabView.findViewById(tabIconViewId);

                if (tabIconView != null) {
                    tabIconView.setAlpha(0.6f);
                }
            }
        } else {
            tabView.setAlpha(0.6f);
        }
    }

    /**
     * Shows the unread marker. This does nothing without a custom layout, without an unread id, or
     * with an out-of-range index.
     */
    public void setUnreadTab(int tabIndex) {
        if (tabLayoutResId == 0 || tabUnreadViewId == 0) {
            return;
        }

        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View tabView = tabStrip.getChildAt(tabIndex);

        View unreadView = tabView.findViewById(tabUnreadViewId);

        if (unreadView != null) {
            unreadView.setVisibility(VISIBLE);
        }
    }

    public void setReadTab(int tabIndex) {
        if (tabLayoutResId == 0 || tabUnreadViewId == 0) {
            return;
        }

        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View tabView = tabStrip.getChildAt(tabIndex);

        View unreadView = tabView.findViewById(tabUnreadViewId);

        if (unreadView != null) {
            // INVISIBLE rather than GONE keeps the marker's space, so the tab's size does not
            // change.
            unreadView.setVisibility(INVISIBLE);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            // Pages beyond the built tabs are ignored, so the indicator never indexes past the
            // strip.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            tabStrip.updateSelection(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Converts the fraction of the page scrolled into pixels of tab width. For example,
            // 0.5 of a 200px tab gives 100.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // Stored so the selection handler below can tell whether a scroll is still running.
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            // Jumps only when no scroll is running; during a drag or settle, onPageScrolled
            // already moves the indicator and the scroll.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.updateSelection(position, 0f);
                scrollToTab(position, 0);
            }

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // This runs before the range check, so the selected flags are updated even for an
                // out-of-range position.
                tabStrip.getChildAt(i).setSelected(position == i);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }

            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (position == i) {
                    View tabView = tabStrip.getChildAt(i);
                    // Restores full opacity on exactly the parts dimTab lowers, keeping the two in
                    // step.
                    if (tabLayoutResId != 0) {
                        if (tabTitleViewId != 0) {
                            TextView tabTitleView = (TextView) tabView.findViewById(tabTitleViewId);

                            if (tabTitleView != null) {
                                tabTitleView.setAlpha(1f);
                            }
                        }
                        if (tabIconViewId != 0) {
                            ImageView tabIconView = (ImageView) tabView.findViewById(tabIconViewId);

                            if (tabIconView != null) {
                                tabIconView.setAlpha(1f);
                            }
                        }
                    } else {
                        tabView.setAlpha(1f);
                    }
                } else {
                    dimTab(tabStrip.getChildAt(i));
                }
            }
        }

    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Finds the clicked tab by identity; its index is the page to show.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

}
