/*
 * A ViewPager whose height follows its first child whenever the parent does not fix the height.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the child at index 0 is used, so the other pages do not affect the height.
        View view = getChildAt(0);
        if (view != null) {
            // The child is measured with the pager's own specs.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int width = getMeasuredWidth();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            int h = 0;
            if (view != null) {
                h = view.getMeasuredHeight();
            }

            // AT_MOST caps the height at the given limit, e.g. a 300 px child under a 200 px limit
            // gives 200. UNSPECIFIED takes the child's height, and with no child the height is 0.
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(h, height);
            } else {
                height = h;
            }
        }

        setMeasuredDimension(width, height);
    }

}
