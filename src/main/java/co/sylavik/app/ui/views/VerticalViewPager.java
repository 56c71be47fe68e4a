/*
 * A ViewPager that pages vertically. Each touch is given to the horizontal paging logic with its x
 * and y swapped and scaled to the view's size. DefaultTransformer cancels each page's horizontal
 * slide and moves the page vertically instead. When paging is switched off, both touch handlers
 * return false and do not consume the event.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * This viewpager works in a new axis.
 */
public class VerticalViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    private VerticalViewPager(Context context, byte hack) {
        super(context, null);
        setPageTransformer(false, new DefaultTransformer());
    }

    public VerticalViewPager(Context context) {
        this(context, (byte) 0);
    }

    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // E.g. a 1000×2000 view with a touch at (250, 1500) becomes (750, 500), so a downward drag
        // reads as a rightward drag.
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;
        // Changes the event in place and returns the same object.
        event.setLocation(swappedX, swappedY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            MotionEvent transformedEvent = swapAxes(event);

            boolean intercepted = super.onInterceptTouchEvent(transformedEvent);
            // Swapping twice restores the original coordinates, so the caller's event is unchanged
            // after interception.
            swapAxes(transformedEvent);
            return intercepted;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(swapAxes(event));
        } else {
            return false;
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }


    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(View view, float position) {
            // The -position × width shift cancels the pager's own horizontal offset. Adding
            // position × height places the next page (position 1) one full height below.
            view.setTranslationX(view.getWidth() * -position);
            float yPosition = position * view.getHeight();
            view.setTranslationY(yPosition);
        }
    }


}
