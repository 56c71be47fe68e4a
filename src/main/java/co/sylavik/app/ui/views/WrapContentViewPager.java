/*
 * Sizes a ViewPager to its pages and can stretch its page-change animations. onMeasure measures
 * every page currently added as a child at its natural height and forces the pager to the tallest,
 * unless the parent has already fixed the height. requestViewHeightCheck runs that measurement
 * again after the current layout. setScrollDurationFactor swaps the pager's internal Scroller for
 * a ScaledScroller once, through reflection, and afterwards only updates that scroller's factor.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager as tall as its tallest page (at least its minimum height), whose page changes can be
 * slowed down by a factor.
 */
public class WrapContentViewPager extends ViewPager {
    /**
     * Null until setScrollDurationFactor has installed it successfully.
     */
    private ScaledScroller scroller;

    public WrapContentViewPager(Context context) {
        this(context, null);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only wrap_content or at-most heights are computed here; an exact height passes through
        // unchanged. Example: pages of 120, 300 and 200 px with a minimum height of 250 give an
        // exact height of 300.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each page report its full height instead of one capped by the
                // pager.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height = Math.max(height, getMinimumHeight());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Measures the pages again once they have been laid out, for pages whose height changed.
     */
    public void requestViewHeightCheck() {
        // Posting defers the new layout request until the current pass has finished.
        post(this::requestLayout);
    }

    /**
     * Page changes take factor times as long as usual.
     */
    public void setScrollDurationFactor(double factor) {
        if (scroller == null) {
            try {
                // mScroller and sInterpolator are private fields of the support ViewPager. The
                // replacement scroller keeps the pager's own interpolator, so only the duration
                // changes.
                Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
                interpolatorField.setAccessible(true);
                scroller = new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
                scrollerField.set(this, scroller);
            } catch (ReflectiveOperationException e) {
                // On failure the factor is not applied and scroller stays null, so the next call
                // tries the swap again.
                return;
            }
        }
        scroller.factor = factor;
    }

    static final class ScaledScroller extends Scroller {
        double factor = 1;

        ScaledScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The cast truncates the scaled value: 250 ms at factor 1.5 gives 375 ms, and at
            // factor 0.3 it gives 75 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
