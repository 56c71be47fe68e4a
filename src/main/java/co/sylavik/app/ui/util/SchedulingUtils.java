package co.sylavik.app.ui.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs code once a view has been laid out or is about to be drawn.
 */
public final class SchedulingUtils {
    private SchedulingUtils() {
    }

    /**
     * Runs the runnable once, after the next layout pass of the view's tree.
     */
    public static void doAfterLayout(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                runnable.run();
            }
        });
    }

    /**
     * Runs the runnable once, just before the next frame is drawn; drawNextFrame false skips that frame.
     */
    public static void doOnPreDraw(final View view, final boolean drawNextFrame, final Runnable runnable) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                runnable.run();
                return drawNextFrame;
            }
        });
    }
}
