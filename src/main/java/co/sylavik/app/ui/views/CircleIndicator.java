/*
 * A row of small dot views, one per page of a ViewPager adapter, that highlights the current page.
 * setViewPager or setParallaxContainer builds the dots from the adapter count, registers this view
 * as the page listener and selects the current page. Each later page selection gives the old dot
 * the unselected background and the hide animator, and the new dot the selected background and the
 * show animator. Scroll callbacks are only passed on to the optional listener set through
 * setOnPageChangeListener. Sizes, margins, animators and backgrounds come from XML attributes with
 * density-based fallbacks.
 */
package co.sylavik.app.ui.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import co.sylavik.mmf.app.R;

import com.prolificinteractive.parallaxpager.ParallaxContainer;

public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorMargin;

    private int animatorResId = R.animator.scale_with_alpha;
    /**
     * -1 means no separate hide animator; init then reuses the show animator played backwards.
     */
    private int animatorReverseResId = -1;
    private int selectedDrawableResId = R.drawable.circle_indicator_unseleced;
    private int unselectedDrawableResId = R.drawable.circle_indicator_unseleced;

    /**
     * Index of the highlighted dot; onPageSelected reads it to find the dot to reset before
     * overwriting it with the new position.
     */
    private int currentPage = 0;

    private ViewPager viewPager;
    private Animator showAnimator;
    private Animator hideAnimator;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // configure this layout
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // get styles
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, co.sylavik.app.R.styleable.CircleIndicator);

            // A missing dimension reads as -1 here, which the fallback step after this block
            // replaces with the default size.
            indicatorWidth = typedArray.getDimensionPixelSize(co.sylavik.app.R.styleable.CircleIndicator_circleIndicator_indicatorWidth, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(co.sylavik.app.R.styleable.CircleIndicator_circleIndicator_indicatorHeight, -1);
            indicatorMargin = typedArray.getDimensionPixelSize(co.sylavik.app.R.styleable.CircleIndicator_circleIndicator_indicatorMargin, -1);

            animatorResId = typedArray.getResourceId(co.sylavik.app.R.styleable.CircleIndicator_circleIndicator_animatorResId, R.animator.scale_with_alpha);
            animatorReverseResId = typedArray.getResourceId(co.sylavik.app.R.styleable.CircleIndicator_circleIndicator_animatorReverseResId, -1);
            // create a default with the old drawable
            selectedDrawableResId = typedArray.getResourceId(co.sylavik.app.R.styleable.CircleIndicator_circleIndicator_selectedDrawableResId, R.drawable.circle_indicator_unseleced);
            // The unselected background defaults to whatever the selected one resolved to.
            unselectedDrawableResId = typedArray.getResourceId(co.sylavik.app.R.styleable.CircleIndicator_circleIndicator_unselectedDrawableResId,
                    selectedDrawableResId);
            typedArray.recycle();
        }

        // Example of the fallback: at density 2.0 the default is 2.0 * 5 + 0.5 = 10.5, truncated
        // to 10 px.
        indicatorWidth = (indicatorWidth == -1) ? getDefaultSize() : indicatorWidth;
        indicatorHeight = (indicatorHeight == -1) ? getDefaultSize() : indicatorHeight;
        indicatorMargin = (indicatorMargin == -1) ? getDefaultSize() : indicatorMargin;

        // Show and hide are separately inflated animators, so both can run at once on two
        // different dots.
        showAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
        if (animatorReverseResId == -1) {
            hideAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
            // ReverseInterpolator maps t to 1 - t, so the hide animator plays the show animation
            // backwards.
            hideAnimator.setInterpolator(new ReverseInterpolator());
        }
        else {
            hideAnimator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }
    }

    /**
     * sets up the indicator with a view pager.
     *
     * @param viewPager the view pager
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // currentPage must be set before createIndicators, which animates that dot, and before
        // onPageSelected, which resets it.
        currentPage = this.viewPager.getCurrentItem();
        createIndicators(viewPager);
        // This takes the pager's page-change listener slot; other code gets page events through
        // this class's setOnPageChangeListener instead.
        this.viewPager.setOnPageChangeListener(this);
        // Selecting the page that is already current resets that dot and highlights it again,
        // running both animators on it.
        onPageSelected(currentPage);
    }

    public void setParallaxContainer(ParallaxContainer parallaxContainer) {
        this.viewPager = parallaxContainer.getViewPager();
        currentPage = this.viewPager.getCurrentItem();
        createIndicators(parallaxContainer.getViewPager());
        // Page events are taken from the container, while the count and current item are read from
        // its ViewPager.
        parallaxContainer.setOnPageChangeListener(this);
        onPageSelected(currentPage);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageChangeListener = pageListener;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

        // cancel if running
        if (hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        // no dots to update when the adapter is empty
        if (getChildCount() == 0) {
            return;
        }
        // change back to normal-state
        View selectedView = getChildAt(currentPage);
        selectedView.setBackgroundResource(unselectedDrawableResId);
        // now animate the selected number
        hideAnimator.setTarget(selectedView);
        hideAnimator.start();

        // set background differently
        selectedView = getChildAt(position);
        selectedView.setBackgroundResource(selectedDrawableResId);
        // start the animation
        showAnimator.setTarget(selectedView);
        showAnimator.start();

        currentPage = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private void createIndicators(ViewPager viewPager) {
        removeAllViews(); // reset before creating new indicators
        // The pager needs an adapter before setViewPager or setParallaxContainer is called, since
        // its count is read here.
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }

        // create a selected indicator
        addIndicator(selectedDrawableResId);
        // rest are just normal
        for (int i = 1; i < count; i++) {
            addIndicator(unselectedDrawableResId);
        }

        // prepare the animator
        showAnimator.setTarget(getChildAt(currentPage));
        showAnimator.start();
    }

    private void addIndicator(int backgroundDrawableId) {
        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableId);
        addView(Indicator, indicatorWidth, indicatorHeight);
        LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
        params.leftMargin = indicatorMargin;
        params.rightMargin = indicatorMargin;
        Indicator.setLayoutParams(params);

        // start the animation
        showAnimator.setTarget(Indicator);
        showAnimator.start();
    }

    private int getDefaultSize() {
        return (int) (getResources().getDisplayMetrics().density * 5 + 0.5f);
    }

    private static class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Maps 0 to 1 and 1 to 0, reversing the animator's progress.
            return Math.abs(1.0f - input);
        }
    }
}
