/*
 * Places views over other apps, each wrapped in a FloatingView window, and turns their touch
 * reports into listener calls. initialize must run before addViewToWindow, because it fetches the
 * window manager and the screen metrics those windows rely on. Each added view gets its own layout
 * params, which the FloatingView then edits while it is dragged. When a drag ends, the manager
 * checks where the view's center landed and either removes every window and reports a close, or
 * reports a move. Configuration changes refresh the stored screen metrics.
 */
package co.sylavik.app.ui.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows views over other apps (a chat head) that the user can drag around; dropping one on the
 * bottom edge of the screen closes it.
 */
public class FloatingViewManager {
    /** The kind of button inside the floating view, which gets the touch feedback. */
    public enum FloatingViewChildrenType {
        FLOATING_ACTION_BUTTON, PULSE_FLOATING_ACTION_BUTTON
    }

    /**
     * Scale applies to the wrapped view on both axes; margin is the starting x offset from the
     * start edge, in pixels.
     */
    public static class Options {
        public float scale = 1f;
        public int margin;
    }

    private final Context context;
    private final FloatingViewListener listener;
    private final List<FloatingView> floatingViews = new ArrayList<>();
    private WindowManager windowManager;
    private final DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Views added while this is false start as GONE, and stay hidden until enable shows them.
     */
    private boolean enabled;
    /**
     * Holds the childView from the latest addViewToWindow call; each call replaces it, and
     * removeAllViews clears it.
     */
    public View childView;
    public FloatingViewChildrenType childrenType;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void initialize() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }

    public void enable() {
        enabled = true;
        for (FloatingView floatingView : floatingViews) {
            floatingView.setVisibility(View.VISIBLE);
        }
    }

    /** Wraps the view in a floating window, placed at the left edge a third down the screen. */
    public void addViewToWindow(View view, Options options, View childView, FloatingViewChildrenType childrenType) {
        this.childView = childView;
        this.childrenType = childrenType;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = options.margin;
        // Example: on a screen 1920 px tall, the view's top starts at y 640.
        params.y = metrics.heightPixels / 3;
        FloatingView floatingView = new FloatingView(context, this, params);
        view.setScaleX(options.scale);
        view.setScaleY(options.scale);
        // A view can have only one parent, so it is detached from any old parent before being
        // wrapped.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        floatingView.addView(view);
        floatingView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        floatingViews.add(floatingView);
        windowManager.addView(floatingView, params);
    }

    public void removeAllViews() {
        for (FloatingView floatingView : floatingViews) {
            floatingView.removeAllViews();
            // Only windows that are still attached are removed from the window manager.
            if (floatingView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(floatingView);
            }
        }
        floatingViews.clear();
        childView = null;
        childrenType = null;
    }

    void updateViewLayout(FloatingView floatingView) {
        if (floatingView.isAttachedToWindow()) {
            windowManager.updateViewLayout(floatingView, floatingView.getLayoutParams());
        }
    }

    void onTouchDown() {
        listener.onDown();
    }

    /** Ends a touch; a drag that ends on the bottom eighth of the screen closes the views. */
    void onTouchUp(FloatingView floatingView, boolean moved) {
        listener.onUp();
        if (!moved) {
            return;
        }
        // Compares the view's vertical center with seven eighths of the screen height, using
        // integer division on both sides. Example: a height of 1920 puts the line at 1680; a 200
        // px view at y 1600 has its center at 1700, so it closes.
        if (floatingView.getLayoutParams().y + floatingView.getHeight() / 2 > metrics.heightPixels * 7 / 8) {
            // The views are removed before the listener hears of the close.
            removeAllViews();
            listener.onCloseRequested();
        } else {
            listener.onMove();
        }
    }

    void onConfigurationChanged() {
        // Refreshing the metrics lets the close line and the starting height follow a rotation.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        listener.onPositionChanged();
    }
}
